package com.jm.android.selrelor.listener;

import android.support.v4.view.ViewPager;

/**
 * Forwards only onPageSelected to the listener. A null listener makes every callback a no-op.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
	private PageSelectListener listener;

	public PageChangeListener(PageSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (this.listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int value) {
	}
}
