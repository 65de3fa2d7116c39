/*
 * Dialog action that starts CheckUpgradeActivity with update_url, if set, under the "url" extra
 * and then sends 889 to service.handler; its body matches UpgradeOpenCheckAltListener.
 */
package com.jm.android.selrelor;

import android.content.Intent;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.selrelor.usercenter.component.activities.help.CheckUpgradeActivity;

class UpgradeOpenCheckListener implements SelreLorDialog.OnClickListener {
	final UpgradeCheckService service;

	UpgradeOpenCheckListener(UpgradeCheckService service) {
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
		// Starting an activity from a context that is not an activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.context.getApplicationContext().startActivity(intent);

		service.handler.sendEmptyMessage(889);
	}

}
