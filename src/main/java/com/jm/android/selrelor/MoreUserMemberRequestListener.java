/*
 * Callbacks for the member-info request. On success the account message is copied and 222 is
 * posted; on error the error text is copied and 444 is posted. Both act only while the activity's
 * handler is still valid.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class MoreUserMemberRequestListener implements ApiRequest.ApiWithParamListener {
    final MoreUserMemberActivity activity;

    MoreUserMemberRequestListener(MoreUserMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse2 response) {
        if (activity.isHandlerValid(activity.handler)) {
            activity.m_sMessage = activity.accountInfo.message;
            activity.handler.sendMessage(activity.handler.obtainMessage(222));
        }
    }

    @Override
    public void onFail(ApiResponse2 response) {
        // A failed response posts no message, so MoreUserMemberHandler does not run for it.
        if (!activity.isHandlerValid(activity.handler)) {
            return;
        }
    }

    @Override
    public void onError(ApiRequest.JMError e) {
        if (activity.isHandlerValid(activity.handler)) {
            activity.m_sMessage = e.getErrorMessage();
            activity.handler.sendMessage(activity.handler.obtainMessage(444));
        }
    }
}
