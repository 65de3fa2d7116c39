/*
 * Click handler for the header avatar: it opens the personal center for the user captured at
 * construction, then records a tracking event, all inside one trace enter/exit pair.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.view.View;

import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.usercenter.MineActivity;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class AvatarClickListener implements View.OnClickListener {

	final MineHeaderLayout2 owner;
	/**
	 * Captured once and final, so showing a different user needs a new listener.
	 */
	final HomeIndexResp.HomeIndexUser user;

	AvatarClickListener(MineHeaderLayout2 owner, HomeIndexResp.HomeIndexUser user) {
		this.owner = owner;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		MineActivity.openPersonalCenter(owner.mActivity, user);
		EventTracker.onEvent(owner.mActivity, "我的聚美合并", "头像", true);
		NBSEventTraceEngine.onClickEventExit();
	}

}
