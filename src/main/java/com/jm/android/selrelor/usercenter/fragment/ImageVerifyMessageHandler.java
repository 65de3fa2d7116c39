/*
 * Shows error text sent from elsewhere as a short toast over the fragment's activity. Messages
 * whose what is 16 carry that text in obj, and every other message is ignored.
 */
package com.jm.android.selrelor.usercenter.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ImageVerifyMessageHandler extends Handler {

    final BaseUserCenterFragment fragment;

    ImageVerifyMessageHandler(BaseUserCenterFragment targetFragment) {
        this.fragment = targetFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 16:
                String errorMsg = msg.obj.toString();
                Toast.makeText(fragment.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
