package com.jm.android.selrelor;

import android.view.View;
import android.widget.AbsListView;

import com.jm.android.selrelor.views.ScroolListView;

/**
 * The sale screen's list scrolling: keeps the first row (to come back to after more deals are
 * appended) and shows "back to top" once the list is past its first screen.
 */
class DealListScrollListener implements ScroolListView.ActionScrollListener {
	final SpecialTimeSaleActivity activity;

	DealListScrollListener(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
			double scrollSpeed) {
		activity.scrollOffset = firstVisibleItem;
		if (activity.scrollTopLayout != null) {
			activity.scrollTopLayout.setVisibility(firstVisibleItem > visibleItemCount ? View.VISIBLE : View.GONE);
		}
	}
}
