/*
 * API callback for CodeResultActivity that turns a request outcome into a state code and a
 * message. It stores both on the activity and then posts the code as an empty message to
 * resultHandler. Each callback first returns without acting if playHandler is null or the activity
 * is finishing. The message text comes from playHandler.message in every branch.
 */
package com.jm.android.selrelor.zxing;

import com.jm.android.selrelor.baselib.request.ApiTool;

class ResultApiListener implements ApiTool.ApiListener {

    final CodeResultActivity activity;

    ResultApiListener(CodeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (activity.playHandler == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A playHandler result of 1 maps to state 1; any other result, such as 0, maps to state 6.
        if (1 == activity.playHandler.result) {
            activity.resultState = 1;
            activity.m_sMessage = activity.playHandler.message;
        } else {
            activity.resultState = 6;
            activity.m_sMessage = activity.playHandler.message;
        }
        activity.resultHandler.sendEmptyMessage(activity.resultState);
    }

    @Override
    public void onFail() {
        if (activity.playHandler == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A failed request maps to state 2, the same code onError uses.
        activity.resultState = 2;
        activity.m_sMessage = activity.playHandler.message;
        activity.resultHandler.sendEmptyMessage(activity.resultState);
    }

    @Override
    public void onError() {
        if (activity.playHandler == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.resultState = 2;
        activity.m_sMessage = activity.playHandler.message;
        activity.resultHandler.sendEmptyMessage(activity.resultState);
    }

}
