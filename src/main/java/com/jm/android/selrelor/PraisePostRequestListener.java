/*
 * Copies addWishHandler's code and message into PraiseActivity's m_code and m_sMessage, then posts
 * 333 on fail, 555 on error and 7 on success to its handler. The callback arguments are not read,
 * so addWishHandler must be non-null and already hold the result. Nothing happens when
 * isHandlerValid rejects the handler.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class PraisePostRequestListener implements ApiRequest.ApiWithParamListener {
    final PraiseActivity activity;

    PraisePostRequestListener(PraiseActivity activity) {
        this.activity = activity;
    }

    public void onFail(ApiResponse2 response) {
        if (activity.isHandlerValid(activity.handler)) {
            // The code is turned into text by concatenation, for example 0 becomes "0".
            activity.m_code = "" + activity.addWishHandler.code;
            activity.m_sMessage = activity.addWishHandler.message;
            activity.handler.sendMessage(activity.handler.obtainMessage(333));
        }
    }

    public void onError(ApiRequest.JMError error) {
        if (activity.isHandlerValid(activity.handler)) {
            activity.m_code = "" + activity.addWishHandler.code;
            activity.m_sMessage = activity.addWishHandler.message;
            activity.handler.sendMessage(activity.handler.obtainMessage(555));
        }
    }

    public void onSuccess(ApiResponse2 response) {
        if (activity.isHandlerValid(activity.handler)) {
            activity.m_code = "" + activity.addWishHandler.code;
            activity.m_sMessage = activity.addWishHandler.message;
            activity.handler.sendMessage(activity.handler.obtainMessage(7));
        }
    }
}
