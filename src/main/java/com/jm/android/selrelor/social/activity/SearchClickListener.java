/*
 * Opens the customer service search screen when the search bar is tapped, wrapped in the
 * click-tracing calls.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.usercenter.CustomerServiceSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SearchClickListener implements View.OnClickListener {

	private final CustomerServiceHomeActivity activity;

	SearchClickListener(CustomerServiceHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Enter and exit are paired around the navigation so the tap is traced as one click event.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		Intent intent = new Intent(activity, CustomerServiceSearchActivity.class);
		activity.startActivity(intent);
		NBSEventTraceEngine.onClickEventExit();
	}
}
