/*
 * Turns the outcome of a send-code request into a message for the activity's handler. Each
 * callback first hides the image dialog's progress and the activity's progress dialog. It then
 * posts 222 on success, 334 for codes 31624 or 31625 after requesting fresh dynamic data, or 333
 * otherwise. Nothing is posted while sendCodeHandler is null.
 */
package com.jm.android.selrelor.base;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class SendCodeListener implements ApiRequest.ApiWithParamListener {
    final VerifyMobileBaseActivity activity;

    SendCodeListener(VerifyMobileBaseActivity a) {
        activity = a;
    }

    @Override
    public void onSuccess(ApiResponse2 errorInfo) {
        if (activity.imageCodeDialog != null) {
            activity.imageCodeDialog.hideProgress();
        }
        activity.cancelProgressDialog();
        if (activity.sendCodeHandler != null) {
            // Here the message and code are stored only when sendCodeHandler is set. onFail and
            // onError store them before that check.
            activity.m_sMessage = errorInfo.getMessage();
            activity.code = errorInfo.getCode();
            // Code 0 alone counts as sent. For example, 0 posts 222 and closes the image dialog,
            // 31625 refreshes and posts 334, and 500 posts 333.
            if (activity.code == 0) {
                activity.handler.sendMessage(activity.handler.obtainMessage(222));
                if (activity.imageCodeDialog != null) {
                    activity.imageCodeDialog.dismiss();
                }
            } else {
                if (31624 == activity.code || 31625 == activity.code) {
                    // The 334 case in the activity's handler shows a progress dialog and calls
                    // getDynamicData again with the same arguments.
                    activity.getDynamicData(true, "need_refresh_smskey");
                    activity.handler.sendMessage(activity.handler.obtainMessage(334));
                } else {
                    activity.handler.sendMessage(activity.handler.obtainMessage(333));
                }
            }
        }
    }

    @Override
    public void onFail(ApiResponse2 errorInfo) {
        if (activity.imageCodeDialog != null) {
            activity.imageCodeDialog.hideProgress();
        }
        activity.cancelProgressDialog();
        // The message and code are recorded even if no message is posted afterwards.
        activity.m_sMessage = errorInfo.getMessage();
        activity.code = errorInfo.getCode();
        if (activity.sendCodeHandler != null) {
            if (31624 == activity.code || 31625 == activity.code) {
                activity.getDynamicData(true, "need_refresh_smskey");
                activity.handler.sendMessage(activity.handler.obtainMessage(334));
            } else {
                activity.handler.sendMessage(activity.handler.obtainMessage(333));
            }
        }
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        if (activity.imageCodeDialog != null) {
            activity.imageCodeDialog.hideProgress();
        }
        activity.cancelProgressDialog();
        // A transport-level error carries its own message and code but is routed by the same code
        // rules as a failed response.
        activity.m_sMessage = error.getMessage();
        activity.code = error.getCode();
        if (activity.sendCodeHandler != null) {
            if (31624 == activity.code || 31625 == activity.code) {
                activity.getDynamicData(true, "need_refresh_smskey");
                activity.handler.sendMessage(activity.handler.obtainMessage(334));
            } else {
                activity.handler.sendMessage(activity.handler.obtainMessage(333));
            }
        }
    }
}
