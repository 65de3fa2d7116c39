/*
 * FrameLayout subclass that only forwards the three standard constructors to FrameLayout and adds
 * no behaviour; the card bindings look views up by this type.
 */
package com.jm.android.selrelor.list.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JMFrameLayout extends FrameLayout {

    public JMFrameLayout(final Context context) {
        super(context);
    }

    public JMFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public JMFrameLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
