/*
 * A ListView that sizes itself to the full height of its rows and can stop intercepting touch
 * events from its children.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class TouchStateListView extends ListView {
    
    private boolean touchInterceptEnabled = true;

	public TouchStateListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public TouchStateListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchInterceptEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            // When interception is off, the list never claims the gesture for scrolling, so its
            // rows keep receiving every touch event.
            return false;
        }
	}

	@Override
	protected void onDisplayHint(int hint) {
		super.onDisplayHint(hint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by two gives the largest size that fits a measure spec's size bits;
		// AT_MOST makes ListView add up all row heights up to that bound.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
