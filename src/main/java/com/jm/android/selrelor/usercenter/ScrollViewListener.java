/*
 * Callback for scroll changes of an ObservableScrollView, giving both the new and the old offsets.
 */
package com.jm.android.selrelor.usercenter;

public interface ScrollViewListener {
	public void onScrollChanged(ObservableScrollView scrollView,
								int x, int y, int oldx, int oldy);
}
