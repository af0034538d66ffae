package com.zalbetor.pinxb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The JavaScript side's part in tests: starts the app as Android does, reaches the React Native
 * host and reads what reached JavaScript.
 */
public class JsSide {
    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    public final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    public final ReactInstanceManager host = app.getReactNativeHost().getReactInstanceManager();

    public CarrieLogin carrieLogin() {
        return (CarrieLogin) host.getNativeModule("CarrieLogin");
    }

    public List<Object[]> calls() {
        return host.getCurrentReactContext().getJSCalls();
    }

    /** The payload of the last JS call named name (an event emitted or received), or null. */
    public JavaOnlyMap last(String name) {
        for (int i = calls().size() - 1; i >= 0; i--) {
            Object[] args = calls().get(i);
            if (args[args.length - 2].equals(name)) {
                return (JavaOnlyMap) args[args.length - 1];
            }
        }
        return null;
    }

    /** Starts the app on a device whose SIM has this operator (e.g. "46000"), once the phone-info pre-fetch answered. */
    public static JsSide withSim(String operator) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator(operator);
        JsSide js = new JsSide();
        shadowOf(Looper.getMainLooper()).idle();
        return js;
    }

    /** Runs the main looper for half a second, for answers that change nothing a run can wait for. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            Assert.assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
