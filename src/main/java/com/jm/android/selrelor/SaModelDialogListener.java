/*
 * Handles the SA model choice dialog. It logs the chosen index, saves it as the "sa_model"
 * preference, shows the matching name on the row and then tells the activity, after setting its
 * exit message.
 */
package com.jm.android.selrelor;

import android.content.DialogInterface;

import com.jm.android.selrelor.usercenter.view.SetItemLayout;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.selrelor.baselib.util.PrefsHelper;

class SaModelDialogListener implements DialogInterface.OnClickListener{

    final DeveloperOptionsActivity activity;
    final SetItemLayout layout;

    SaModelDialogListener(final DeveloperOptionsActivity aty, final SetItemLayout layout)
    {
        activity = aty;
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SelrelorLogManager.getInstance().info("SA_MODEL", "which sa model, id = " + which);
        // The index is stored before the row and activity are updated, so the preference already
        // holds the new model when the activity is notified.
        PrefsHelper.getInstance(activity.mContext).putInt("sa_model", which);

        // which must be a valid index into debugModeNames, otherwise this throws after the
        // preference has already been saved.
        layout.setSubTitle(activity.debugModeNames[which]);
        // defaultText is set before notifyDeveloperChanged so the activity has the mode-change
        // exit text when it reacts.
        activity.defaultText = "模式已变更,正在退出APP:";
        activity.notifyDeveloperChanged();

    }
}
