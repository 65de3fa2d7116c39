package com.jm.android.selrelor;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * A deal row of the sale screen opens the deal's detail page: rows of a card's own list, or rows of
 * the screen's deal list (below its header views).
 */
class SpecialTimeDealClickListener implements AdapterView.OnItemClickListener, PullDownView.OnItemClickListener {
	final SpecialTimeSaleActivity activity;
	final List<ActiveDealsEntity> deals;
	final String cardId;

	SpecialTimeDealClickListener(SpecialTimeSaleActivity activity) {
		this(activity, null, "");
	}

	SpecialTimeDealClickListener(SpecialTimeSaleActivity activity, List<ActiveDealsEntity> deals, String cardId) {
		this.activity = activity;
		this.deals = deals;
		this.cardId = cardId;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<ActiveDealsEntity> list = deals;
		int index = position;
		if (list == null) {
			list = activity.dealList;
			index = position - activity.dealListView.getHeaderViewsCount();
		}
		if (list == null || index < 0 || index >= list.size()) {
			return;
		}
		ActiveDealsEntity deal = list.get(index);
		JmSchemeProductDetailsIntent intent = new JmSchemeProductDetailsIntent(activity);
		ArrayList<String> typeList = new ArrayList<String>();
		ArrayList<String> idList = new ArrayList<String>();
		typeList.add(deal.type);
		idList.add(deal.item_id);
		intent.putTypeAndId(typeList, idList);
		intent.putExtra("fromPage", activity.eagleEyeCrrentPage);
		intent.putExtra("fromType", "card");
		intent.putExtra("fromId", cardId);
		activity.startActivity(intent);
	}
}
