// Stand-in for China Mobile's one-tap login SDK (a sign-in service that cannot be had here): auth page back press callback.
package com.cmic.sso.sdk.auth;

public interface BackPressedListener {
    void onBackPressed();
}
