/*
 * Handles the reply to the total-tip request. It sends a red-envelope message whose text is built
 * around the amount, and on success it updates the room's total hot value. On error or failure it
 * still sends the envelope, falling back to the activity's stored redEnvelopeMsg total. Each path
 * runs the ApiCallback super method first and then logs.
 */
package com.jm.android.jmav.activity;

import android.text.TextUtils;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.TotalTip;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class AvTotalGratuityCallback extends ApiCallback {
    final AvActivity activity;
    final String amount;
    final FastJsonCommonHandler handler;
    final int type;
    final String subtitle;
    final String title;


    AvTotalGratuityCallback(AvActivity avActivity, String s, int i, String s1, String s2, FastJsonCommonHandler fastJsonCommonHandler) {
        super();
        activity = avActivity;
        amount = s;
        type = i;
        title = s1;
        subtitle = s2;
        handler = fastJsonCommonHandler;
    }


    @Override
    public void onError(RequestError requestError) {
        super.onError(requestError);
        JavLogger.info("AvActivity", "getTotalGratuity onError: " + requestError.getMessage());
        // The fallback needs a non-empty amount and a non-null activity.redEnvelopeMsg. Its
        // redEnvelope_totalreward stands in for the total the request would have returned.
        if (!TextUtils.isEmpty(amount) && activity.redEnvelopeMsg != null)
            activity.sendRedEnvelope((new StringBuilder()).append("\u53d1\u4e86\u4e00\u4e2a").append(amount).append("\u5143\u7684\u7ea2\u5305").toString(), amount, activity.redEnvelopeMsg.redEnvelope_totalreward, "", type, title, subtitle);
    }


    @Override
    public void onFailed(ApiResponse apiresponse) {
        super.onFailed(apiresponse);
        JavLogger.info("AvActivity", "getTotalGratuity onFailed");
        if (!TextUtils.isEmpty(amount) && activity.redEnvelopeMsg != null)
            activity.sendRedEnvelope((new StringBuilder()).append("\u53d1\u4e86\u4e00\u4e2a").append(amount).append("\u5143\u7684\u7ea2\u5305").toString(), amount, activity.redEnvelopeMsg.redEnvelope_totalreward, "", type, title, subtitle);
    }


    @Override
    public void onSuccess(ApiResponse apiresponse) {
        super.onSuccess(apiresponse);
        // A null parse result skips everything below, so no envelope is sent and the hot value is
        // not updated.
        TotalTip totalTip = (TotalTip) getRsp(apiresponse);
        if (totalTip != null) {
            // The log prints the handler's own data, cast to TotalTip, and not the totalTip parsed
            // above.
            JavLogger.info("AvActivity", ((TotalTip) handler.getData()).toString());
            if (!TextUtils.isEmpty(amount))
                activity.sendRedEnvelope((new StringBuilder()).append("\u53d1\u4e86\u4e00\u4e2a").append(amount).append("\u5143\u7684\u7ea2\u5305").toString(), amount, totalTip.tipTotalAmount, "", type, title, subtitle);
            // totalHot is stored on the activity and also pushed to roomController, so both stay
            // in step. This happens even when amount is empty.
            activity.memberText = totalTip.totalHot;
            activity.roomController.updateTotalHot(totalTip.totalHot);
        }
    }
}
