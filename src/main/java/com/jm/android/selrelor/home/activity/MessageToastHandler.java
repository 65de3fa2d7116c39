/*
 * Handler that turns messages with what code 16 into short toasts on a base fragment activity;
 * messages with any other code are ignored.
 */
package com.jm.android.selrelor.home.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.tools.ToastHelper;

class MessageToastHandler extends Handler {
    final BaseFragmentActivity activity;

    MessageToastHandler(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 16:
                // A code 16 message with a null obj would throw here, so senders must always
                // attach an object.
                String msgStr = msg.obj.toString();
                ToastHelper.makeToast(activity, msgStr, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
