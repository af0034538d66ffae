// Stand-in for React Native: the context of the JavaScript app. Every call made to a JavaScript module
// is kept, as JavaScript would receive it, in getJSCalls().
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReactContext extends ContextWrapper {
    private final List<Object[]> jsCalls;
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
        jsCalls = new ArrayList<>();
    }

    protected ReactContext(ReactContext reactContext, Context base) {
        super(base);
        jsCalls = reactContext.jsCalls;
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    jsCalls.add(args);
                    return null;
                });
    }

    /** The arguments of each call that reached JavaScript, oldest first, e.g. {"otherNotification", map}. */
    public List<Object[]> getJSCalls() {
        return jsCalls;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public boolean startActivityForResult(Intent intent, int code, Bundle bundle) {
        getCurrentActivity().startActivityForResult(intent, code, bundle);
        return true;
    }
}
