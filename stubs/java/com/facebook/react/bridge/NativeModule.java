// Stand-in for React Native: a module that JavaScript reaches by name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
