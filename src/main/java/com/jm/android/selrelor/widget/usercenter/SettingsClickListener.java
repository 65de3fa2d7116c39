/*
 * Click handler for the settings entry: it builds an intent for the settings screen, copies the
 * user's profile fields into extras when a user is set, starts it for result and records an event.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.SetActivity;
import com.jm.android.selrelor.statistics.EventTracker;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class SettingsClickListener implements View.OnClickListener {

	/**
	 * No constructor sets this; it must be assigned before a click, because onClick dereferences
	 * it.
	 */
	MineHeaderLayout owner;
	HomeIndexResp.HomeIndexUser user;

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		Intent intent = new Intent(owner.activity, SetActivity.class);
		// With a null user the intent carries no extras at all, not even show_personal_center.
		if (null != user) {	
			intent.putExtra("uid", user.getUid());
			intent.putExtra("avatar", user.getAvatar_small());
			intent.putExtra("privilege_group_name", user.getPrivilege_group_name());
			intent.putExtra("next_group_level_name", user.getNext_group_level_name());
			intent.putExtra("order_amount", user.getOrder_amount());
			intent.putExtra("target_amount", user.getTarget_amount());
			intent.putExtra("upgrade_info", user.getUpgrade_info());
			intent.putExtra("tips", user.getTips());
			intent.putExtra("nickname", user.getNickName());
			intent.putExtra("mobile", user.getMobile());
			intent.putExtra("rules", user.getRules());
			intent.putExtra("show_personal_center", true);
		}
		
		// Request code 1000 is the value the owner's activity receives in its result callback.
		owner.activity.startActivityForResult(intent,
				1000);
		EventTracker.onEvent(owner.activity, "我的聚美合并",
				"设置", true);
		NBSEventTraceEngine.onClickEventExit();
	}



}
