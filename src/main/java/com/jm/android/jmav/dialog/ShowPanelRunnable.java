/*
 * Shows the panel's loading layout first and then calls requestRecommend, so loading is visible as
 * the request starts.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

class ShowPanelRunnable implements Runnable {

	final StarShopDialog panel;

	ShowPanelRunnable(StarShopDialog panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.loadingLayout.setVisibility(View.VISIBLE);
		panel.requestRecommend();
	}
}
