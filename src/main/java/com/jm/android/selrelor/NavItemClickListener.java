package com.jm.android.selrelor;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.EventTracker;

import java.util.List;

/**
 * A tab of the sale screen's nav bar: selects it and loads its page.
 */
class NavItemClickListener implements AdapterView.OnItemClickListener {
	final SpecialTimeSaleActivity activity;
	final List<JumpableImage> images;

	NavItemClickListener(SpecialTimeSaleActivity activity, List<JumpableImage> images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (images == null || position < 0 || position >= images.size()) {
			return;
		}
		activity.selectListTab(activity.cardTypeGallery, position);
		activity.dispatchImageClick(images.get(position), true,
				EventTracker.getEnterSource("今日团购", EventTracker.EventSource.CARD_NAV));
	}
}
