/*
 * Handles a pick in the environment chooser dialog, where which is the chosen index. Cached sign
 * tokens are cleared on every pick; only a pick differing from the stored index logs out, stores
 * and shows the new index, and notifies the activity.
 */
package com.jm.android.selrelor;

import android.content.DialogInterface;

import com.jm.android.selrelor.account.LoginAccountManager;
import com.jm.android.selrelor.baselib.jmtoken.SelreLorSignFactory;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.selrelor.usercenter.view.SetItemLayout;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

class EnvironmentDialogListener implements DialogInterface.OnClickListener {
    final DeveloperOptionsActivity activity;
    final SetItemLayout layout;

    EnvironmentDialogListener(DeveloperOptionsActivity activity, SetItemLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        SelreLorSignFactory.clearTokens(activity);
        // The stored index defaults to 4 when unset, so picking 4 on a fresh install counts as no
        // change, while picking 1 logs out and stores 1.
        if (PrefsHelper.getInstance(activity).getInt("environment", 4) != which) {
            LoginAccountManager.logoutCurrentUser();
            PrefsHelper.getInstance(activity).putInt("environment", which);
            activity.environmentIndex = which;
            // which must be a valid index into environmentNames for this lookup to succeed.
            layout.setSubTitle(activity.environmentNames[activity.environmentIndex]);
            if (AppConfig.debugEnabled) {
                SettingsManager settings = new SettingsManager(activity);
                settings.useType(SettingsRegistry.SettingType.USER).put("userTagId", "0");
            }
            activity.defaultText = "环境已变更,正在退出APP:";
            activity.notifyDeveloperChanged();
        }
    }
}
