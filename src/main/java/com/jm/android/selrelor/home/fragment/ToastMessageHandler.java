/*
 * Handler that turns messages with what code 16 into short toasts on the fragment's activity;
 * other codes are ignored.
 */
package com.jm.android.selrelor.home.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.selrelor.tools.ToastHelper;

class ToastMessageHandler extends Handler {
    final HomeBaseFragment fragment;

    ToastMessageHandler(HomeBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 16:
                // Any message with code 16 must carry a non-null obj, and that object's toString()
                // becomes the toast text.
                String text = msg.obj.toString();
                ToastHelper.makeToast(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
