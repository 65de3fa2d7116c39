/*
 * Click handler that unmutes the owner's link service and asks the link controller to accept the
 * connection for the link id in owner.face2FaceInfo, between NBSEventTraceEngine enter and exit
 * calls.
 */
package com.jm.android.jmav.core.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class LinkClickListener implements View.OnClickListener {
	final JavView owner;

	LinkClickListener(JavView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		owner.linkService.setMuted(false);
		owner.linkController.requestConnectAccept(owner.getContext(),
				owner.face2FaceInfo.linkId);
		NBSEventTraceEngine.onClickEventExit();
	}
}
