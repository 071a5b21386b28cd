/*
 * Hands control from the entry screen to the step guide. onCreate inflates activity_start and then
 * wires start_button, so that each click starts FirstActivity.
 */
package com.teldetra.forwa.motorrewinding;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Launcher screen. Its one button starts the guide at FirstActivity, whose prev button leads back
 * here.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        Button startButton = findViewById(R.id.start_button);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is explicit, naming the class. This screen does not finish itself, so
                // it stays on the back stack below step one.
                Intent stepOneIntent = new Intent(StartActivity.this, FirstActivity.class);
                startActivity(stepOneIntent);
            }
        });
    }
}
