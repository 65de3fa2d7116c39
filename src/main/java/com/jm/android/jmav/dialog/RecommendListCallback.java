/*
 * Handles the recommendation list response for a StarShopDialog. Every outcome stops an active
 * pull-to-refresh, and errors and failures show the empty state. On success it copies the shop id,
 * name and extra id onto the panel. It then shows the regular list if that has items, else the
 * special activity list, else the empty state.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.adapter.RecommendAdapter;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;
import com.jm.android.jmav.core.VideoMemberRegistry;

import java.util.List;

class RecommendListCallback extends ApiCallback {

	final StarShopDialog panel;

	RecommendListCallback(StarShopDialog panel) {
		this.panel = panel;
	}

	@Override
	public void onError(RequestError reqErr) {
		super.onError(reqErr);
		panel.showEmpty();
		if (panel.requesting) {
			panel.refreshLayout.setRefreshing(false);
			panel.requesting = false;
		}
	}

	@Override
	public void onFailed(ApiResponse res) {
		super.onFailed(res);
		panel.showEmpty();
		if (panel.requesting) {
			panel.refreshLayout.setRefreshing(false);
			panel.requesting = false;
		}
	}

	@Override
	public void onSuccess(ApiResponse res) {
		super.onSuccess(res);
		((AvActivity) panel.activity).imController.update();
		if (panel.requesting) {
			panel.refreshLayout.setRefreshing(false);
			panel.requesting = false;
		}
		ListRecommendRsp rsp = (ListRecommendRsp) getRsp(res);
		if (rsp == null) {
			panel.showEmpty();
		} else {

			// These are written before the list checks, so even an empty response replaces the id
			// and name that AddCartListener2 later sends to addShop.
			panel.starShopId = rsp.starShopId;
			panel.starShopName = rsp.starShopName;
			panel.extraId = rsp.addExtra;

			if (rsp.list != null && !rsp.list.isEmpty()) {
				List<ListRecommendRsp.ListItem> list = rsp.list;
				// The first non-empty result builds the adapter over recommendItems and makes the
				// panel its product click listener. Later results refill that same list in place
				// and notify the adapter, so the adapter is never replaced.
				if (panel.adapter == null) {
					panel.recommendItems.addAll(list);
					panel.adapter = new RecommendAdapter(panel.activity, panel.recommendItems, panel.roomId);
					panel.adapter.setOnProductClickListener(panel);
					panel.recommendList.setAdapter(panel.adapter);
				} else {
					panel.recommendItems.clear();
					panel.recommendItems.addAll(list);
					panel.adapter.notifyDataSetChanged();
				}
				panel.refreshLayout.setVisibility(View.VISIBLE);
				panel.loadingLayout.setVisibility(View.GONE);
				panel.emptyLayout.setVisibility(View.GONE);
				panel.updateRedDot(0);

				VideoMemberRegistry.peerMemberInfo.setAnchorRecommendNum(list.size());
			} else if (rsp.specialActivity != null && rsp.specialActivity.list != null && !rsp.specialActivity.list.isEmpty()) {
				panel.contentLayout.setVisibility(View.GONE);
				panel.specialLayout.setVisibility(View.VISIBLE);
				panel.showRecommend(rsp.specialActivity.productTotalQuantity, rsp.specialActivity.list);
			} else {
				panel.showEmpty();
			}
		}

	}
}
