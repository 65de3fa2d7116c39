/*
 * A GridView that ignores the height limit from its parent when measuring and asks for as much
 * height as its rows need, so it shows every item instead of scrolling inside an enclosing scroll
 * container.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NestGridView extends GridView {
	
	public NestGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NestGridView(Context context) {
		super(context);
	}
	
	/**
	 * 以最大可用高度测量，使其在ScrollView中完整展开。
	 */
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits, which leaves 30 bits for the size.
        int expandSpec = MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >> 2,  
                                                      MeasureSpec.AT_MOST );  
        super.onMeasure( widthMeasureSpec, expandSpec );  
    } 

	public NestGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
