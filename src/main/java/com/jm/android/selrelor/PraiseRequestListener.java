/*
 * Stores a PraiseActivity request's message and code, then posts 8 on success, 333 on fail and 444
 * on error to the activity's handler. Neither the handler nor the activity state is checked first,
 * so handler must be non-null when a callback arrives.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class PraiseRequestListener implements ApiRequest.ApiWithParamListener {
    final PraiseActivity activity;

    PraiseRequestListener(PraiseActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(ApiResponse2 response) {
        this.activity.m_sMessage = response.getMessage();
        // The code goes into the static SelreLorBaseActivity.code, which the dialog listeners later
        // compare with 31500.
        SelreLorBaseActivity.code = response.getCode();
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(8));
    }

    public void onFail(ApiResponse2 response) {
        this.activity.m_sMessage = response.getMessage();
        SelreLorBaseActivity.code =  response.getCode();
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(333));
    }

    public void onError(ApiRequest.JMError error) {
        this.activity.m_sMessage = error.getMessage();
        // This error's message and code replace earlier values, so a later 31500 check reads this
        // error's code.
        SelreLorBaseActivity.code = error.getCode();
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
    }
}
