/*
 * Handles the push-channel choice dialog in developer options. Choices 0 to 2 select the GT, Ali
 * or MI push type and turn push debug on, while choice 3 turns push debug off and leaves the type
 * unchanged.
 */
package com.jm.android.selrelor;

import android.content.DialogInterface;

import com.jm.android.selrelor.pushcontrol.PushHelper;

class PushChannelDialogListener implements DialogInterface.OnClickListener{

    final DeveloperOptionsActivity activity;

    PushChannelDialogListener(final DeveloperOptionsActivity aty)
    {
        activity = aty;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                PushHelper.setCurrentPushType(activity.mContext, "GTPush");
                PushHelper.setPushDebug(activity.mContext, true);
                break;
            case 1:
                PushHelper.setCurrentPushType(activity.mContext, "AliPush");
                PushHelper.setPushDebug(activity.mContext, true);
                break;
            case 2:
                PushHelper.setCurrentPushType(activity.mContext, "MIPush");
                PushHelper.setPushDebug(activity.mContext, true);
                break;
            case 3:
                PushHelper.setPushDebug(activity.mContext, false);
                break;
        }
        // The activity is notified after every choice so it can react to the changed developer
        // settings.
        activity.notifyDeveloperChanged();

    }
}
