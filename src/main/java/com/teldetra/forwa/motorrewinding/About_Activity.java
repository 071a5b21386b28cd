/*
 * Has no logic of its own: onCreate calls the superclass first, as AppCompatActivity requires, and
 * then inflates activity_about as the whole view.
 */
package com.teldetra.forwa.motorrewinding;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * About screen, opened from step one's menu. It shows the about text of activity_about.
 */
public class About_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
