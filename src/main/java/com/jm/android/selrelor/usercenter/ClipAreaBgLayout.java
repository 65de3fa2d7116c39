/*
 * Paints a translucent black overlay over the whole view and leaves a transparent circle at the
 * place setClipLocation gives, so the content beneath shows through only there.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

/**
 * 阴影绘制
 * 
 */
public class ClipAreaBgLayout extends View {

	private Paint mPaint;
	private Path mPath;
	private int mClipCircleW;
	private int mClipCircleX;
	private int mClipCircleY;

	public ClipAreaBgLayout(Context context) {
		super(context);
		init();
	}

	public ClipAreaBgLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClipAreaBgLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPath = new Path();
		mPaint.setColor(0x00000000);
	}

	/**
	 * The circle's bounding square starts at (x, y) with side w; h is not used. For x=100, y=200,
	 * w=300, the circle is centred at (250, 350) with radius 150.
	 */
	public void setClipLocation(int x, int y, int w, int h) {
		mClipCircleX = x;
		mClipCircleY = y;
		mClipCircleW = w;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect clipCircleRect = new Rect(0, 0, getWidth(), getHeight());
		canvas.save();
		// If x, y or w is zero or below, no hole is cut and the whole view is darkened.
		if (mClipCircleX > 0 && mClipCircleY > 0 && mClipCircleW > 0) {
			  canvas.clipRect(clipCircleRect);
			  Path pathCircle = new Path(); 
			  int width = mClipCircleW/2;
			  // A w of 1 gives radius 0, so this frame returns without drawing the overlay.
			  if(width == 0){
				  return;
			  }
			  pathCircle.addCircle(mClipCircleX + width, mClipCircleY + width, width, Path.Direction.CCW);
			  canvas.clipPath(pathCircle, Region.Op.DIFFERENCE);
		}
		canvas.clipRect(clipCircleRect);
		canvas.drawColor(0xb2000000);
		canvas.restore();
		super.onDraw(canvas);
	}

}
