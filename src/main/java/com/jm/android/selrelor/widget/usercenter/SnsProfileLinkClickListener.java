/*
 * Click handler that delegates to the owner's openSnsProfile and then records an event; its body
 * and label match SnsProfileClickListener exactly, so tracking can't distinguish the two.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.view.View;

import com.jm.android.selrelor.statistics.EventTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SnsProfileLinkClickListener implements View.OnClickListener{

	final MineHeaderLayout2 owner;

	SnsProfileLinkClickListener(MineHeaderLayout2 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		owner.openSnsProfile();
		EventTracker.onEvent(owner.mActivity, "我的聚美合并", "社区个人主页", true);
		NBSEventTraceEngine.onClickEventExit();
	}
}
