/*
 * Registers this app's native pieces with React Native: one view manager, HomeNativeView, and
 * three native modules. The same HomeNativeView instance that React uses is also handed to the
 * application through setHomeNativeView. The application is passed to CarrieLogin, which needs it
 * to start activities and reach PhoneLogin.
 */
package com.zalbetor.pinxb;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.zalbetor.pinxb.home.HomeNativeView;

import java.util.ArrayList;
import java.util.List;

public class DplusReactPackage implements ReactPackage {

    private MainApplication application;

    public DplusReactPackage(MainApplication application) {
        this.application = application;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {

        List<ViewManager> modules = new ArrayList<>();

        HomeNativeView homeNativeView = new HomeNativeView();
        modules.add(homeNativeView);
        this.application.setHomeNativeView(homeNativeView);

        return modules;

    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();

        modules.add(new CarrieLogin(reactContext,application));
        modules.add(new PxbNativeMethod(reactContext));
        modules.add(new WeiBoModule(reactContext));
        return modules;
    }
}
