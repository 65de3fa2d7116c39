/*
 * FrameLayout whose boolean and gone helpers call the platform setVisibility only when the state
 * would change, and return the view for chaining.
 */
package com.selrelor.list.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 避免重复显示/隐藏
 */
public class JMFrameLayout extends FrameLayout {

    public JMFrameLayout(Context context) {
        super(context);

    }

    public JMFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing false hides with INVISIBLE, which keeps the layout space. A GONE view passed false
     * stays GONE, because it already counts as not visible.
     */
    public JMFrameLayout setVisibility(boolean visible) {
        if (visible) {
            if (!isVisible()) {
                super.setVisibility(View.VISIBLE);
            }
        } else {
            if (isVisible()) {
                super.setVisibility(View.INVISIBLE);
            }
        }
        return this;
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }


    public JMFrameLayout setGone() {
        if (getVisibility() != View.GONE) {
            super.setVisibility(View.GONE);
        }
        return this;
    }
}
