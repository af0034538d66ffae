// Stand-in for China Mobile's one-tap login SDK (a sign-in service that cannot be had here): token callback.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(int requestCode, JSONObject json);
}
