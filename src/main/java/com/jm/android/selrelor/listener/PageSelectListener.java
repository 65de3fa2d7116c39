/*
 * Receives the selected page position; PageChangeListener forwards ViewPager page selections to
 * it.
 */
package com.jm.android.selrelor.listener;

public interface PageSelectListener {
	void onPageSelected(int position);
}
