/*
 * Stores a details-screen request's message and code, then posts to the activity's uiHandler: 8 on
 * success, 444 on fail and 555 on error. Unlike the post listener, it reads the response or error
 * itself. It also checks neither the handler nor the activity state before posting, so uiHandler
 * must be non-null.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class PraiseDetailsRequestListener implements ApiRequest.ApiWithParamListener {
    final PraiseDetailsActivity activity;

    PraiseDetailsRequestListener(PraiseDetailsActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(ApiResponse2 response) {
        // The message is stored before posting, so whatever handles message 8 reads this
        // response's text.
        this.activity.m_sMessage = response.getMessage();
        // The code is stored in the static SelreLorBaseActivity.code.
        SelreLorBaseActivity.code = response.getCode();
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(8));
    }

    public void onFail(ApiResponse2 response) {
        this.activity.m_sMessage = response.getMessage();
        SelreLorBaseActivity.code = response.getCode();
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(444));
    }

    public void onError(ApiRequest.JMError error) {
        this.activity.m_sMessage = error.getMessage();
        SelreLorBaseActivity.code = error.getCode();
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(555));
    }
}
