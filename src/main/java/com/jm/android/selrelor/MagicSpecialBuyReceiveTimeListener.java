/*
 * Delivery-time choice listener for the special-buy screen: stores the index in timeOption, shows
 * the option text, saves both to user settings and dismisses the dialog.
 */
package com.jm.android.selrelor;

import android.content.DialogInterface;
import android.widget.TextView;

import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

class MagicSpecialBuyReceiveTimeListener implements DialogInterface.OnClickListener {

    final MagicSpecialBuySubmitOrderActivity activity;
    final TextView view;
    final String[] options;

    MagicSpecialBuyReceiveTimeListener(MagicSpecialBuySubmitOrderActivity activity, TextView view, String[] options) {
        this.activity = activity;
        this.view = view;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is used directly as an index into options.
        activity.timeOption = which;
        // 收货时间
        view.setText(options[which]);
        SettingsManager settingMgr = new SettingsManager(activity)
                .useType(SettingsRegistry.SettingType.USER);
        // These are the same keys the magic-product time listener writes, so both screens share
        // one saved choice.
        settingMgr.put("paycenter_receive_position", which);
        settingMgr.put("paycenter_receive_time", options[which]);
        dialog.dismiss();
    }

}
