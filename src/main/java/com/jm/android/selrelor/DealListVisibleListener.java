package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.views.ScroolListView;

/**
 * Pins the page-list card's sort bar to the top while the card's header is scrolled out of sight.
 */
class DealListVisibleListener implements ScroolListView.CommonScrollListener {
	final SpecialTimeSaleActivity activity;

	DealListVisibleListener(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCommonScroll() {
		if (activity.sortPanel == null || activity.currentPageInfo == null || !activity.currentPageInfo.isHasPageList
				|| activity.pageListHeader == null) {
			return;
		}
		int[] location = new int[2];
		activity.pageListHeader.getLocationOnScreen(location);
		boolean out = !activity.pageListHeader.isShown() || location[1] < 0;
		activity.sortPanel.setVisibility(out && activity.hasCardSorter() ? View.VISIBLE : View.INVISIBLE);
	}
}
