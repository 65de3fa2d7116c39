/*
 * Applies a server check of whether the app is forbidden. A 403 is broadcast to the upgrade
 * service along with an error url, and returned forbidden info is saved in preferences and may
 * open the queue screen in paused mode. Any other outcome, including errors and failures, marks
 * the app as not forbidden.
 */
package com.jm.android.selrelor.tools;

import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.AppQueueActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.UpgradeCheckService;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.ForbiddenHandler;
import com.jm.android.jumeisdk.RequestRecord;
import com.jm.android.jumeisdk.SelreLorPreference;

class ForbiddenCheckListener implements ApiTool.ApiListener {
	final ForbiddenHandler handler;
	final SelreLorBaseActivity activity;
	final SelreLorPreference settings;
	final ActivityUtils owner;

	ForbiddenCheckListener(ActivityUtils owner, ForbiddenHandler handler,
			SelreLorBaseActivity activity, SelreLorPreference settings) {
		this.owner = owner;
		this.handler = handler;
		this.activity = activity;
		this.settings = settings;
	}

	@Override
	public void onSuccess() {
		RequestRecord forbiddenInfo = null;
		if (handler.is403()) {
			String url = handler.errorUrl;
			// An empty or null url is replaced by the literal text "null", so the broadcast extra
			// is never empty.
			if (TextUtils.isEmpty(url)) {
				url = "null";
			}
			Intent intent = new Intent(activity, UpgradeCheckService.class);
			intent.setAction("com.jm.android.selrelor.action.systemdown");
			intent.putExtra("url", url);
			activity.sendBroadcast(intent);
			// Returns without touching the forbidden flag or the saved info.
			return;
		} else if (handler.forbiddenInfo != null) {
			forbiddenInfo = handler.forbiddenInfo;
			// The forbidden flag follows selected, and the whole info is saved alongside it.
			settings.setAppForbidden(forbiddenInfo.selected);
			settings.saveForbiddenInfo(forbiddenInfo);
		} else {
			settings.setAppForbidden(false);
			return;
		}

		// Only the forbiddenInfo branch reaches this point, so forbiddenInfo is not null here.
		if (forbiddenInfo.selected) {
			Intent intent = new Intent(activity,AppQueueActivity.class);
			intent.putExtra("pause", true);
			activity.startActivity(intent);
		}

	}

	@Override
	public void onError() {
		settings.setAppForbidden(false);
	}

	@Override
	public void onFail() {
		settings.setAppForbidden(false);
	}

}
