/*
 * Callback given an ObservableScrollView's new and previous scroll offsets on each change.
 */
package com.selrelor.usercenter.component.listener;

import com.selrelor.usercenter.component.widget.ObservableScrollView;

public interface ScrollViewListener {

	void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy);

}
