/*
 * Runs a restart countdown for DeveloperOptionsActivity. Each 4097 message shows a toast with the
 * seconds left, then posts itself again one second later with one fewer second; at zero it clears
 * AppConfigManager and exits the process.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.jumeisdk.app.AppConfigManager;

class DebugCountdownCallback implements Handler.Callback {
    /** Android lint warning - this class has a strong reference */
    @SuppressWarnings("all")
    final DeveloperOptionsActivity activity;

    DebugCountdownCallback(DeveloperOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // arg1 holds the seconds remaining.
            case 4097:
                int countdown = msg.arg1;
                if (0 == countdown) {
                    AppConfigManager.getInstance().clear();
                    System.exit(0);
                } else {
                    // Cancels the previous toast so only one countdown toast is shown at a time.
                    activity.toast.cancel();
                    activity.toast = Toast.makeText(activity.mContext, activity.defaultText + countdown + "s", Toast.LENGTH_SHORT);
                    activity.toast.show();
                    Message message = new Message();
                    message.what = 4097;
                    // Starting at 3 shows 3s, 2s and 1s, then the message with 0 exits.
                    message.arg1 = (--countdown);
                    activity.handler.sendMessageDelayed(message, 1000);
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
