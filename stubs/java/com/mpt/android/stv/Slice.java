// Stand-in for SpannableTextView's Slice: a small working replacement in stubs/, since the library is not served.
package com.mpt.android.stv;

import android.graphics.Color;

import com.mpt.android.stv.callback.OnTextClick;

/** One piece of text with its colour, underline and click handler. */
public class Slice {
    final String text;
    final int textColor;
    final boolean underline;
    final OnTextClick onTextClick;

    private Slice(Builder b) {
        text = b.text;
        textColor = b.textColor;
        underline = b.underline;
        onTextClick = b.onTextClick;
    }

    public static class Builder {
        private final String text;
        private int textColor = Color.BLACK;
        private boolean underline;
        private OnTextClick onTextClick;

        public Builder(String text) {
            this.text = text;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder underline() {
            this.underline = true;
            return this;
        }

        public Builder setOnTextClick(OnTextClick onTextClick) {
            this.onTextClick = onTextClick;
            return this;
        }

        public Slice build() {
            return new Slice(this);
        }
    }
}
