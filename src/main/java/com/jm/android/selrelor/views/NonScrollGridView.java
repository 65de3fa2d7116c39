/*
 * Grid view that swallows every move touch event before GridView sees it, so the grid cannot be
 * dragged or scrolled, while down, up and other events are dispatched normally.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NonScrollGridView extends GridView {

    public NonScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean preventDrag = false;
        /** ACTION_MOVE时不传递给父类 */
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                preventDrag = true;
                break;
        }

        // Returning true marks the move as consumed, so it is not treated as unhandled further up.
        return preventDrag ? true : super.dispatchTouchEvent(ev);
    }
}
