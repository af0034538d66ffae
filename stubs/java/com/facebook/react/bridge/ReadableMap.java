// Stand-in for React Native: a JavaScript object handed to native code.
package com.facebook.react.bridge;

public interface ReadableMap {
    /** Null when the key is missing or its value is null. */
    String getString(String name);
}
