// Stand-in for China Mobile's one-tap login SDK (a sign-in service that cannot be had here): the entry point.
package com.cmic.sso.sdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.activity.LoginAuthActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/** Grants a fresh token whenever the SIM belongs to China Mobile, Unicom or Telecom. */
public class AuthnHelper {
    private static AuthnHelper instance;
    private final Context ctx;
    private final Handler main = new Handler(Looper.getMainLooper());
    private LoginPageInListener pageIn;
    private AuthThemeConfig theme = new AuthThemeConfig.Builder().build();
    private TokenListener loginListener;
    private int loginCode;
    private Activity page;

    private AuthnHelper(Context c) {
        Context app = c.getApplicationContext();
        ctx = app != null ? app : c;
    }

    public static synchronized AuthnHelper getInstance(Context c) {
        // One instance per application (a test's new application gets a new one).
        if (instance == null || instance.ctx != c.getApplicationContext()) instance = new AuthnHelper(c);
        return instance;
    }

    public void setPageInListener(LoginPageInListener l) {
        pageIn = l;
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
        theme = config;
    }

    public JSONObject getNetworkType(Context c) {
        TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = tm == null ? null : tm.getSimOperator();
        String op = operatorType(sim);
        JSONObject j = new JSONObject();
        try {
            j.put("networkType", sim == null || sim.isEmpty() ? "0" : "1");
            if (op != null) j.put("operatorType", op);
        } catch (JSONException ignored) {
        }
        return j;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener l) {
        getPhoneInfo(appId, appKey, l, 0);
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener l, int requestCode) {
        answer(l, requestCode);
    }

    public void mobileAuth(String appId, String appKey, TokenListener l, int requestCode) {
        answer(l, requestCode);
    }

    /** Without a carrier SIM it answers with an error; else it keeps the listener and opens the auth page, whose login button hands out the token. */
    public void loginAuth(String appId, String appKey, TokenListener l, int requestCode) {
        if (!carrierSim()) {
            answer(l, requestCode);
            return;
        }
        loginListener = l;
        loginCode = requestCode;
        ctx.startActivity(new Intent(ctx, LoginAuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Finishes the open auth page, if any. */
    public void quitAuthActivity() {
        Activity p = page;
        page = null;
        if (p != null) p.finish();
    }

    /** For the auth page. */
    public AuthThemeConfig getAuthThemeConfig() {
        return theme;
    }

    /** For the auth page: it was created (open) or destroyed. */
    public void onPage(Activity a, boolean open) {
        if (open) {
            page = a;
            if (pageIn != null) pageIn.onLoginPageInComplete("CMCC", result(true, false));
        } else if (page == a) {
            page = null;
        }
    }

    /** For the auth page: its login button was tapped. */
    public void onPageLogin(Context c) {
        LoginClickListener cl = theme.loginClickListener;
        if (cl != null) cl.onLoginClickStart(c, new JSONObject());
        if (loginListener != null) loginListener.onGetTokenComplete(loginCode, result(true, true));
        if (cl != null) cl.onLoginClickComplete(c, new JSONObject());
    }

    private boolean carrierSim() {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && operatorType(tm.getSimOperator()) != null;
    }

    private void answer(final TokenListener l, final int code) {
        boolean ok = carrierSim();
        final JSONObject j = result(ok, ok);
        main.post(() -> l.onGetTokenComplete(code, j));
    }

    private static JSONObject result(boolean ok, boolean token) {
        JSONObject j = new JSONObject();
        try {
            j.put("resultCode", ok ? "103000" : "200010");
            if (token) j.put("token", "STsid" + UUID.randomUUID().toString().replace("-", ""));
        } catch (JSONException ignored) {
        }
        return j;
    }

    /** "1" China Mobile, "2" China Unicom, "3" China Telecom, else null. */
    private static String operatorType(String sim) {
        if (sim == null) return null;
        switch (sim) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "1";
            case "46001": case "46006": case "46009":
                return "2";
            case "46003": case "46005": case "46011":
                return "3";
            default:
                return null;
        }
    }
}
