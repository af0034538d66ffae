package com.zalbetor.pinxb;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.zalbetor.pinxb.home.HomeNativeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: its React Native host builds the modules and view managers of DplusReactPackage.
 */
public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            List<ReactPackage> packages = new ArrayList<>();
            packages.add(new DplusReactPackage(MainApplication.this));
            return packages;
        }
    };

    private HomeNativeView homeNativeView;
    // The open PhoneLogin screen, or null.
    private Activity activity;

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    /** Screen width in pixels. */
    public int getWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public HomeNativeView getHomeNativeView() {
        return homeNativeView;
    }

    public void setHomeNativeView(HomeNativeView homeNativeView) {
        this.homeNativeView = homeNativeView;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Closes the open PhoneLogin screen, if any. */
    public void finish() {
        if (activity != null) {
            activity.finish();
        }
    }
}
