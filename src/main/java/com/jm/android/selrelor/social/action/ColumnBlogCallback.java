/*
 * Loads a column blog list for the presenter's screen. The parsed body is stored in mColumnBlogRsp
 * and message 18 is sent, while failure sends 19 and error sends 20. Unlike most callbacks here,
 * it sends without checking isHandlerValid.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.selrelor.social.bean.CommonBlogListRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class ColumnBlogCallback extends ApiCallback {
    final OwnerActivityPresenter activity;

    ColumnBlogCallback(OwnerActivityPresenter activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(ApiResponse response) {
        activity.activity17.mThreadHandler.sendEmptyMessage(19);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The body is stored before message 18 is sent, so the handler reads the new list when it
        // processes that message.
        activity.activity17.mColumnBlogRsp = (CommonBlogListRsp) getRsp(response);
        if (activity.activity17.mColumnBlogRsp != null) {
            activity.activity17.mThreadHandler.sendEmptyMessage(18);
        }
    }

    @Override
    public void onError(RequestError error) {
        activity.activity17.mThreadHandler.sendEmptyMessage(20);
    }
}
