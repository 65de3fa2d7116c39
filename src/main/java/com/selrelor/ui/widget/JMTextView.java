package com.selrelor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView with the visibility shortcuts the cards use.
 */
public class JMTextView extends TextView {

    public JMTextView(Context context) {
        super(context);
    }

    public JMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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
    public JMTextView setVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
        return this;
    }
}
