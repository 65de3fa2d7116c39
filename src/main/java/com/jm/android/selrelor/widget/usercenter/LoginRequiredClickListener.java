/*
 * Click handler for card entries that need a signed-in user: with a non-empty URL it records the
 * label event, then opens the URL at once if logged in, or starts login for result with the URL
 * carried in the bundle so the flow can continue.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class LoginRequiredClickListener implements View.OnClickListener {

	final MineCardLayout owner;
	final String url;
	final String label;

	LoginRequiredClickListener(MineCardLayout owner, String url, String label) {
		this.owner = owner;
		this.url = url;
		this.label = label;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// An empty or null url makes the click do nothing but the trace calls, and no event is
		// recorded.
		if (!TextUtils.isEmpty(url)) {
			
			EventTracker.onEvent(owner.activity, "我的聚美合并",
					String.format("%s", label), true);
			if (SelreLorBaseActivity.isLoggedIn(owner.activity)) {
				UrlSchemeRouter.openUrlInContext(owner.activity, url);
			} else {
				// Log in first, then continue to the link.
				Bundle bundle = new Bundle();
				// The same 11111 is passed as the request code in the call below, so the two must
				// change together.
				bundle.putInt("requestcode", 11111);
				bundle.putString("scheme_from", url);
				LoginActivity.startLoginForResult(owner.activity,
						true, 11111, 19, bundle);
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
