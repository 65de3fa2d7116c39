/*
 * Click handler that unmutes the owner's link service and then asks the link controller to refuse
 * the connection for the link id in owner.face2FaceInfo.
 */
package com.jm.android.jmav.core.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AltLinkClickListener implements View.OnClickListener {
	final JavView owner;

	AltLinkClickListener(JavView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		owner.linkService.setMuted(false);
		owner.linkController.requestConnectRefused(owner.getContext(),
				owner.face2FaceInfo.linkId);
		NBSEventTraceEngine.onClickEventExit();
	}
}
