/*
 * Callbacks for the order submission request. Each copies the response or error message to the
 * activity and its code to SelreLorBaseActivity.code, then posts 601 on success or 602 on failure
 * and on error.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class SubmitOrderListener implements ApiRequest.ApiWithParamListener {
    final MagicSpecialBuySubmitOrderActivity activity;

    SubmitOrderListener(MagicSpecialBuySubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse2 response) {
        // The message and code are written before the message is posted, so the handler reads this
        // response's values.
        activity.m_sMessage = response.getMessage();
        SelreLorBaseActivity.code = response.getCode();
        activity.handler.sendMessage(activity.handler.obtainMessage(601));
    }

    @Override
    public void onFail(ApiResponse2 response) {
        activity.m_sMessage = response.getMessage();
        // code is a static on SelreLorBaseActivity, so the last writer from any screen wins.
        SelreLorBaseActivity.code = response.getCode();
        activity.handler.sendMessage(activity.handler.obtainMessage(602));
    }

    @Override
    public void onError(ApiRequest.JMError e) {
        activity.m_sMessage = e.getErrorMessage();
        // An error reuses 602, the same code as onFail, so the two can be told apart only through
        // the stored code and message.
        SelreLorBaseActivity.code = e.getErrorCode();
        activity.handler.sendMessage(activity.handler.obtainMessage(602));
    }
}
