/*
 * Click listener for the star shop image: it asks an AvActivity host to check permission and show,
 * and ImageUrlJumpListener opens the star shop URL on confirmation.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.jm.android.jmav.activity.AvActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ImageClickListener implements View.OnClickListener {

	final StarShopDialog panel;

	ImageClickListener(StarShopDialog panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Other activity types get only the trace calls.
		if (panel.activity instanceof AvActivity) {
			((AvActivity) panel.activity).checkPermissionAndShow(true, new ImageUrlJumpListener(this));
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
