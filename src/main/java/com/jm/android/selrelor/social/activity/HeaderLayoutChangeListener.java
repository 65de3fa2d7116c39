/*
 * Sets the content list's left indent once the header reports its sizes, placing the content in
 * line with the header.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.selrelor.social.adapter.CustomerServiceHeaderAdapter;

class HeaderLayoutChangeListener implements CustomerServiceHeaderAdapter.OnHeaderLayoutChangeListener {

	private final CustomerServiceHomeActivity activity;

	HeaderLayoutChangeListener(CustomerServiceHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(int itemWidth, int headerWidth) {
		if (activity.mLeftMargin == 0) {
			// the content margin is computed only once
			activity.mLeftMargin = (itemWidth - headerWidth) / 2;
			activity.mContentAdapter.setLeftMargin(activity.mLeftMargin);
		}
	}
}
