// Stand-in for China Mobile's one-tap login SDK (a sign-in service that cannot be had here): auth page theme.
package com.cmic.sso.sdk;

import android.view.View;

import com.cmic.sso.sdk.auth.BackPressedListener;
import com.cmic.sso.sdk.auth.LoginClickListener;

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
        private int statusBarColor, numberSize, numberColor, numOffsetY, numOffsetYB, logBtnTextColor,
                logBtnTextSize, logBtnOffsetY, logBtnOffsetYB, logBtnWidth, logBtnHeight, logBtnMarginLeft,
                logBtnMarginRight, checkBoxWidth, checkBoxHeight, clauseColor, clauseColorAgree,
                privacyMarginLeft, privacyMarginRight, privacyOffsetY, privacyOffsetYB;
        private boolean statusBarLight, privacyState;
        private String logBtnImg, checkedImg, uncheckedImg;

        public Builder setStatusBar(int color, boolean lightColor) {
            statusBarColor = color;
            statusBarLight = lightColor;
            return this;
        }

        public Builder setAuthContentView(View view) {
            contentView = view;
            return this;
        }

        public Builder setNumberSize(int size) {
            numberSize = size;
            return this;
        }

        public Builder setNumberColor(int color) {
            numberColor = color;
            return this;
        }

        public Builder setNumFieldOffsetY(int y) {
            numOffsetY = y;
            return this;
        }

        public Builder setNumFieldOffsetY_B(int y) {
            numOffsetYB = y;
            return this;
        }

        public Builder setLogBtnText(String text) {
            logBtnText = text;
            return this;
        }

        public Builder setLogBtnText(String text, int color, int size) {
            logBtnText = text;
            logBtnTextColor = color;
            logBtnTextSize = size;
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            logBtnTextColor = color;
            return this;
        }

        public Builder setLogBtnImgPath(String path) {
            logBtnImg = path;
            return this;
        }

        public Builder setLogBtnOffsetY(int y) {
            logBtnOffsetY = y;
            return this;
        }

        public Builder setLogBtnOffsetY_B(int y) {
            logBtnOffsetYB = y;
            return this;
        }

        public Builder setLogBtn(int width, int height) {
            logBtnWidth = width;
            logBtnHeight = height;
            return this;
        }

        public Builder setLogBtnMargin(int left, int right) {
            logBtnMarginLeft = left;
            logBtnMarginRight = right;
            return this;
        }

        public Builder setBackPressedListener(BackPressedListener l) {
            backPressed = l;
            return this;
        }

        public Builder setLogBtnClickListener(LoginClickListener l) {
            loginClick = l;
            return this;
        }

        public Builder setCheckedImgPath(String path) {
            checkedImg = path;
            return this;
        }

        public Builder setUncheckedImgPath(String path) {
            uncheckedImg = path;
            return this;
        }

        public Builder setCheckBoxImgPath(String checked, String unchecked, int width, int height) {
            checkedImg = checked;
            uncheckedImg = unchecked;
            checkBoxWidth = width;
            checkBoxHeight = height;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            privacyState = checked;
            return this;
        }

        public Builder setClauseColor(int baseColor, int clauseColor) {
            clauseColorAgree = baseColor;
            this.clauseColor = clauseColor;
            return this;
        }

        public Builder setPrivacyMargin(int left, int right) {
            privacyMarginLeft = left;
            privacyMarginRight = right;
            return this;
        }

        public Builder setPrivacyOffsetY(int y) {
            privacyOffsetY = y;
            return this;
        }

        public Builder setPrivacyOffsetY_B(int y) {
            privacyOffsetYB = y;
            return this;
        }

        public AuthThemeConfig build() {
            return new AuthThemeConfig(this);
        }
    }
}
