/*
 * Caps a ScrollView's height at maxHeight and, after a capped measure, scrolls to a position
 * chosen by the last touch. On each ACTION_UP, onInterceptTouchEvent records whether the touch
 * ended below a BaseLayoutWight descendant. onMeasure then posts that state to the handler, which
 * scrolls and resets it.
 */
package com.jm.android.selrelor.buyflow.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.jm.android.selrelor.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.selrelor.buyflow.wight.BaseLayoutWight;
import com.jm.android.selrelor.tools.DensityUtil2;

public class AutoHeightScrollView extends ScrollView {

	/**
	 * Static, so every instance shares it, and each new instance inside a BuyFlowBaseActivity
	 * overwrites it. Flag 0 gives screen height minus 126dp, flag 1 gives two thirds of the screen
	 * minus 100dp, and other flags keep the last value. On a 1920px screen where 126dp is 378px,
	 * flag 0 gives 1542.
	 */
	public static int maxHeight = DensityUtil2.getScreenHeight() - DensityUtil2.dpToPx(126.0F) ;
	private View wightView;

	public AutoHeightScrollView(Context context) {
		this(context, null);
	}

	public AutoHeightScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if(context instanceof BuyFlowBaseActivity) {
			switch ( ( ( BuyFlowBaseActivity ) context ).getBuyFlowFlag() ) {
				case 0 :
					maxHeight = DensityUtil2.getScreenHeight() - DensityUtil2.dpToPx(126.0F) ;
					break;
				case 1 :
					maxHeight = DensityUtil2.getScreenHeight() * 2 / 3 - DensityUtil2.dpToPx(100.0F);
					break;
			}
		}

	}


	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(handler == null) {
			handler = createHandler();
		}
	}


	/**
	 * Searches depth-first. A later BaseLayoutWight overwrites an earlier one, and a match's own
	 * children are not searched.
	 */
	private void findWight(ViewGroup viewGroup) {
		for(int i = 0; i < viewGroup.getChildCount(); i++) {
			View view = viewGroup.getChildAt(i);
			if(view instanceof BaseLayoutWight) {
				wightView = view;
			} else {
				if(view instanceof ViewGroup) {
					findWight((ViewGroup) view);
				}
			}
		}
	}

	/**
	 * 0 means no scroll and 2 means scroll to maxHeight. It is set only on ACTION_UP and is the
	 * message code that onMeasure sends.
	 */
	int scrollState = 0;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if(wightView == null) {
			findWight(this);
		}

		switch(ev.getAction()) {
			case MotionEvent.ACTION_UP:
				if(wightView != null) {
					int[] loc = new int[2];
					wightView.getLocationInWindow(loc);
					// rawY is measured on the screen and loc[1] in the window. A release lower
					// than the widget's top selects state 2.
					if(Math.abs(ev.getRawY()) > Math.abs(loc[1])) {
						scrollState = 2;
					} else {
						scrollState = 0;
					}
				}
				break;
		}

		return super.onInterceptTouchEvent(ev);
	}

	// Message 1 scrolls to the top and 2 to maxHeight (ScrollView clamps to its range); any
	// message, 0 included, then resets scrollState.
	private Handler handler = createHandler();

	private Handler createHandler() {
		return new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					scrollTo(0, 0);
					break;
				case 2:
					scrollTo(0, maxHeight);
					break;
			}
			scrollState = 0;
		}
	};
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each over-tall measure posts another message after 100ms, so several measure passes can
		// queue several scrolls.
		if (getMeasuredHeight() > maxHeight) {
			setMeasuredDimension(
					MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
			if(handler != null) {
				handler.sendEmptyMessageDelayed(scrollState, 100);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dropping the handler stops delayed scrolls on a detached view; onAttachedToWindow
		// creates a new one.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		wightView = null;
	}
}
