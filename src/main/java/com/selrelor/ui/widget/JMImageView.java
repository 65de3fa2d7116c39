package com.selrelor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with the visibility shortcuts the cards use.
 */
public class JMImageView extends ImageView {

    public JMImageView(Context context) {
        super(context);
    }

    public JMImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
    public JMImageView setVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
        return this;
    }
}
