/*
 * Registers a native module with no methods; JavaScript reaches it under the name getName returns,
 * "PxbNativeMethod".
 */
package com.zalbetor.pinxb;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * NativeModules.PxbNativeMethod; it has no methods yet.
 */
public class PxbNativeMethod extends ReactContextBaseJavaModule {
    public PxbNativeMethod(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "PxbNativeMethod";
    }
}
