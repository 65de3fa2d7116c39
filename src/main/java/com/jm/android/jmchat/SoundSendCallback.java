/*
 * Wraps a caller's send callback for a message that may carry recorded sound. On success it
 * deletes the outgoing message's local recording, calls downloadSound on the sent message's sound
 * body and forwards to the wrapped callback. It also broadcasts 4096 when msgNotifyEnabled is set.
 * On error it forwards and broadcasts 4097 under the same condition.
 */
package com.jm.android.jmchat;

import android.text.TextUtils;

import com.jm.android.jmchat.msg.IMSoundMsg;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.msg.base.IM;

import java.io.File;

class SoundSendCallback implements IJmIM.IMCallBack {
    final JmChatIM chatIm;
    final IJmIM.IMCallBack callback;
    final IM message;

    SoundSendCallback(JmChatIM chatIm, IM message, IJmIM.IMCallBack callBack) {
        this.chatIm = chatIm;
        this.message = message;
        this.callback = callBack;
    }

    @Override
    public void onError(int i, String s, Object o) {
        handleError(i, s, (IM) o);
    }

    @Override
    public void onSuccess(Object o) {
        handleSuccess((IM) o);
    }

    public void handleSuccess(IM sentMessage) {
        // Only a last body of type SOUND touches files; the local path is deleted and the result
        // of delete is not checked.
        if (message.getLastBody() != null && TextUtils.equals(message.getLastBody().getType(), "SOUND")) {
            IMSoundMsg soundMsg = (IMSoundMsg) message.getLastBody();
            File localFile = new File(soundMsg.path);
            localFile.delete();
        }

        if (sentMessage.getLastBody() != null && TextUtils.equals(sentMessage.getLastBody().getType(), "SOUND")) {
            ((IMSoundMsg) sentMessage.getLastBody()).downloadSound(null);
        }

        if (callback != null) {
            callback.onSuccess(sentMessage);
        }
        if (chatIm.msgNotifyEnabled) {
            chatIm.sendBroadcast(4096);
        }
    }

    /**
     * The message parameter here is the one reported with the error, not the field.
     */
    public void handleError(int errCode, String errMsg, IM message) {
        if (callback != null) {
            callback.onError(errCode, errMsg, message);
        }
        if (chatIm.msgNotifyEnabled) {
            chatIm.sendBroadcast(4097);
        }
    }
}
