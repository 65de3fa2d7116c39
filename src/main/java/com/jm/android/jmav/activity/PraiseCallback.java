/*
 * Callback for sending a praise message through TIM: success casts the result to TIMMessage and
 * logs an info line, failure logs the error code and text, and the activity is not touched.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.util.LogUtil;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

class PraiseCallback implements TIMValueCallBack {
    final AvActivity activity;

    PraiseCallback(AvActivity avActivity) {
        activity = avActivity;
    }

    @Override
    public void onSuccess(Object ob) {
        TIMMessage result = (TIMMessage) ob;
        onPraiseSuccess(result);
    }

    @Override
    public void onError(int i, String s) {
        LogUtil.error("AvActivity", "send praise error " + i + ": " + s);
    }

    public void onPraiseSuccess(TIMMessage param) {
        LogUtil.info("AvActivity", "send priase success");
    }
}
