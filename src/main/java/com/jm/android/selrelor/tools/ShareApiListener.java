/*
 * Records whether a bottom data request worked. Each outcome posts a message to the handler, with
 * what 1 on success or 0 otherwise and the tag as obj, and stores the same flag both in the app
 * preferences and on the activity. A success also saves the button click time from the parsed
 * reply into the settings.
 */
package com.jm.android.selrelor.tools;

import android.os.Handler;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

class ShareApiListener implements ApiTool.ApiListener {
	final Handler handler;
	final String tag;
	final SelreLorBaseActivity activity;
	final DynamicInitHandler dynamicInitHandler;
	final ActivityUtils owner;

	ShareApiListener(ActivityUtils owner, Handler handler, String tag,
			SelreLorBaseActivity activity, DynamicInitHandler dynamicInitHandler) {
		this.owner = owner;
		this.handler = handler;
		this.tag = tag;
		this.activity = activity;
		this.dynamicInitHandler = dynamicInitHandler;
	}

	@Override
	public void onSuccess() {
		// Passing the tag as obj lets the handler tell which request finished.
		handler.sendMessage(handler.obtainMessage(1, tag));

		AppPreferences.getInstance(activity).setBottomDataSuccess(true);
		activity.is_bottom_success = true;

		// The value is stored under the SELRELOR setting type with the key btn_click_time.
		new SettingsManager(activity)
				.useType(SettingsRegistry.SettingType.SELRELOR).put(
						"btn_click_time", dynamicInitHandler.btn_click_time);

	}

	@Override
	public void onFail() {
		handler.sendMessage(handler.obtainMessage(0, tag));
		AppPreferences.getInstance(activity).setBottomDataSuccess(false);
		activity.is_bottom_success = false;
	}

	@Override
	public void onError() {
		// Handled the same way as onFail.
		handler.sendMessage(handler.obtainMessage(0, tag));
		AppPreferences.getInstance(activity).setBottomDataSuccess(false);
		activity.is_bottom_success = false;

	}

}
