/*
 * Registers a native module with no callable methods; JavaScript reaches it under the name getName
 * returns, "WeiBoModule".
 */
package com.zalbetor.pinxb;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * NativeModules.WeiBoModule; it has no methods yet.
 */
public class WeiBoModule extends ReactContextBaseJavaModule {
    public WeiBoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WeiBoModule";
    }
}
