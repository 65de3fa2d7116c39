/*
 * Carries out queued scroll requests on an AutoHeightScrollView: what 1 scrolls to the top, and
 * what 2 scrolls down to the static contentHeight shared by the class.
 */
package com.jm.android.buyflow.views;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	final AutoHeightScrollView scrollView;

	ScrollHandler(AutoHeightScrollView view) {
		scrollView = view;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			scrollView.scrollTo(0, 0);
			break;
		case 2:
			scrollView.scrollTo(0, AutoHeightScrollView.contentHeight);
			break;
		default:
			break;
		}

		// Reset after every message, unknown codes included.
		scrollView.pendingScrollTarget = 0;
	}
}
