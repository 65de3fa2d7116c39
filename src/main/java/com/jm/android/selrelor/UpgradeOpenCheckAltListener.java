/*
 * Dialog action that opens CheckUpgradeActivity from the application context, passing update_url
 * as the "url" extra when it is set, and then posts 889 to the service's handler.
 */
package com.jm.android.selrelor;

import android.content.Intent;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.selrelor.usercenter.component.activities.help.CheckUpgradeActivity;

class UpgradeOpenCheckAltListener implements SelreLorDialog.OnClickListener {
	final UpgradeCheckService service;

	UpgradeOpenCheckAltListener(UpgradeCheckService service) {
		this.service = service;
	}

	@Override
	public void onClick() {
		Intent intent = new Intent();
		if (UpgradeCheckService.upgradeHandler.update_url != null) {
			intent.putExtra("url", UpgradeCheckService.upgradeHandler.update_url);
		}
		intent.setClass(service.context.getApplicationContext(),
				CheckUpgradeActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required here because the application context is not an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.context.getApplicationContext().startActivity(intent);

		service.handler.sendEmptyMessage(889);
	}

}
