/*
 * Confirmation callback that opens ImgURLActivity with the panel's starShopUrl, reaching the panel
 * through the ImageClickListener that created it.
 */
package com.jm.android.jmav.dialog;

import android.content.Intent;

import com.jm.android.jmav.core.activity.JavActivity;
import com.jm.android.selrelor.ImgURLActivity;

class ImageUrlJumpListener implements JavActivity.Callback2 {

	final ImageClickListener clickListener;

	ImageUrlJumpListener(ImageClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent(clickListener.panel.activity, ImgURLActivity.class);
		// starShopUrl is read when confirmation arrives, not when the image was clicked.
		intent.putExtra(ImgURLActivity.urlExtraKey, clickListener.panel.starShopUrl);
		clickListener.panel.activity.startActivity(intent);
	}

}
