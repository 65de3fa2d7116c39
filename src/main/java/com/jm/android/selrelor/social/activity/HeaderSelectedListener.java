/*
 * Swaps the content list to the tapped header's category and records that category's statistics
 * event.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.selrelor.social.adapter.CustomerServiceHeaderAdapter;
import com.jm.android.selrelor.social.bean.CustomerServiceCategory;
import com.jm.android.selrelor.social.bean.CustomerServiceHomeRsp.CustomerBean.ServiceCategory;
import com.jm.android.selrelor.statistics.StatisticsTracker;

import java.util.List;

class HeaderSelectedListener implements CustomerServiceHeaderAdapter.OnHeaderSelectedListener {

	private final CustomerServiceHomeActivity activity;

	HeaderSelectedListener(CustomerServiceHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectedHeader(int position) {
		// Positions outside the mirrored category list are ignored, so nothing changes and no
		// event is sent.
		if (position >= 0 && activity.mServiceCategoryList.size() > position) {
			ServiceCategory serviceCategory = activity.mServiceCategoryList.get(position);
			List<CustomerServiceCategory> contentList = serviceCategory.list;
			// A null entry list keeps the current content, but the event below is still tracked.
			if (contentList != null) {
				activity.mContentAdapter.setData((contentList));
			}
			StatisticsTracker.trackEvent(serviceCategory.event, null, activity);
		}
	}
}
