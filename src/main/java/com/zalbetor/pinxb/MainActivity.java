package com.zalbetor.pinxb;

import android.os.Bundle;

import com.facebook.react.ReactActivity;

/**
 * The launcher activity that hosts the JavaScript app.
 */
public class MainActivity extends ReactActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // JavaScript builds the home again, with its pages and their click callbacks, so no saved
        // page is restored without them.
        super.onCreate(null);
    }
}
