/*
 * Delivery-time choice listener: records the chosen index on the activity, shows the matching
 * option in the given TextView, saves both to user settings, then dismisses the dialog.
 */
package com.jm.android.selrelor;

import android.content.DialogInterface;
import android.widget.TextView;

import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

class MagicProductReceiveTimeListener implements DialogInterface.OnClickListener {

    final MagicProductActivity activity;
    final TextView view;
    final String[] options;

    MagicProductReceiveTimeListener(MagicProductActivity activity, TextView view, String[] options) {
        this.activity = activity;
        this.view = view;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes options directly, so options must list the same items the dialog showed.
        activity.deliveryIndex = which;
        // 收货时间
        view.setText(options[which]);
        SettingsManager settingMgr = new SettingsManager(activity)
                .useType(SettingsRegistry.SettingType.USER);
        // Index and label are saved under separate keys so either can be read back later.
        settingMgr.put("paycenter_receive_position", which);
        settingMgr.put("paycenter_receive_time", options[which]);
        dialog.dismiss();
    }

}
