/*
 * A ScrollView that reports every scroll change to a ScrollStateListener and also flags when the
 * content is close to its end or back at the top.
 */
package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class BorderScrollView extends ScrollView {

    private ScrollStateListener listener;
    private View contentView;

    public BorderScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BorderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        //才滚动就回调
        notifyScrollState();
    }

    private void notifyScrollState() {
        if (listener != null) listener.onScrolled();

        // Near bottom means at most two viewport heights of content remain below the visible area;
        // with height 1000 and content 5000, it fires from scrollY 2000. Top is reported only when
        // that test fails, and the bottom check is skipped while contentView is null.
        if (contentView != null && contentView.getMeasuredHeight() <= getScrollY() + 3 * getHeight()) {
            if (listener != null) listener.onNearBottom();
        } else if (getScrollY() == 0) {
            if (listener != null) listener.onReachTop();
        }
    }

    public interface ScrollStateListener {
        void onNearBottom();

        void onReachTop();

        void onScrolled();
    }
}
