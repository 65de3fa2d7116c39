/*
 * Renders a vertically scrolling list of strings like an iOS picker wheel, with the selected
 * string drawn at the centre and its neighbours shrinking and fading with distance. onMeasure
 * sizes the rows and sets the ready flag, and onDraw paints nothing before that. Dragging shifts
 * scrollOffset, and each time it passes half a row step the list itself is rotated by one place
 * while selectedIndex stays put. On release with a non-zero offset, a FlingTask is run every 10 ms
 * on a Timer thread, and each run posts a message to handler.
 */
package com.jm.android.jmav.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 模拟器ios中的 pickview弹窗
 * 
 *
 */

public class PickView extends View {

	private float itemHeight = 80; // 每个项的高度
	private float itemSpacing = 40; // 每个项之间的间距
	private float maxAlpha = 255;// 最大一个项的透明度
	private float minAlpha = 120;// 最小一个项的透明度
	private int textColor = 0x333333;// 字的颜色
	private Timer timer;

	private List<String> items;// 文本列表
	private ValueSelectedListener listener;// 值改变监听器

	private int viewWidth;// view 的宽
	private int viewHeight;// view的高
	private int selectedIndex;// 被选中项的序号
	private Paint textPaint;// 用于绘制text的画笔
	float scrollOffset = 0;// 滚动的偏移值
	private boolean ready = false;// 是否触发布局完成事件, 防止绘制操作比布局操作先发生

	public PickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/* 更新被选中项 */
	final void notifySelected() {
		if(listener!=null){
			listener.onValueSelected(items.get(selectedIndex));
		}
	}

	/* 项轮换 */
	private void rotateForward() {
		// Moving the head to the tail brings the next string into the selectedIndex slot without
		// changing selectedIndex.
		String first = items.get(0);
		items.remove(0);
		items.add(first);
	}

	private void rotateBackward() {
		String last = items.get(items.size() - 1);
		items.remove(items.size() - 1);
		items.add(0, last);
	}

	/* 视图度量 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewHeight = getMeasuredHeight();
		viewWidth = getMeasuredWidth();

		// 计算间距
		itemHeight = viewHeight / 3f;
		itemSpacing = itemHeight / 3f;

		ready = true;
		invalidate();
	}

	/**
	 * 初始化
	 */
	private void init() {
		timer = new Timer();
		items = new ArrayList<String>();
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(textColor);
	}

	/* 绘制项列表 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (ready && !items.isEmpty()) {
			drawItems(canvas);
		}
	}

	/* 绘制所有项 */
	private void drawItems(Canvas canvas) {
		// 绘制中间被选项
		float scale = computeScale(viewHeight / 4f, scrollOffset);
		// Text size is interpolated from itemSpacing at scale 0 to itemHeight at scale 1. Alpha
		// uses the same scale, from 120 to 255.
		float size = (itemHeight - itemSpacing) * scale + itemSpacing;
		textPaint.setTextSize(size);
		textPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

		float x = (float) (viewWidth / 2.0);
		float y = (float) (viewHeight / 2.0 + scrollOffset);
		Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
		// Subtracting the midpoint of the font's top and bottom centres the glyphs vertically on
		// y.
		float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
		canvas.drawText(items.get(selectedIndex), x, baseline, textPaint);

		// 绘制上方项
		for (int i = 1; selectedIndex - i >= 0; i++) {
			drawItem(canvas, i, -1);
		}
		// 绘制下方项
		for (int i = 1; selectedIndex + i < items.size(); i++) {
			drawItem(canvas, i, 1);
		}
	}

	/* 绘制单项（指定项) */
	private void drawItem(Canvas canvas, int index, int direction) {
		// Distance from the centre is index row steps plus the scroll offset along this row's
		// direction. Dragging down (positive offset) moves rows below further away and rows above
		// closer.
		float padding = index * itemSpacing * 2.8f + (scrollOffset * direction);
		float scale = computeScale(viewHeight / 4f, padding);
		float size = (itemHeight - itemSpacing) * scale + itemSpacing;
		textPaint.setTextSize(size);
		textPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
		float y = (float) (viewHeight / 2.0 + padding * direction);
		Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
		float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
		canvas.drawText(items.get(selectedIndex + direction * index),
				(float) (viewWidth / 2.0), baseline, textPaint);
	}

	/* 获取缩放值 */
	private float computeScale(float range, float value) {
		// Inverted parabola clamped at 0. With range 75 (height 300), offset 0 gives 1, offset
		// 37.5 gives 0.75, and anything at 75 or beyond gives 0. This makes the neighbour at 93.3
		// px draw at the minimum size and alpha.
		float x = (float) (1 - Math.pow(value / range, 2));
		return x < 0 ? 0 : x;
	}

	/* 触摸事件 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			onTouchDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			onTouchMove(event);
			break;
		case MotionEvent.ACTION_UP:
			onTouchUp(event);
			break;
		}
		// Returns true so that MOVE and UP events keep arriving after DOWN.
		return true;
	}

	private float lastTouchY;
	// 按下
	private void onTouchDown(MotionEvent event) {
		// A new touch stops any fling still running from the previous release.
		if (flingTask != null) {
			flingTask.cancel();
			flingTask = null;
		}
		lastTouchY = event.getY();
	}

	// 移动
	private void onTouchMove(MotionEvent event) {
		scrollOffset += (event.getY() - lastTouchY);
		// 如果向下拉动大于半个项的间距则进行项轮换
		if (scrollOffset > (itemSpacing * 2.8f / 2.0f)) {
			rotateBackward();
			scrollOffset -= (itemSpacing * 2.8f);
		} else if (scrollOffset < ((-2.8f * itemSpacing) / 2.0f)) {
			rotateForward();
			scrollOffset += (itemSpacing * 2.8f);
		}
		lastTouchY = event.getY();
		invalidate();
	}

	// 抬起
	private void onTouchUp(MotionEvent event) {
		// A practically zero offset is snapped to 0 and no fling is started.
		if (Math.abs(scrollOffset) < 0.0001) {
			scrollOffset = 0;
		} else {
			if (flingTask != null) {
				flingTask.cancel();
				flingTask = null;
			}
			flingTask = new FlingTask(handler);
			timer.schedule(flingTask, 0, 10);
		}
	}

	Handler handler = new PickViewHandler(this);

	/* 甩动任务 */
	FlingTask flingTask;

	/* 值选中监听器 */
	public interface ValueSelectedListener {

		public void onValueSelected(String value);
	}
	class FlingTask extends TimerTask {

		Handler handler;

		public FlingTask(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
			handler.sendMessage(handler.obtainMessage());
		}

	}

}
