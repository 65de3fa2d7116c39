/*
 * An IM callback that resends the held AvImMessage through activity.sendIm after a failed send,
 * passing itself as the callback again. Retries keep coming back here until the counter check
 * stops them.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.core.im.AvImMessage;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.msg.base.IM;

class AvImRetryCallback
        implements IJmIM.IMCallBack {
    final AvActivity activity;
    final AvImMessage message;


    AvImRetryCallback(AvActivity avActivity, AvImMessage msg) {
        activity = avActivity;
        message = msg;
    }


    @Override
    public void onError(int i, String s, Object obj) {
        retryOnError(i, s, (IM) obj);
    }


    @Override
    public void onSuccess(Object obj) {
        onMessageSent((IM) obj);
    }


    public void onMessageSent(IM im) {
    }


    // resends the message, at most three times
    public void retryOnError(int i, String s, IM im) {
        // The counter is the activity's redEnvelopeIndex and is not reset here, so every instance
        // draws on the same budget. Once it reaches 3, no callback of this kind resends.
        if (activity.redEnvelopeIndex++ < 3)
            activity.sendIm(message.getIm(), this);
    }

}
