/*
 * Shows one upgrade dialog per check when message 888 arrives. The static upgradeChecked flag
 * blocks repeats, and a force_update of "1", in any case, picks the forced dialog while any other
 * value picks the reminder.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;

class UpgradeCheckHandler extends Handler {
	final UpgradeCheckService service;

	UpgradeCheckHandler(UpgradeCheckService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 888:
			if (!UpgradeCheckService.upgradeChecked) {
				UpgradeCheckService.upgradeChecked = true;
				if (UpgradeCheckService.upgradeInfo.force_update != null
						&& "1".equalsIgnoreCase(UpgradeCheckService.upgradeInfo.force_update)) {
					service.showUpgradeDialog();
				} else {
					service.showRemindDialog();
				}
			}
			break;
		}
	}
}
