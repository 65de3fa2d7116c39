package com.jm.android.selrelor.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * Also a page change listener, so it can follow a ViewPager's page changes directly.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	/**
	 * Set the listener that is told about page changes.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * Set the current item of the indicator.
	 * @param item index of the item
	 */
	public void setCurrentItem(int item);
	
	public void notifyDataSetChanged();
	
	public void setViewPager(ViewPager view);
	
	/**
	 * initialPosition picks the starting page when binding.
	 */
	public void setViewPager(ViewPager view, int initialPosition);


}
