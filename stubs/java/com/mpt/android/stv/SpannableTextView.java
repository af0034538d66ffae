// Stand-in for SpannableTextView: a small working replacement in stubs/, since the library is not served.
package com.mpt.android.stv;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/** TextView built from slices: addSlice each piece, then display. */
public class SpannableTextView extends AppCompatTextView {
    private final List<Slice> slices = new ArrayList<Slice>();

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlice(Slice slice) {
        slices.add(slice);
    }

    /** Shows all slices in order, with their colour, underline and click handler. */
    public void display() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (final Slice slice : slices) {
            int start = text.length();
            text.append(slice.text);
            int end = text.length();
            text.setSpan(new ForegroundColorSpan(slice.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (slice.underline) {
                text.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (slice.onTextClick != null) {
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        slice.onTextClick.onTextClick(widget, slice);
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        // Keep the slice's look instead of the default link style.
                        paint.setColor(slice.textColor);
                        paint.setUnderlineText(slice.underline);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
