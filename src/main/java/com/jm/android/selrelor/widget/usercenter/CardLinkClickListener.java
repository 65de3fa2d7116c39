/*
 * Click handler for a card entry: it records a tracking event named by the label, then opens the
 * URL through the scheme router when the URL is not empty.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.statistics.EventTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class CardLinkClickListener implements View.OnClickListener {

	final MineCardLayout owner;
	final String url;
	final String label;

	/**
	 * Takes label before url, the reverse of LoginRequiredClickListener's argument order.
	 */
	CardLinkClickListener(MineCardLayout owner, String label, String url) {
		this.owner = owner;
		this.label = label;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Recorded even when url is empty; a null label is recorded as the text "null".
		EventTracker.onEvent(owner.activity, "我的聚美合并",
				String.format("%s", label), true);
		if (!TextUtils.isEmpty(url)) {
			UrlSchemeRouter.openUrlInContext(owner.activity, url);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
