package com.jm.android.selrelor;

import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.widget.MetroLayout;

import java.util.List;

/**
 * Tab Two of a two-card group: shows the group's card 2 in the shared metro area and marks
 * its tab as the chosen one.
 */
class GroupMetroTwoClickListener implements View.OnClickListener {
	final SpecialTimeSaleActivity activity;
	final TextView metro1;
	final TextView metro2;
	final List<Card> cards;
	final MetroLayout metroLayout;

	GroupMetroTwoClickListener(SpecialTimeSaleActivity activity, TextView metro1, TextView metro2, List<Card> cards,
			MetroLayout metroLayout) {
		this.activity = activity;
		this.metro1 = metro1;
		this.metro2 = metro2;
		this.cards = cards;
		this.metroLayout = metroLayout;
	}

	@Override
	public void onClick(View v) {
		if (cards == null || cards.size() <= 1) {
			return;
		}
		Card card = cards.get(1);
		if (card.getImages() != null) {
			for (JumpableImage image : card.getImages()) {
				image.isGroupMetro = true;
			}
		}
		metro2.setSelected(true);
		metro1.setSelected(false);
		activity.bindCardImages(card, metroLayout, true, card.name);
	}
}
