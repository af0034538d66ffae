/*
 * Minimal activity that only sets the test layout as its content view, with no further setup or
 * state.
 */
package com.zalbetor.pinxb.home;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zalbetor.pinxb.R;

public class TestView extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
    }
}
