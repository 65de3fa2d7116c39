/*
 * Handler that shows a short toast on the home activity for each message whose what code is 16,
 * using the message object's text; other codes do nothing.
 */
package com.jm.android.selrelor.home.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.tools.ToastHelper;

class HomeToastHandler extends Handler {
    final HomeBaseFragmentActivity activity;

    HomeToastHandler(HomeBaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        switch (msg.what) {
            case 16:
                // For code 16, msg.obj must be non-null, since toString is called on it directly.
                String msgStr = msg.obj.toString();
                ToastHelper.makeToast(activity, msgStr, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
