/*
 * Handles the reply to an upgrade check made for one activity. Every outcome clears the activity's
 * isCheckingUpgrade flag and writes 1 or 0 under KEY_HAS_UPDATE in the "app" shared preferences.
 * Only a response whose has_update is exactly "1" stores 1, keeps the response on the activity as
 * upgradeHandler and sends empty message 888 to the given handler.
 */
package com.jm.android.selrelor.tools;

import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.handler.UpgradeHandler;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

class ActivityHelper$10 extends CommonRspHandler<UpgradeHandler> {
	final ActivityHelper outer;
	final SelreLorBaseActivity activity;
	final Handler handler;

	/**
	 * Holds the helper, the activity whose flag and preferences it updates, and the handler that
	 * gets the update message.
	 */
	ActivityHelper$10(ActivityHelper paramActivityHelper, SelreLorBaseActivity paramSelreLorBaseActivity, Handler paramHandler) {
		this.outer = paramActivityHelper;
		this.activity = paramSelreLorBaseActivity;
		this.handler = paramHandler;
	}

	@Override
	public void onFail(BaseJsonData paramBaseJsonData) {
		this.activity.isCheckingUpgrade = false;
		// Failure and error both count as no update, so a 1 left by an earlier check is
		// overwritten.
		this.activity.getSharedPreferences("app", 0).edit().putInt("KEY_HAS_UPDATE", 0).commit();
	}

	@Override
	public void onError(NetError paramNetError) {
		this.activity.isCheckingUpgrade = false;
		this.activity.getSharedPreferences("app", 0).edit().putInt("KEY_HAS_UPDATE", 0).commit();
	}

	@Override
	public void onResponse(UpgradeHandler paramUpgradeHandler) {
		this.activity.isCheckingUpgrade = false;
		this.activity.upgradeHandler = paramUpgradeHandler;
		// Values such as null, "", "0" or "true" all fall through and store 0.
		if ((!TextUtils.isEmpty(this.activity.upgradeHandler.has_update)) && ("1".equals(this.activity.upgradeHandler.has_update))) {
			this.activity.getSharedPreferences("app", 0).edit().putInt("KEY_HAS_UPDATE", 1).commit();
			// commit() writes synchronously before the message is sent, so code that handles the
			// message sees 1.
			this.handler.sendEmptyMessage(888);
			return;
		}
		this.activity.getSharedPreferences("app", 0).edit().putInt("KEY_HAS_UPDATE", 0).commit();
	}
}
