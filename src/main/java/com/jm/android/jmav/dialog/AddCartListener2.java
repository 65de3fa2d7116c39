/*
 * Handles the add-cart flow's result for one recommended item in a StarShopDialog. On success it
 * updates the panel's red dot, records a purchase tracking event and sends AvApi.addShop, whose
 * result goes to AddShopCallback. hideProgress dismisses the panel's loading dialog.
 */
package com.jm.android.jmav.dialog;

import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.entity.AddShopRsp;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.session.SessionTracker;
import com.selrelor.addcart.data.StockHandler;
import com.selrelor.addcart.listeners.AddCartWithParamsListener;

class AddCartListener2 implements AddCartWithParamsListener {

	final StarShopDialog panel;
	final ListRecommendRsp.ListItem item;

	AddCartListener2(StarShopDialog panel, ListRecommendRsp.ListItem item) {
		this.panel = panel;
		this.item = item;
	}

	@Override
	public void onAddSucc(int targetId, StockHandler.Size productSize) {
		// A chosen size passes its buyCount to the red dot; with no size the count is 1.
		if (productSize != null) {
			panel.updateRedDot(productSize.buyCount);
		} else {
			panel.updateRedDot(1);
		}

		// The size's sku wins over the item's, and the same value goes to both the tracking event
		// and addShop.
		String owlSku;
		if (productSize == null) {
			owlSku = item.sku;
		} else {
			owlSku = productSize.sku;
		}
		SessionTracker.getInstance().addOwlEvent("c_event_button_purchase_deal",
				"c_page_audience_live", System.currentTimeMillis(),
				"room_id=" + RoomSession.pendingRoomState + "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId()
						+ "&sku=" + owlSku + "&product=" + item.productId, "");

		ApiCallback cb = new AddShopCallback(this);

		// Price, image and display name follow the same rule: size values when productSize is set,
		// item values otherwise. starShopId and starShopName come from the panel, as last filled
		// in by RecommendListCallback.
		AvApi.addShop(
				new FastJsonCommonHandler(AddShopRsp.class),
				cb,
				VideoMemberRegistry.peerMemberInfo.getUserId(),
				(productSize == null) ? item.price : productSize.selrelorPrice,
				item.productId,
				"1",
				"" + RoomSession.pendingRoomState,
				owlSku,
				item.mallId,
				item.hashId,
				item.dealId,
				item.cartType,
				item.itemId,
				item.name,
				(productSize == null) ? item.image : productSize.img,
				item.skuType,
				(productSize == null) ? item.name : productSize.name,
				panel.starShopId,
				panel.starShopName);
	}

	@Override
	public void onAddFail() {
	}

	@Override
	public void onAddError() {
	}

	@Override
	public void onAddDone() {
	}

	@Override
	public void hideProgress() {
		panel.loadingDialog.dismiss();
	}
}
