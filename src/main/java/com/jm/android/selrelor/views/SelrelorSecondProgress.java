/*
 * Draws a stroked arc that grows with a progress value from 0 to 100. setProgress stores a clamped
 * value and requests a redraw, and onDraw turns that value into an arc inside a square sized from
 * the view's width.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SelrelorSecondProgress extends View {

	private int progress;
	private RectF arcBounds;
	private Paint paint;//畫笔

	private int color = 0;
	private int strokeWidth = 0;
	private int maxProgress = 100;
	

	public SelrelorSecondProgress(Context context) {
		this(context, null);
	}

	public SelrelorSecondProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SelrelorSecondProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);

		// color and strokeWidth are still 0 at this point, so the paint starts white with a stroke
		// width of 3.
		if (color != 0)
			paint.setColor(color);
		else
			paint.setColor(Color.WHITE);

		if (strokeWidth != 0)
			paint.setStrokeWidth(strokeWidth);
		else
			paint.setStrokeWidth(3);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int viewSize = this.getWidth();
		if (viewSize == 0) {
			// With no width yet, a fixed square from 1 to 149 is used; otherwise the bounds are a
			// width-sized square inset by 1 px on each side.
			arcBounds = new RectF(1, 1, 149, 149);
		} else {
			arcBounds = new RectF(1, 1, viewSize - 1, viewSize - 1);
		}

		// A progress of 25 gives 90 degrees. Starting at 90 degrees (the bottom) with a negative
		// sweep draws the arc counterclockwise.
		int perProgress = progress * 360 / 100;
		canvas.drawArc(arcBounds, 90, -perProgress, false, paint);
	}

	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Values above maxProgress are clamped, so 150 becomes 100. postInvalidate lets this
		// method be called off the UI thread.
		if (progress > maxProgress) {
			progress = maxProgress;
		}
		if (progress <= maxProgress) {
			this.progress = progress;
			postInvalidate();
		}

	}
}
