/*
 * Turns help page API callbacks into handler messages for the help activity. Result 1 sends 222,
 * and any other result, a failure or an error sends 444. Each path first copies a text into
 * m_sMessage, which the handler reads when it shows an alert.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class HelpApiListener implements ApiRequest.ApiWithParamListener {
    final ProductDetailsHelp2Activity activity;

    HelpApiListener(ProductDetailsHelp2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse2 response) {
        // A null or finishing activity gets no message on success. The fail and error paths below
        // have no such check.
        if (this.activity != null && !this.activity.isFinishing()) {
            if (1 == this.activity.helpPage.result) {
                this.activity.m_sMessage = this.activity.helpPage.message;
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(222));
                return;
            }
            this.activity.m_sMessage = this.activity.helpPage.message;
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
        }
    }

    @Override
    public void onFail(ApiResponse2 response) {
        this.activity.m_sMessage = this.activity.helpPage.message;
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        // An error carries no page data, so the alert text comes from the error itself.
        this.activity.m_sMessage = error.getMessage();
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
    }
}
