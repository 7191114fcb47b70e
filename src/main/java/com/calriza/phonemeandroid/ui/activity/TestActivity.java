/*
 * An activity that only inflates the activity_test layout in onCreate, with no further logic.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calriza.phonemeandroid.R;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);
    }
}
