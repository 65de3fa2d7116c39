/*
 * Saves a deferred upgrade reminder in user settings: a "true" flag and a timestamp, each under a
 * key for the current app version.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import java.util.Calendar;

class RemindUpgradeClickListener implements SelreLorDialog.OnClickListener {
    final SelreLorBaseActivity activity;

    RemindUpgradeClickListener(SelreLorBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        SettingsManager settingsManager = new SettingsManager(activity).useType(SettingsRegistry.SettingType.USER);
        // Because the keys include AppConfig.appVersion, a new version starts with no saved
        // reminder.
        settingsManager.put("RemindUpgradeAfter" + AppConfig.appVersion, "true");
        // Stores epoch milliseconds as a long, not as a string like the flag.
        settingsManager.put("RemindUpgradeTime" + AppConfig.appVersion, Calendar.getInstance().getTime().getTime());
    }
}
