/*
 * Shows the activity_mysubscription_detail layout and nothing more; it holds no state and reads no
 * extras.
 */
package com.calriza.phonemeandroid.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calriza.phonemeandroid.R;

public class MysubscriptionDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysubscription_detail);
    }
}
