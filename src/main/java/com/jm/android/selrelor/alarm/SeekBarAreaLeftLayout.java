/*
 * Layout that takes over touch gestures starting more than 100 pixels from its left edge and
 * leaves the left strip to its children.
 */
package com.jm.android.selrelor.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SeekBarAreaLeftLayout extends RelativeLayout {
	   public SeekBarAreaLeftLayout(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public SeekBarAreaLeftLayout(Context context, AttributeSet attrs, int defStyle){
	        super(context, attrs, defStyle);
	    }

	    @Override
	    public boolean onInterceptTouchEvent(MotionEvent ev){

	    		 // getX is relative to this view and measured in pixels, not dp. Once a down event
	    		 // is intercepted, the rest of that gesture goes to this layout's own
	    		 // onTouchEvent.
	    		 if(ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX()>100 ){
	    		 return true;
	    		 }

	         return super.onInterceptTouchEvent(ev);
	    }

}
