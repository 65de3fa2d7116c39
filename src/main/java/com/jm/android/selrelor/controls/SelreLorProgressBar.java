/*
 * Horizontal progress bar that draws an order amount and a target amount as black text over the
 * bar. setProgress keeps its own copy of the value and recomputes a percentage string before
 * passing the value to the base bar. onDraw measures that string for vertical centring and places
 * the two amounts from the stored progress. Every constructor resets both amounts to empty and the
 * progress to zero, then sets up the paint and the drawables.
 */
package com.jm.android.selrelor.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.jm.android.selrelor.R;

/**
 * 
 * 重写ProgressBar类（原因：在该进度条上输出订单金额与目标金额）
 * 
 */
public class SelreLorProgressBar extends ProgressBar {

	private Paint mPaint;
	private String text;
	private int progress;
	private String order_amount;
	private String target_amount;

	public SelreLorProgressBar(Context context) {
		super(context);
		this.order_amount = "";
		this.target_amount = "";
		this.progress = 0;
		initText();
	}

	public SelreLorProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.order_amount = "";
		this.target_amount = "";
		this.progress = 0;
		initText();
	}

	public SelreLorProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.order_amount = "";
		this.target_amount = "";
		this.progress = 0;
		initText();
	}

	/**
	 * 重写设置进度的方法（目的：文本随着进度条进度绘制）
	 */
	@Override
	public void setProgress(int progress) {
		// setText runs before the base call, so the percentage string matches the value that is
		// about to be shown.
		this.progress = progress;
		setText(this.progress);
		super.setProgress(this.progress);

	}

	/**
	 * 绘制订单金额与目标金额文本
	 */
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		this.mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
		int x = (getWidth() / 2) - rect.centerX();
		// y centres the percentage string's bounds vertically, and both amounts are drawn on that
		// baseline.
		int y = (getHeight() / 2) - rect.centerY();
		int width = getWidth();
		// The order amount's x follows the end of the fill in pixels, 10 pixels to its left, so it moves
		// with progress; the target amount starts at half the width plus progress.
		float fill = getPaddingLeft() + this.progress * (float) (width - getPaddingLeft() - getPaddingRight()) / getMax();
		canvas.drawText(order_amount, fill - 10, y, this.mPaint);
		canvas.drawText(target_amount, width / 2 + this.progress, y, this.mPaint);

	}

	/**
	 * 对文本画笔及进度条样式进行初始化
	 */
	private void initText() {
		this.mPaint = new Paint();
		this.mPaint.setAntiAlias(true);
		this.mPaint.setColor(Color.BLACK);
		this.mPaint.setFakeBoldText(true);
		// The size is in raw pixels, because Paint.setTextSize does not scale by screen density.
		this.mPaint.setTextSize(12);
		this.setProgressDrawable(getResources().getDrawable(R.drawable.user_member_progressbar));
		this.setIndeterminateDrawable(getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
	}

	/**
	 * 设置百分数
	 * 
	 * @param progress
	 *            当前进度
	 */
	private void setText(int progress) {
		// Truncates toward zero: progress 33 of max 200 gives 16.5, which is shown as 16%.
		int cur = (int) ((progress * 1.0f / (getMax())) * 100);
		this.text = String.valueOf(cur) + "%";
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public String getTarget_amount() {
		return target_amount;
	}

	public void setTarget_amount(String target_amount) {
		this.target_amount = target_amount;
	}
}
