/*
 * Tests PhoneLogin as reached from JavaScript: with no carrier SIM, pushOneLogin opens it instead
 * of one-tap. Helpers open the screen and type a number before asking for a code; the tests then
 * check the otherNotification events it sends, and how CarrieLogin's popToas, dismissGif, dissMiss
 * and requestInstallUnKnowSource act on it. Each test builds its own MainActivity through JsSide,
 * so the app's current activity is only this test's screen.
 */
package com.zalbetor.pinxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private final JsSide js = new JsSide();
    private ActivityController<PhoneLogin> phoneLogin;
    private PhoneLogin screen;

    /** Without a carrier SIM one-tap is unavailable: pushOneLogin opens PhoneLogin. */
    private void openPhoneLogin() {
        // The next started activity must be PhoneLogin, which setup then creates, so it registers
        // itself as the app's activity.
        js.carrieLogin().pushOneLogin();
        Intent intent = shadowOf(js.app).getNextStartedActivity();
        assertEquals(PhoneLogin.class.getName(), intent.getComponent().getClassName());
        phoneLogin = Robolectric.buildActivity(PhoneLogin.class, intent).setup();
        screen = phoneLogin.get();
    }

    /** The user types a number and asks for a code. */
    private void askForCode() {
        openPhoneLogin();
        ((EditText) screen.findViewById(R.id.phone)).setText("13800138000");
        screen.findViewById(R.id.get_code).performClick();
    }

    private int loading() {
        return screen.findViewById(R.id.loading).getVisibility();
    }

    @Test
    public void phoneLoginSendsNumberAndCodeToJsUntilDissMissed() {
        askForCode();
        assertSame(screen, js.app.getActivity());
        assertEquals(View.VISIBLE, loading());
        // Asking for a code sends type "2" with the typed number as "value" and shows the loading
        // view.
        assertEquals(JavaOnlyMap.of("type", "2", "value", "13800138000"), js.last("otherNotification"));
        ((EditText) screen.findViewById(R.id.code)).setText("123456");
        screen.findViewById(R.id.login).performClick();
        assertEquals(JavaOnlyMap.of("type", "3", "value", "13800138000", "code", "123456"), js.last("otherNotification"));

        js.carrieLogin().dissMiss();
        assertTrue(screen.isFinishing());
        // Destroying the screen clears the app's activity only because it is still the one
        // registered.
        phoneLogin.destroy();
        assertNull(js.app.getActivity());
    }

    @Test
    public void codeSentToastStartsTheCountdownAndClearsLoading() {
        askForCode();
        // Only this exact message starts the countdown; the toast is centred and long whichever
        // message arrives.
        js.carrieLogin().popToas(JavaOnlyMap.of("message", "验证码发送成功"));
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals(View.GONE, loading());
        Button getCode = screen.findViewById(R.id.get_code);
        // Idling runs the first tick: with 60000 ms left, (60000 + 999) / 1000 = 60, so the button
        // reads "60s" and stays disabled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(getCode.isEnabled());
        assertEquals("60s", getCode.getText().toString());

        // After the full 60 seconds the timer finishes, which enables the button and restores its
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals(screen.getString(R.string.get_code), getCode.getText().toString());
    }

    @Test
    public void otherToastOnlyClearsLoading() {
        askForCode();
        // Any other message hides the loading view but starts no countdown, so the button stays
        // enabled.
        js.carrieLogin().popToas(JavaOnlyMap.of("message", "手机号有误"));
        assertEquals(View.GONE, loading());
        assertTrue(screen.findViewById(R.id.get_code).isEnabled());
    }

    @Test
    public void toastWithoutPhoneLoginOnlyShows() {
        // With no PhoneLogin open the toast still shows, and nothing is started.
        js.carrieLogin().popToas(JavaOnlyMap.of("message", "验证码发送成功"));
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(js.app).getNextStartedActivity());
    }

    @Test
    public void dismissGifClearsLoading() {
        askForCode();
        js.carrieLogin().dismissGif();
        assertEquals(View.GONE, loading());
    }

    @Test
    public void requestInstallUnKnowSourceOpensSettingsFromPhoneLogin() {
        openPhoneLogin();
        // With PhoneLogin as the app's activity, the settings page is started for a result from
        // that screen, with request code 1001.
        js.carrieLogin().requestInstallUnKnowSource(args -> { });
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1001, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, request.intent.getAction());
        assertEquals("package:com.zalbetor.pinxb", request.intent.getDataString());
    }
}
