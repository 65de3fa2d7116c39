/*
 * Default click handler for taps outside an ImageLabelView's dot; its body is only the monitoring
 * agent's trace enter and exit around nothing else.
 */
package com.jm.android.selrelor.social.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LabelClickListener implements View.OnClickListener {

	final ImageLabelView owner;

	LabelClickListener(ImageLabelView v) {
		owner = v;
	}

	@Override
	public void onClick(final View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		NBSEventTraceEngine.onClickEventExit();
	}

}
