/*
 * Reports a details-screen request outcome. It copies addWishHandler's code and message into the
 * activity's m_code and m_sMessage, then posts 333 on fail, 555 on error and 7 on success to the
 * activity's handler. The response and error arguments are not read, so addWishHandler must be
 * non-null and already hold the result when a callback runs.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class PraiseDetailsPostRequestListener implements ApiRequest.ApiWithParamListener {
    final PraiseDetailsActivity activity;

    PraiseDetailsPostRequestListener(PraiseDetailsActivity activity) {
        this.activity = activity;
    }

    public void onFail(ApiResponse2 response) {
        // Nothing is posted when isHandlerValid rejects the handler.
        if (this.activity.isHandlerValid(this.activity.handler)) {
            // Concatenating with an empty string turns the numeric code into text, for example
            // 31400 becomes "31400".
            this.activity.m_code = "" + this.activity.addWishHandler.code;
            this.activity.m_sMessage = this.activity.addWishHandler.message;
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(333));
        }
    }

    public void onError(ApiRequest.JMError error) {
        if (this.activity.isHandlerValid(this.activity.handler)) {
            this.activity.m_code = "" + this.activity.addWishHandler.code;
            this.activity.m_sMessage = this.activity.addWishHandler.message;
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(555));
        }
    }

    public void onSuccess(ApiResponse2 response) {
        if (this.activity.isHandlerValid(this.activity.handler)) {
            this.activity.m_code = "" + this.activity.addWishHandler.code;
            this.activity.m_sMessage = this.activity.addWishHandler.message;
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(7));
        }
    }
}
