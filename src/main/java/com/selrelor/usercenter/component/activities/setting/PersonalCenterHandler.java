/*
 * Turns the numbered messages posted by the upload and user-info code into UI work on
 * PersonalCenterActivity. 222 calls setContent, 444, 666 and 777 toast m_sMessage, and 555 stores
 * and shows the new avatar. The progress dialog is dismissed for every message, including
 * unhandled codes such as 333.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.os.Handler;
import android.os.Message;

import com.selrelor.protocol.event.MineRefrashMsg;
import com.selrelor.usercenter.component.R;

import org.greenrobot.eventbus.EventBus;

class PersonalCenterHandler extends Handler {

    final PersonalCenterActivity activity;

    PersonalCenterHandler(PersonalCenterActivity activity) {

        // The no-argument Handler constructor binds to the looper of the thread that creates it.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissProgressDialog();
        switch (msg.what) {
            case 222:
                activity.setContent();
                break;
            case 444:
                activity.toastMessage(activity.m_sMessage);
                break;
            case 666:
            case 777:
                activity.toastMessage(activity.m_sMessage);
                break;
            case 555:
                final String avatarUrl = (String) msg.obj;
                activity.avatar = avatarUrl;
                activity.refreshAvatar(activity.avatar);
                // Subscribers on the default EventBus are notified after the avatar field is
                // updated.
                EventBus.getDefault().post(new MineRefrashMsg());
                activity.toastMessage(activity.getString(R.string.uc_notification_avatar_change_success));
                break;
        }

    }
}
