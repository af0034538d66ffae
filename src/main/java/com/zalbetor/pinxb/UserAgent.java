/*
 * Displays a web page under a heading: onCreate puts the launching intent's "title" extra into the
 * title TextView and loads its "url" extra into the WebView, as the auth page's terms links
 * request.
 */
package com.zalbetor.pinxb;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the extra "title" and loads the extra "url" in a WebView.
 */
public class UserAgent extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agent);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
