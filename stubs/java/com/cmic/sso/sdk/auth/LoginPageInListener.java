// Stand-in for China Mobile's one-tap login SDK (a sign-in service that cannot be had here): auth page opened callback.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface LoginPageInListener {
    void onLoginPageInComplete(String vendor, JSONObject json);
}
