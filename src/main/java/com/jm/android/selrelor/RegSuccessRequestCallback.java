/*
 * Copies the ad handler's message to the activity and tells the activity's handler how the ad
 * request ended. It sends 777 on success and 888 on failure, and the handler then shows or hides
 * the ad image. Both sends are skipped when isHandlerValid rejects the handler.
 */
package com.jm.android.selrelor;

import android.content.Context;

import com.jm.android.selrelor.r.BaseRequestListener;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class RegSuccessRequestCallback extends BaseRequestListener {
    final RegSuccessActivity activity;

    RegSuccessRequestCallback(RegSuccessActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onExSuccess(ApiResponse apiResponse) {
        if (activity.isHandlerValid(activity.handler)) {
            activity.m_sMessage = activity.adHandler.message;
            activity.handler.sendEmptyMessage(777);
        }
    }

    @Override
    public void onExFailed(ApiResponse apiResponse) {
        if (activity.isHandlerValid(activity.handler)) {
            activity.m_sMessage = activity.adHandler.message;
            activity.handler.sendEmptyMessage(888);
        }
    }

    /**
     * An error sends nothing, so the ad image keeps its current visibility and the progress dialog
     * is not dismissed by this callback.
     */
    @Override
    public void onExError(RequestError error) {

    }
}
