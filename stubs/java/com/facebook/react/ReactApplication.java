// Stand-in for React Native (its runtime cannot run on the JVM): the application that owns the host.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
