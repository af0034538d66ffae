// Stand-in for China Mobile's one-tap login SDK (a sign-in service that cannot be had here): auth page theme.
package com.cmic.sso.sdk;

import android.view.View;

import com.cmic.sso.sdk.auth.BackPressedListener;
import com.cmic.sso.sdk.auth.LoginClickListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Only what the stand-in auth page reads is exposed. */
public class AuthThemeConfig {
    public final View contentView;
    public final String logBtnText;
    public final BackPressedListener backPressedListener;
    public final LoginClickListener loginClickListener;

    AuthThemeConfig(Builder b) {
        contentView = b.contentView;
        logBtnText = b.logBtnText;
        backPressedListener = b.backPressed;
        loginClickListener = b.loginClick;
    }

    /** The theme's offsets, sizes, colours and image names are kept, not drawn. */
    public static class Builder {
        private View contentView;
        private String logBtnText;
        private BackPressedListener backPressed;
        private LoginClickListener loginClick;
        private final Map<String, String> kept = new HashMap<>();

        private Builder keep(String name, Object... values) {
            kept.put(name, Arrays.toString(values));
            return this;
        }

        public Builder setAuthContentView(View view) {
            contentView = view;
            return this;
        }

        public Builder setLogBtnText(String text) {
            logBtnText = text;
            return this;
        }

        public Builder setLogBtnText(String text, int color, int size) {
            logBtnText = text;
            return keep("logBtnText", color, size);
        }

        public Builder setBackPressedListener(BackPressedListener l) {
            backPressed = l;
            return this;
        }

        public Builder setLogBtnClickListener(LoginClickListener l) {
            loginClick = l;
            return this;
        }

        public Builder setStatusBar(int color, boolean lightColor) { return keep("statusBar", color, lightColor); }
        public Builder setNumberSize(int size) { return keep("numberSize", size); }
        public Builder setNumberColor(int color) { return keep("numberColor", color); }
        public Builder setNumFieldOffsetY(int y) { return keep("numFieldOffsetY", y); }
        public Builder setNumFieldOffsetY_B(int y) { return keep("numFieldOffsetY_B", y); }
        public Builder setLogBtnTextColor(int color) { return keep("logBtnTextColor", color); }
        public Builder setLogBtnImgPath(String path) { return keep("logBtnImgPath", path); }
        public Builder setLogBtnOffsetY(int y) { return keep("logBtnOffsetY", y); }
        public Builder setLogBtnOffsetY_B(int y) { return keep("logBtnOffsetY_B", y); }
        public Builder setLogBtn(int width, int height) { return keep("logBtn", width, height); }
        public Builder setLogBtnMargin(int left, int right) { return keep("logBtnMargin", left, right); }
        public Builder setCheckedImgPath(String path) { return keep("checkedImgPath", path); }
        public Builder setUncheckedImgPath(String path) { return keep("uncheckedImgPath", path); }
        public Builder setCheckBoxImgPath(String checked, String unchecked, int width, int height) { return keep("checkBoxImgPath", checked, unchecked, width, height); }
        public Builder setPrivacyState(boolean checked) { return keep("privacyState", checked); }
        public Builder setClauseColor(int baseColor, int clauseColor) { return keep("clauseColor", baseColor, clauseColor); }
        public Builder setPrivacyMargin(int left, int right) { return keep("privacyMargin", left, right); }
        public Builder setPrivacyOffsetY(int y) { return keep("privacyOffsetY", y); }
        public Builder setPrivacyOffsetY_B(int y) { return keep("privacyOffsetY_B", y); }

        public AuthThemeConfig build() {
            return new AuthThemeConfig(this);
        }
    }
}
