// Stand-in for React Native's host: one ReactApplicationContext, every module and view manager of the
// app's packages, and the current activity. A run plays JavaScript's part through it.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    private final ReactApplicationContext reactContext;
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
    private int nextTag = 1;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        reactContext = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                modules.put(module.getName(), module);
            }
            for (ViewManager manager : reactPackage.createViewManagers(reactContext)) {
                viewManagers.put(manager.getName(), manager);
            }
        }
    }

    public ReactApplicationContext getCurrentReactContext() {
        return reactContext;
    }

    /** What JavaScript reaches as NativeModules[name]. */
    public NativeModule getNativeModule(String name) {
        return modules.get(name);
    }

    public ViewManager getViewManager(String name) {
        return viewManagers.get(name);
    }

    /** Renders the native component name in the current activity, as JavaScript's requireNativeComponent does. */
    public View createView(String name) {
        return viewManagers.get(name).createView(nextTag++, new ThemedReactContext(reactContext, reactContext.getCurrentActivity()));
    }

    public void onHostResume(Activity activity) {
        reactContext.onHostResume(activity);
    }

    public void onHostDestroy(Activity activity) {
        if (reactContext.getCurrentActivity() == activity) {
            reactContext.onHostResume(null);
        }
    }
}
