/*
 * Turns the help-page request outcome into messages for the activity's handler: 222 when the
 * response result is 1, and 444 for any other result, a failure or an error. Each path stores a
 * text in m_sMessage before sending, so the text is in place when the handler runs.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class HelpPageRequestListener implements ApiRequest.ApiWithParamListener {
    final SelreLorMagicHlpActivity activity;

    HelpPageRequestListener(SelreLorMagicHlpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse2 apiResponse2) {
        // Reads the parsed activity.helpPageResp rather than its argument, and does nothing once
        // the activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (1 == activity.helpPageResp.result) {
            activity.m_sMessage = activity.helpPageResp.message;
            activity.handler.sendMessage(activity.handler.obtainMessage(222));
        } else {
            activity.m_sMessage = activity.helpPageResp.message;
            activity.handler.sendMessage(activity.handler.obtainMessage(444));
        }
    }

    @Override
    public void onFail(ApiResponse2 baseResponse) {
        activity.m_sMessage = activity.helpPageResp.message;
        activity.handler.sendMessage(activity.handler.obtainMessage(444));
    }

    @Override
    public void onError(ApiRequest.JMError jmError) {
        // The error path takes its text from the error itself, since it has no response object.
        activity.m_sMessage = jmError.getMessage();
        activity.handler.sendMessage(activity.handler.obtainMessage(444));
    }
}
