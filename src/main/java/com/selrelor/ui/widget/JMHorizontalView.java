package com.selrelor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView (a horizontal list in the cards) with the visibility shortcuts the cards use.
 */
public class JMHorizontalView extends RecyclerView {

    public JMHorizontalView(Context context) {
        super(context);
    }

    public JMHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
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
}
