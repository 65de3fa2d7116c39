/*
 * Reacts to request errors by status code. Status 506 logs the user out through
 * SetActivity.logout3 and, when the context is an Activity, runs an ActivityRunnable on the UI
 * thread to open the login screen. Status 403 sends a broadcast addressed to UpgradeCheckService
 * with a systemdown action and a url extra. Every path returns 0, whatever the status.
 */
package com.jm.android.selrelor.base2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jm.android.selrelor.SetActivity;
import com.jm.android.selrelor.UpgradeCheckService;
import com.jm.android.jumeisdk.ErrorHandler;

import org.json.JSONObject;

public class UpgradeHandler2 implements ErrorHandler {
	private Context context;

	public UpgradeHandler2(Context context) {
		this.context = context;
	}

	@Override
	public int handleError(int statusCode, String errorMsg, Context context,
			JSONObject jsonResp) {
		if (statusCode == 506) {
			SetActivity.logout3(context);
			// A context that is not an Activity is still logged out but gets no login screen.
			if (context != null && context instanceof Activity) {
				((Activity) context).runOnUiThread(new ActivityRunnable(this,
						context));
			}
			return 0;
		}
		if (statusCode == 403) {
			JSONObject data = jsonResp.optJSONObject("data");
			if (data != null) {
				String url = data.optString("url");
				// org.json's optString gives an empty string, not null, for a missing key, so the
				// empty check is what sends a missing url to the else branch.
				if (url != null && !"".equals(url)) {
					Intent upgradeIntent = new Intent(context,
							UpgradeCheckService.class);
					upgradeIntent.setAction("com.jm.android.selrelor.action.systemdown");
					upgradeIntent.putExtra("url", url);
					context.sendBroadcast(upgradeIntent);
				} else {
					Intent upgradeIntent = new Intent(context,
							UpgradeCheckService.class);
					upgradeIntent.setAction("com.jm.android.selrelor.action.systemdown");
					// With no usable url the extra is the literal text "null", so the receiver
					// always gets a non-null string; for example {"data":{}} or a response without
					// data sends url="null".
					upgradeIntent.putExtra("url", "null");
					context.sendBroadcast(upgradeIntent);
				}
			} else {
				Intent upgradeIntent = new Intent(context,
						UpgradeCheckService.class);
				upgradeIntent.setAction("com.jm.android.selrelor.action.systemdown");
				upgradeIntent.putExtra("url", "null");
				context.sendBroadcast(upgradeIntent);
			}
			return 0;
		}
		return 0;
	}
}
