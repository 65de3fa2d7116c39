/*
 * On a dialog click, opens the check upgrade screen. When the upgrade handler has an update url,
 * it is passed under the extra url.
 */
package com.jm.android.selrelor.tools;

import android.content.Intent;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.UpgradeHandler;
import com.selrelor.usercenter.component.activities.help.CheckUpgradeActivity;

class UpgradeDialogListener implements SelreLorDialog.OnClickListener {
	final UpgradeHandler upgradeHandler;
	final SelreLorBaseActivity activity;
	final ActivityUtils owner;

	UpgradeDialogListener(ActivityUtils owner, UpgradeHandler upgradeHandler,
			SelreLorBaseActivity activity) {
		this.owner = owner;
		this.upgradeHandler = upgradeHandler;
		this.activity = activity;
	}

	@Override
	public void onClick() {
		Intent intent = new Intent();
		// Without an update url, the screen starts with no url extra at all rather than a null
		// one.
		if (upgradeHandler.update_url != null) {
			intent.putExtra("url", upgradeHandler.update_url);
		}
		intent.setClass(activity, CheckUpgradeActivity.class);
		activity.startActivity(intent);
	}
}
