package com.jm.android.selrelor;

import android.view.View;

/**
 * The rows of the sale screen's sort popup: each picks its order (popularity, price up or down,
 * sales, discount) and reloads the deals of the call-deal cards in that order.
 */
class SpecialTimeSaleClickListener implements View.OnClickListener {
	final SpecialTimeSaleActivity activity;

	SpecialTimeSaleClickListener(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.popularity_layout) {
			activity.sortOrder = "popular_desc";
		} else if (id == R.id.price_lowest_layout) {
			activity.sortOrder = "price_asc";
		} else if (id == R.id.price_heighest_layout) {
			activity.sortOrder = "price_desc";
		} else if (id == R.id.sales_heighest_layout) {
			activity.sortOrder = "buyer_number_desc";
		} else if (id == R.id.discount_lowest_layout) {
			activity.sortOrder = "discount_asc";
		}
		if (activity.sortPopupWindow != null) {
			activity.sortPopupWindow.dismiss();
		}
		activity.appendMode = false;
		activity.loadSellingDeals("1", null, activity.sortOrder, activity.hotIds, activity.category, false, true);
	}
}
