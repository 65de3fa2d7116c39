/*
 * Confirmation callback that opens ImgURLActivity for one recommended item, launched from the
 * panel's activity.
 */
package com.jm.android.jmav.dialog;

import android.content.Intent;

import com.jm.android.jmav.core.activity.JavActivity;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.selrelor.ImgURLActivity;

class ItemImageJumpListener implements JavActivity.Callback2 {

	final StarShopDialog panel;
	final ListRecommendRsp.ListItem item;

	ItemImageJumpListener(StarShopDialog panel, ListRecommendRsp.ListItem item) {
		this.panel = panel;
		this.item = item;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent(panel.activity, ImgURLActivity.class);
		// The URL is the item's own url captured at construction, not the panel's starShopUrl used
		// by ImageUrlJumpListener.
		intent.putExtra(ImgURLActivity.urlExtraKey, item.url);
		panel.activity.startActivity(intent);
	}

}
