/*
 * Relays a local-file download result from a Tencent IM callback to an IJmIM.IMCallBack; a null
 * callback drops the result.
 */
package com.jm.android.jmchat.msg;

import com.jm.android.jmim.interfaces.IJmIM;
import com.tencent.TIMCallBack;

/**
 * 文件下载到本地的结果回调
 */

class FileToFileCallback implements TIMCallBack {
    final IMFileMsg owner;
    final IJmIM.IMCallBack callBack;

    FileToFileCallback(IMFileMsg msg, IJmIM.IMCallBack callback) {
        owner = msg;
        callBack = callback;
    }

    @Override
    public void onError(int i, String s) {
        if (callBack != null) {
            callBack.onError(i, s, null);
        }
    }

    @Override
    public void onSuccess() {
        if (callBack != null) {
            // TIMCallBack's success carries no value, so the caller receives null.
            callBack.onSuccess(null);
        }
    }
}
