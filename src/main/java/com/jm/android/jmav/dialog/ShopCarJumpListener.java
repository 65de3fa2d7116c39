/*
 * Confirmation callback that opens ShopCarActivity from the activity of the dialog held by its
 * ShopCarClickListener parent, with backToMainOnFinish set to false.
 */
package com.jm.android.jmav.dialog;

import android.content.Intent;

import com.jm.android.selrelor.buyflow.activity.shopcar.ShopCarActivity;
import com.jm.android.jmav.core.activity.JavActivity;

class ShopCarJumpListener implements JavActivity.Callback2 {

	final ShopCarClickListener parent;

	ShopCarJumpListener(ShopCarClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent(parent.dialog.activity, ShopCarActivity.class);
		intent.putExtra("backToMainOnFinish", false);
		parent.dialog.activity.startActivity(intent);
	}
}
