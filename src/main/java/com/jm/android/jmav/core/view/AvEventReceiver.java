/*
 * Receives broadcasts for the live view and routes each by its action string to AbsAvView. Logout
 * and user-close stop the live session, a log-upload action reports the given description, a close
 * action removes the upload notification, and connectivity changes reapply the network type. The
 * branches that stop the session or touch the network type act only while RoomSession reports room
 * state 2. In any other state those broadcasts are ignored.
 */
package com.jm.android.jmav.core.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.NetworkUtils;

class AvEventReceiver extends BroadcastReceiver {

    final AbsAvView view;

    AvEventReceiver(AbsAvView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.android.jm.im.USER_LOGOUT")) {
            // Same room-state check as the user-close branch, so a logout in any other state stops
            // nothing.
            if (RoomSession.getRoomState() == 2) {
                view.stopLive();
            }
        } else if (intent.getAction().equals("action.upload.log")) {
            String desc = intent.getStringExtra("desc");
            JavLogger.reportError(desc);
            // Cancelling view.closeUploadIntent on the alarm manager drops any alarm scheduled
            // with that intent once the report is sent.
            view.alarmManager.cancel(view.closeUploadIntent);
            Toast.makeText(view.getContext(), "问题已经报告给星禾, 感谢您的支持!", Toast.LENGTH_LONG).show();
        } else if (intent.getAction().equals("action.close.upload.notification")) {
            // Only a notification posted under id 123456 is removed by this cancel.
            view.notificationManager.cancel(123456);
        } else if (intent.getAction().equals("action.user.close")) {
            if (RoomSession.getRoomState() == 2) {
                view.stopLive();
            }
        } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (RoomSession.getRoomState() == 2) {
                int netType = NetworkUtils.getNetworkType(view.getContext());
                // The toast appears only on a mobile network whose type differs from the last applied
                // network type. The type is reapplied in state 2 either way.
                if (NetworkUtils.isMobileNetwork(view.getContext()) && netType != view.lastNetType) {
                    String notice;
                    // The notice depends on whether the self member holds permission 2L: the
                    // create-room text if so, otherwise the enter-room text.
                    if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                        notice = view.getContext().getString(R.string.jav_create_with_no_wifi);
                    } else {
                        notice = view.getContext().getString(R.string.jav_enter_with_no_wifi);
                    }
                    Toast.makeText(view.getContext(), notice, Toast.LENGTH_LONG).show();
                }
                view.applyNetworkType(netType);
            }
        }
    }
}
