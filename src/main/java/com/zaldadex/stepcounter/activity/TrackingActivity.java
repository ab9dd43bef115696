package com.zaldadex.stepcounter.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The workout tracking screen (opened from the workout notification); while it is shown no ads are placed. */
public class TrackingActivity extends AppCompatActivity {
    public static boolean isTracking;

    @Override
    protected void onResume() {
        super.onResume();
        isTracking = true;
    }

    @Override
    protected void onPause() {
        isTracking = false;
        super.onPause();
    }
}
