/*
 * Text view that draws a small filled dot near its top right corner, after the normal text, while
 * its flag is set; selecting the view clears the flag.
 */
package com.jm.android.selrelor.social.index.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jm.android.jumeisdk.util.ScreenUtil;

public class SecondNavigTextView extends TextView{
	
	private boolean isDrawDot;
	private Rect mTextRect = new Rect();
	private Paint mDotPaint = new Paint();
	public SecondNavigTextView(Context context) {
		super(context);
		init();
	}
	public SecondNavigTextView(Context context, AttributeSet attrs) {
		super(context,attrs);
		init();
	}
	public SecondNavigTextView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	 void init() {
		 mDotPaint.setColor(-114576);
			mDotPaint.setAntiAlias(true);
	 }
	
	 
	/**
	 * Takes effect on the next draw; this method does not itself request one.
	 */
	public void setDrawDot(boolean isDrawDot){
		this.isDrawDot = isDrawDot;		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawDot(canvas);
	}

	private void drawDot(Canvas canvas) {
		if(isDrawDot){
		String text = getText().toString();
		getPaint().getTextBounds(text,0,text.length(), mTextRect);
		float textHeight = mTextRect.height();
		// The dot has a 3dp radius and is centered 4dp left of the right edge. Its center sits 2dp
		// above half the height left over by the text bounds; with a height of 40px, a text height
		// of 20px and 2dp as 4px, y = 10 - 4 = 6px.
		float dotRadius = ScreenUtil.dip2px(getContext(), 3.0f);
		canvas.drawCircle(getWidth()-ScreenUtil.dip2px(getContext(), 4.0f), 
				(getHeight() - textHeight) / 2 - ScreenUtil.dip2px(getContext(), 2.0f), dotRadius, mDotPaint);
		}
	}

	@Override
	public void setSelected(boolean selected) {
		// Deselecting leaves the flag unchanged, so a dot cleared by selection stays off until
		// setDrawDot is called again.
		if(selected){
			isDrawDot = false;
		}
		super.setSelected(selected);
	}

}
