// Stand-in for react-native-wechat-lib's WeChatModule (WeChat cannot be had here).
package com.theweflex.react;

import android.content.Intent;

public class WeChatModule {
    private static Intent lastIntent;

    /** Keeps the intent WXEntryActivity hands over. */
    public static void handleIntent(Intent intent) {
        lastIntent = intent;
    }

    public static Intent getLastIntent() {
        return lastIntent;
    }
}
