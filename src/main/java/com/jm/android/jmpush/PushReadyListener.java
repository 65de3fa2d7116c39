/*
 * Callback for the registration id, push type and result once push is ready; its fields are
 * implicit constants fixed at null.
 */
package com.jm.android.jmpush;

/**
 * 提供推送给上层回调的用途
 */
public interface PushReadyListener {

    String regIdSlot = null;
    String typeSlot  = null;
    String extraSlot = null;

    void onReady(String regId,String pushType,String extra,String callBackResult,String resultCode);
}
