/*
 * Opens the detail page of the forwarded post when the forward container is tapped, reading the
 * post id from the layout's forwardInfo.
 */
package com.jm.android.selrelor.social.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ForwardClickListener implements View.OnClickListener {

	final SocialDetailFrowardContainerLayout layout;

	ForwardClickListener(SocialDetailFrowardContainerLayout l) {
		layout = l;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// If no forward info is bound, nothing opens, but the trace exit still runs.
		if (layout.forwardInfo != null) {
			layout.openDetail(layout.forwardInfo.post_id);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
