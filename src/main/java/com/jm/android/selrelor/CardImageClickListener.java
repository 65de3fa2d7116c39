package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.EventTracker;

import java.util.List;

/**
 * A tile of a metro card opens its link; the click is logged with the card and the tile's place.
 */
class CardImageClickListener implements View.OnClickListener {
	final SpecialTimeSaleActivity activity;
	final List<JumpableImage> images;
	final int position;
	final Card card;
	final JumpableImage image;
	final String from;

	CardImageClickListener(SpecialTimeSaleActivity activity, List<JumpableImage> images, int position, Card card,
			JumpableImage image, String from) {
		this.activity = activity;
		this.images = images;
		this.position = position;
		this.card = card;
		this.image = image;
		this.from = from;
	}

	@Override
	public void onClick(View v) {
		activity.clickedImage = image;
		activity.dispatchJumpableImageClickEvent(image,
				EventTracker.buildSource("今日团购", EventTracker.EventSource.CARD));
		EventTracker.onEagleEyeEvent("click_card", activity.eagleEyeCrrentPage, System.currentTimeMillis(),
				"cardId=" + (card == null ? "" : card.getId()) + "&position=" + (position + 1),
				"pageflag=" + activity.currentPageId);
	}
}
