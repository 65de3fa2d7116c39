/*
 * Holds a file message's metadata and downloads its content through the SDK's TIMFileElem, either
 * to a path or into memory. The element must first be attached with setFileElem; without it, both
 * download methods fail at once with code -400. Results go to an optional IMCallBack, so a null
 * callback is allowed and the outcome is simply dropped.
 */
package com.jm.android.jmchat.msg;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.msg.base.IM;
import com.tencent.TIMCallBack;
import com.tencent.TIMFileElem;
import com.tencent.TIMValueCallBack;

public class IMFileMsg extends IM {
    public String uuid = null;
    public String path;
    public long fileSize;
    public String fileName;
    public byte[] data = null;
    public int taskId;
    /**
     * Excluded from JSON in both directions, so a deserialized message has no element until
     * setFileElem is called.
     */
    @JSONField(deserialize = false, serialize = false)
    private TIMFileElem fileElem;

    public void setFileElem(TIMFileElem elem) {
        this.fileElem = elem;
    }

    /**
     * Passes the SDK's error code and text through unchanged; success carries null because there
     * is no value to return.
     */
    public void downloadToFile(String path, final IJmIM.IMCallBack<Void> callBack) {
        if (fileElem == null) {
            if (callBack != null) {
                callBack.onError(-400, "TIMFileElem is null", null);
            }
            return;
        }
        fileElem.getToFile(path, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (callBack != null) {
                    callBack.onError(i, s, null);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        });
    }

    /**
     * Follows the same flow as downloadToFile, but the SDK returns the bytes, which go straight to
     * onSuccess.
     */
    public void downloadFile(final IJmIM.IMCallBack<byte[]> callBack) {
        if (fileElem == null) {
            if (callBack != null) {
                callBack.onError(-400, "TIMFileElem is null", null);
            }
            return;
        }
        fileElem.getFile(new TIMValueCallBack<byte[]>() {
            @Override
            public void onError(int i, String s) {
                if (callBack != null) {
                    callBack.onError(i, s, null);
                }
            }

            @Override
            public void onSuccess(byte[] bytes) {
                if (callBack != null) {
                    callBack.onSuccess(bytes);
                }
            }
        });
    }
}
