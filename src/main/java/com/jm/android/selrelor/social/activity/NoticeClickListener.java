/*
 * Opens the notice URL that updateView stored on the activity, wrapped in the click-tracing calls.
 */
package com.jm.android.selrelor.social.activity;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NoticeClickListener implements View.OnClickListener {

	private final CustomerServiceHomeActivity activity;

	NoticeClickListener(CustomerServiceHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// An empty URL, including the initial "" default, opens nothing; the exit call before
		// returning keeps enter and exit paired.
		if (TextUtils.isEmpty(activity.noticeUrl)) {
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		URLSchemeEngine.openScheme(activity, activity.noticeUrl);
		NBSEventTraceEngine.onClickEventExit();
	}
}
