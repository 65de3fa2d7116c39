package com.selrelor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout with the visibility shortcuts the cards use.
 */
public class JMRelativeLayout extends RelativeLayout {

    public JMRelativeLayout(Context context) {
        super(context);
    }

    public JMRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Hides the view and frees its space. */
    public void setGone() {
        setVisibility(GONE);
    }

    public void setVisible() {
        setVisibility(VISIBLE);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /** true shows the view; false hides it with INVISIBLE, keeping its space. */
    public JMRelativeLayout setVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
        return this;
    }
}
