/*
 * Handler on a given Looper that calls the start fragment's goToHomeActivity when it receives a
 * message with what code 2. Other codes are ignored.
 */
package com.jm.android.selrelor.home.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class StartFragmentHandler extends Handler {
    final StartFragment startFragment;

    StartFragmentHandler(StartFragment startFragment, Looper looper) {
        super(looper);
        this.startFragment = startFragment;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 2:
                startFragment.goToHomeActivity();
                break;
        }
    }
}
