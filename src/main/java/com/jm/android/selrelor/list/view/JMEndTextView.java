/*
 * A JMTextView subclass with no behavior of its own: each constructor passes straight to the
 * parent, and onDraw only calls the parent's drawing.
 */
package com.jm.android.selrelor.list.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.jm.android.selrelor.list.view.baseview.JMTextView;

public class JMEndTextView extends JMTextView {

    public JMEndTextView(Context context) {
        super(context);
    }

    public JMEndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMEndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
