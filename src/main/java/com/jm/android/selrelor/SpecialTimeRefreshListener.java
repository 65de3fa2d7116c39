package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.PullDownView;

/**
 * Pulling the sale screen down reloads what it shows: a POP list's first page, the nav bar, or the
 * cards of the current page.
 */
class SpecialTimeRefreshListener implements PullDownView.OnRefreshListener {
	final SpecialTimeSaleActivity activity;

	SpecialTimeRefreshListener(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.appendMode = false;
		if (activity.currentPageType == 2) {
			activity.curPage = 1;
			activity.fetchingMore = true;
			activity.requestPopHomeByTypeId2(activity.currentPageId, true, "1", activity.pageSize2 + "");
		} else if (activity.cardTypeAdapter == null) {
			activity.loadNavigation(activity.category, true, 0);
		} else {
			activity.loadSpecialSellingCards("1", null, "popular_desc", activity.currentPageId, activity.category,
					false, true);
		}
	}
}
