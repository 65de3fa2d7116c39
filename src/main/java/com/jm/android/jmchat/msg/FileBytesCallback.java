/*
 * Relays a byte-array download result from a Tencent IM callback to an IJmIM.IMCallBack; a null
 * callback drops the result.
 */
package com.jm.android.jmchat.msg;

import com.jm.android.jmim.interfaces.IJmIM;
import com.tencent.TIMValueCallBack;

/**
 * 文件数据下载的结果回调
 */

class FileBytesCallback implements TIMValueCallBack<byte[]> {
    final IMFileMsg owner;
    final IJmIM.IMCallBack callBack;

    FileBytesCallback(IMFileMsg msg, IJmIM.IMCallBack callback) {
        owner = msg;
        callBack = callback;
    }

    @Override
    public void onError(int i, String s) {
        if (callBack != null) {
            // The error carries no extra data, hence null as the third argument.
            callBack.onError(i, s, null);
        }
    }

    @Override
    public void onSuccess(byte[] o) {
        if (callBack != null) {
            callBack.onSuccess(o);
        }
    }
}
