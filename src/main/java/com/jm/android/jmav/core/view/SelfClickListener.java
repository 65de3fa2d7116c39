/*
 * Click handler bound to one user id. Each click posts a message to the owner's messageHandler
 * carrying what 458753 and that id, so the work runs later through the handler instead of inside
 * onClick.
 */
package com.jm.android.jmav.core.view;

import android.os.Message;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SelfClickListener implements View.OnClickListener {
	final JavView owner;

	final String userId;

	SelfClickListener(JavView owner, String userId) {
		this.owner = owner;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		Message msg = owner.messageHandler.obtainMessage();
		// UserClickListener sends this same code, so both listeners reach the same handler case.
		msg.what = 458753;
		msg.obj = userId;
		owner.messageHandler.sendMessage(msg);
		NBSEventTraceEngine.onClickEventExit();
	}
}
