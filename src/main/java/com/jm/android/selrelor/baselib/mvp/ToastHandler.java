/*
 * Shows a short Android toast of a message's object text whenever the handler receives a message
 * whose what code is 16.
 */
package com.jm.android.selrelor.baselib.mvp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler {

    final ToastView view;

    ToastHandler(ToastView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 16:
                // msg.obj must be non-null here; other what codes are ignored.
                String message = msg.obj.toString();
                Toast.makeText(view.getContext(), message , Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
