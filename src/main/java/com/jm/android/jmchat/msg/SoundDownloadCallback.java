/*
 * Relays a voice-message download result from a Tencent IM callback to an IJmIM.IMCallBack,
 * logging failures first.
 */
package com.jm.android.jmchat.msg;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmim.interfaces.IJmIM;
import com.tencent.TIMCallBack;

import java.util.Locale;

/**
 * 语音下载结果回调
 */

class SoundDownloadCallback implements TIMCallBack {
    final IMSoundMsg owner;
    final IJmIM.IMCallBack callBack;

    SoundDownloadCallback(IMSoundMsg msg, IJmIM.IMCallBack callback) {
        owner = msg;
        callBack = callback;
    }

    @Override
    public void onError(int i, String s) {
        // Logging runs before the null check, so failures are recorded even when no callback was
        // given.
        JavLogger.error("JmIM.IMSoundMsg", String.format(Locale.getDefault(), "sound download failed, errorCode:%d, desc:%s", i, s));
        if (callBack != null) {
            callBack.onError(i, s, null);
        }
    }

    @Override
    public void onSuccess() {
        if (callBack != null) {
            // Success carries no value, so null is passed.
            callBack.onSuccess(null);
        }
    }
}
