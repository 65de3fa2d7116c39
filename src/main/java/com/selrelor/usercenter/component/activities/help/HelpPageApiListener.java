/*
 * Turns the result of the help-page request into a message for the activity's handler. Each
 * callback first stores a text in the activity's m_sMessage, then posts code 222 when the result
 * is 1 and 444 in every other case, so the handler can read that text.
 */
package com.selrelor.usercenter.component.activities.help;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

class HelpPageApiListener implements ApiRequest.ApiWithParamListener {
    final SelreLorHlpActivity activity;

    HelpPageApiListener(SelreLorHlpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseJsonData response) {
        // When the activity's context is unavailable, the response is dropped and no message is
        // posted.
        if (!activity.isContextAvailiable()) return;

        if (1 == activity.helpPageResp.result) {
            activity.m_sMessage = activity.helpPageResp.message;
            activity.handle.sendMessage(activity.handle.obtainMessage(222));
        } else {
            activity.m_sMessage = activity.helpPageResp.message;
            activity.handle.sendMessage(activity.handle.obtainMessage(444));
        }
    }

    @Override
    public void onFail(BaseJsonData response) {
        activity.m_sMessage = activity.helpPageResp.message;
        activity.handle.sendMessage(activity.handle.obtainMessage(444));
    }

    @Override
    public void onError(NetError error) {
        // Network errors carry no response, so the text comes from the error itself.
        activity.m_sMessage = error.getMessage();
        activity.handle.sendMessage(activity.handle.obtainMessage(444));
    }
}
