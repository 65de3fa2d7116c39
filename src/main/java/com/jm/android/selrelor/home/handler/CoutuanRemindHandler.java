/*
 * Android Handler that moves a ViewPager forward on a timer. Each autoSlide call posts one
 * message, delayed three seconds, that advances the pager one item from the tracked position.
 * setCurrPosition posts that position through the same queue, so position updates and advances are
 * handled in order on the handler's thread. removeAutoSlide cancels pending advances, and an
 * adapter with a single page never slides.
 */
package com.jm.android.selrelor.home.handler;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

public class CoutuanRemindHandler extends Handler {

	/**
	 * Delay in milliseconds, here 3000.
	 */
	private static final int MSG_DELAY = 3 * 1000;
	private static final int AUTO_SLIDE_FLAG = 1235;
	private static final int CURR_POSITION_FLAG = 1234;
	private int mCurrPosition = 0;
	private final ViewPager mViewPager;

	public CoutuanRemindHandler(ViewPager viewPager) {
		mViewPager = viewPager;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 设置当前位置标志
		case CURR_POSITION_FLAG:
			mCurrPosition = msg.arg1;
			break;
		// 自动播放切换
		case AUTO_SLIDE_FLAG:
			if (null != mViewPager) {
				// Advances from the last position posted through setCurrPosition, not from the
				// pager's own current item.
				mCurrPosition++;
				mViewPager.setCurrentItem(mCurrPosition);
			}
			break;
		}
	};

	/**
	 * 开启自动播放
	 */
	public void autoSlide() {
		if (!isSingleView()) {
			sendEmptyMessageDelayed(AUTO_SLIDE_FLAG, MSG_DELAY);
		}
	}

	/**
	 * 是否只有一页数据
	 * 
	 * @return Boolean
	 */
	@SuppressWarnings("deprecation")
	private boolean isSingleView() {
		// Requires the pager to have an adapter when autoSlide is called.
		return mViewPager.getAdapter().getCount() == 1;
	}

	/**
	 * 关闭自动播放
	 */
	public void removeAutoSlide() {
		if (hasMessages(AUTO_SLIDE_FLAG)) {
			removeMessages(AUTO_SLIDE_FLAG);
		}
	}

	/**
	 * 设置当前位置标志
	 * 
	 * @param position
	 */
	public void setCurrPosition(int position) {
		Message message = obtainMessage();
		message.what = CURR_POSITION_FLAG;
		message.arg1 = position;
		sendMessage(message);
	}
}
