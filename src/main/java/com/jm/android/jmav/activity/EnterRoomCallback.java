/*
 * Callback for entering a room through TIM: success casts the result to TIMMessage and logs,
 * failure logs the code and text, and neither changes the activity.
 */
package com.jm.android.jmav.activity;

import android.util.Log;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

class EnterRoomCallback implements TIMValueCallBack {
    final AvActivity activity;

    EnterRoomCallback(AvActivity avActivity) {
        activity = avActivity;
    }

    @Override
    public void onSuccess(Object ob) {
        // A result that is not a TIMMessage throws ClassCastException here.
        TIMMessage result = (TIMMessage) ob;
        onEnterSuccess(result);
    }

    @Override
    public void onError(int i, String s) {
        Log.e("AvActivity", "enter error" + i + ": " + s);
    }

    public void onEnterSuccess(TIMMessage param) {
        Log.e("AvActivity", "enter success");
    }
}
