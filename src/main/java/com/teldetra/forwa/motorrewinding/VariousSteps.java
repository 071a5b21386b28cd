/*
 * Shows a menu screen whose buttons each open one of the seven step screens or a store listing
 * page. All wiring happens in onCreate, which looks up each button in the inflated layout and
 * attaches a click listener that builds and starts an Intent. The screen slides in from the left
 * on creation and slides out to the right when back is pressed, using the same animation pairs as
 * the step screens.
 */
package com.teldetra.forwa.motorrewinding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class VariousSteps extends AppCompatActivity {
    /**
     * Each button field is assigned and given its listener in onCreate; nothing else in this class
     * reads them.
     */
    private Button stepOneButton;
    private Button stepTwoButton;
    private Button stepThreeButton;
    private Button stepFourButton;
    private Button stepFiveButton;
    private Button stepSixButton;
    private Button stepSevenButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_various_steps);

        /**
         * Load the intent transition animation slide in from the left
         **/
        overridePendingTransition(R.anim.left_in, R.anim.left_out);

        // The lookup only works after setContentView has inflated the layout; before that it would
        // find nothing and the next call would fail.
        final Button esQuizButton = findViewById(R.id.take_quiz_button);
        /**
         * Creating an onCliclkListener that takes you to the esquiz application in the playstore
         */
        esQuizButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The market scheme hands the request to whatever installed app handles store
                // links, so the listing opens there rather than in a browser.
                String url ="market://details?id=com.example.esquiz";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        // Each step button starts its screen with startActivity alone and does not finish this
        // activity.
        stepOneButton = findViewById(R.id.step_one_button);
        stepOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step one is served by FirstActivity; there is no separate step-one class.
                Intent stepOneIntent = new Intent(VariousSteps.this, FirstActivity.class);
                startActivity(stepOneIntent);
            }
        });

        stepTwoButton = findViewById(R.id.step_two_button);
        stepTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent stepTwoIntent = new Intent(VariousSteps.this,StepTwoActivity.class);
                startActivity(stepTwoIntent);
            }
        });

        stepThreeButton = findViewById(R.id.step_three_button);
        stepThreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent step3Intent = new Intent(VariousSteps.this, StepThreeActivity.class);
                startActivity(step3Intent);
            }
        });

        stepFourButton = findViewById(R.id.step_four_button);
        stepFourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent step4Intent = new Intent(VariousSteps.this, StepFourActivity.class);
                startActivity(step4Intent);
            }
        });

        stepFiveButton = findViewById(R.id.step_five_button);
        stepFiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent step5Intent = new Intent(VariousSteps.this, StepFiveActivity.class);
                startActivity(step5Intent);
            }
        });

        stepSixButton = findViewById(R.id.step_six_button);
        stepSixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent step6Intent = new Intent(VariousSteps.this,StepSixActivity.class);
                startActivity(step6Intent);
            }
        });

        stepSevenButton = findViewById(R.id.step_seven_button);
        stepSevenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent step7Intent = new Intent(VariousSteps.this, StepSevenActivity.class);
                startActivity(step7Intent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The override comes after super so the right-side animation replaces the default one for
        // the closing transition that super starts.
        super.onBackPressed();

        /**
         * Transition to pull back the previous page from the right
         **/
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
