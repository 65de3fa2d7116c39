/*
 * Runs the activity's Weibo share of its current image URL and text off the calling thread.
 */
package com.jm.android.selrelor;

class PayCenterThread extends Thread {
	final PayCenterActivity activity;
	PayCenterThread(PayCenterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.shareToWeibo(activity.shareImageUrl, activity.shareContent);
	}
}
