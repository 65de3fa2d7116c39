package com.jm.android.selrelor;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.handler.HotTimeLineHandler;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.widget.MetroLayout;

import java.util.List;

/**
 * The hot time-line cards: each fills the place its card id holds on the page.
 */
class HotTimeLineCallback implements ApiListener {
	final SpecialTimeSaleActivity activity;
	final Context context;

	HotTimeLineCallback(SpecialTimeSaleActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		if (activity.isFinishing()) {
			return;
		}
		List<Card> cards = HotTimeLineHandler.getInstanceForLastData().getResponseCardData().getCards();
		if (cards == null) {
			return;
		}
		for (Card card : cards) {
			View place = activity.cardLayout.findCardView(card.getId());
			if (!(place instanceof RelativeLayout) || card.getImages() == null || card.getImages().isEmpty()) {
				continue;
			}
			MetroLayout metroLayout = new MetroLayout(activity);
			((RelativeLayout) place).removeAllViews();
			((RelativeLayout) place).addView(metroLayout, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			activity.bindCardImages(card, metroLayout, false, card.name);
		}
	}

	@Override
	public void onFail() {
		failed();
	}

	@Override
	public void onError() {
		failed();
	}

	private void failed() {
	}
}
