package com.jm.android.selrelor;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;

/**
 * The detail help page's answer, posted with the page's codes: 222 when the page came back
 * (result 1), 333 when the server refused it, 444 with the error's text when the request failed.
 */
class HelpPageListener implements ApiRequest.ApiWithParamListener {
    final ProductDetailsHelpActivity activity;

    HelpPageListener(ProductDetailsHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseJsonData data) {
        if (!activity.isFinishing()) {
            activity.m_sMessage = activity.helpPage.message;
            activity.handler.sendEmptyMessage(1 == activity.helpPage.result ? 222 : 333);
        }
    }

    @Override
    public void onFail(BaseJsonData data) {
        activity.m_sMessage = activity.helpPage.message;
        activity.handler.sendEmptyMessage(333);
    }

    @Override
    public void onError(NetError error) {
        activity.m_sMessage = error.getMessage();
        activity.handler.sendEmptyMessage(444);
    }
}
