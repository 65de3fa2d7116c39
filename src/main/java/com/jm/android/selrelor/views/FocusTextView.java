package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A page title that always reports focus, so a long title set to marquee keeps scrolling.
 */
public class FocusTextView extends TextView {

    public FocusTextView(Context context) {
        super(context);
    }

    public FocusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
