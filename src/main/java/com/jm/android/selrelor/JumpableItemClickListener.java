package com.jm.android.selrelor;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.EventTracker;

import java.util.List;

/**
 * A banner image of a card opens its link. The banner scrolls endlessly, so the position wraps
 * around the images.
 */
class JumpableItemClickListener implements AdapterView.OnItemClickListener {
	final SpecialTimeSaleActivity activity;
	final List<JumpableImage> images;
	final String cardName;

	JumpableItemClickListener(SpecialTimeSaleActivity activity, List<JumpableImage> images, String cardName) {
		this.activity = activity;
		this.images = images;
		this.cardName = cardName;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (images == null || images.isEmpty()) {
			return;
		}
		activity.dispatchJumpableImageClickEvent(images.get(position % images.size()),
				EventTracker.buildSource("今日团购", EventTracker.EventSource.BANNER));
	}
}
