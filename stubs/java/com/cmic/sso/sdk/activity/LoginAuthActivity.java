// Stand-in for China Mobile's one-tap login SDK (a sign-in service that cannot be had here): the auth page.
package com.cmic.sso.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.BackPressedListener;

/** The theme's content view above a login button; no number field or checkbox is drawn. */
public class LoginAuthActivity extends Activity {
    private AuthnHelper helper;
    private AuthThemeConfig theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = AuthnHelper.getInstance(this);
        theme = helper.getAuthThemeConfig();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View content = theme.contentView;
        if (content != null) {
            // The same view is shown on every opening, so take it off the last page first.
            if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
            root.addView(content);
        }
        Button login = new Button(this);
        // The theme's button is an image that this page doesn't draw: a blank text gets a word.
        login.setText(theme.logBtnText == null || theme.logBtnText.trim().isEmpty() ? "一键登录" : theme.logBtnText);
        login.setOnClickListener(v -> helper.onPageLogin(this));
        root.addView(login);
        setContentView(root);
        helper.onPage(this, true);
    }

    @Override
    public void onBackPressed() {
        BackPressedListener l = theme.backPressedListener;
        if (l != null) l.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        helper.onPage(this, false);
        super.onDestroy();
    }
}
