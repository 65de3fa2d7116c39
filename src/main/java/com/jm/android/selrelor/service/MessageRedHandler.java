package com.jm.android.selrelor.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.jm.android.selrelor.SelreLorApplication;

final class MessageRedHandler extends Handler {

    MessageRedHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11992: // delayed fetch
                Log.e("###", "DELAY_GET_MESSAGE_RED invoked");
                MessageRedHelper.fetchMessageRed();
                break;
            case 11990: // hide
                MessageRedHelper.messageRedCache.goneMessageView();
                break;
            case 11991: // show
                MessageRedHelper.messageRedCache.showMessageView(SelreLorApplication.appContext);
                break;
        }
    }
}
