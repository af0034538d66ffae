package com.zalbetor.pinxb.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A header (first child) above the tabbed lists (second child). An upward scroll of a list first
 * scrolls the header out; once it is out the pinned top search bar shows and the check-in text
 * hides. A downward scroll brings the header back only when the list is at its top.
 */
public class ComboScrollLayout extends LinearLayout {
    private View baseView;
    private View checkInTextView;

    public ComboScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setBaseView(View baseView) {
        this.baseView = baseView;
    }

    public void setCheckInTextView(View checkInTextView) {
        this.checkInTextView = checkInTextView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The lists get the whole height, so they fill the layout once the header is out.
        getChildAt(1).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        boolean hide = dy > 0 && getScrollY() < getChildAt(0).getHeight();
        boolean show = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hide || show) {
            int before = getScrollY();
            scrollBy(0, dy);
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int headerHeight = getChildAt(0).getHeight();
        super.scrollTo(x, Math.max(0, Math.min(y, headerHeight)));
        boolean out = headerHeight > 0 && getScrollY() == headerHeight;
        baseView.setVisibility(out ? VISIBLE : GONE);
        checkInTextView.setVisibility(out ? GONE : VISIBLE);
    }
}
