/*
 * Dialog action that postpones an upgrade: it stores a flag and the current time in user settings
 * under keys suffixed with the app version, then clears upgradeChecked.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import java.util.Calendar;

class UpgradeRemindLaterListener implements SelreLorDialog.OnClickListener {
	final UpgradeCheckService service;

	UpgradeRemindLaterListener(UpgradeCheckService service) {
		this.service = service;
	}

	@Override
	public void onClick() {
		SettingsManager sm = new SettingsManager(service.context)
				.useType(SettingsRegistry.SettingType.USER);
		sm.put("RemindUpgradeAfter" + AppConfig.appVersion, "true");
		sm.put("RemindUpgradeTime" + AppConfig.appVersion,
				Calendar.getInstance().getTime().getTime());

		// Clearing the flag lets UpgradeCheckHandler show a dialog again when a later 888 message
		// arrives.
		UpgradeCheckService.upgradeChecked = false;
	}
}
