/*
 * Picasso load callback that makes the given MainLayerView's portraitVip visible once an image
 * loads; load errors are ignored.
 */
package com.jm.android.jmav.core.view.layer.base;

import android.view.View;

import com.squareup.picasso.Callback;

class MainLayerImageListener implements Callback {

	final MainLayerView mainLayer;

	MainLayerImageListener(MainLayerView view) {
        mainLayer = view;
    }

	@Override
	public void onSuccess() {
        mainLayer.portraitVip.setVisibility(View.VISIBLE);
	}

	@Override
	public void onError() {

	}
}
