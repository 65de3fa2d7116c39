package com.selrelor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The UI kit's name for {@link com.selrelor.storage.views.JMEndTextView}: text wider than the
 * view is cleared rather than clipped.
 */
public class JMEndTextView extends com.selrelor.storage.views.JMEndTextView {

    public JMEndTextView(Context context) {
        super(context);
    }

    public JMEndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMEndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
