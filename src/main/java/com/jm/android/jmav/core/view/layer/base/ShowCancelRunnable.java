/*
 * Runnable that, when run, makes the cancelBtn view of the given VCLayerView visible.
 */
package com.jm.android.jmav.core.view.layer.base;

import android.view.View;

class ShowCancelRunnable implements Runnable {

	final VCLayerView layerView;

	ShowCancelRunnable(VCLayerView view) {
		layerView = view;
	}

	@Override
	public void run() {
		layerView.cancelBtn.setVisibility(View.VISIBLE);
	}
}
