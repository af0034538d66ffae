/*
 * Hands its launching intent to WeChatModule.handleIntent, then finishes immediately.
 */
package com.zalbetor.pinxb.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.theweflex.react.WeChatModule;

public class WXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatModule.handleIntent(getIntent());
        // Finishing inside onCreate closes it without setting any layout.
        finish();
    }
}
