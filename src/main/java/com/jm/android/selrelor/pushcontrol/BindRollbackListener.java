/*
 * Rolls back an optimistic bind. AccountBinder.bindUser stores the active like locally and reports
 * success to its caller before the server request. If the server then reports failure, this
 * listener removes the stored like and passes the failure to the caller's optional listener.
 */
package com.jm.android.selrelor.pushcontrol;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.http.ApiResponse2;

final class BindRollbackListener implements ApiRequest.ApiWithParamListener {
    final Context context;
    final String key;
    final String value;
    final ApiRequest.ApiWithParamListener delegate;

    BindRollbackListener(Context context, String type, String id, ApiRequest.ApiWithParamListener listener) {
        this.context = context;
        this.key = type;
        this.value = id;
        this.delegate = listener;
    }

    /**
     * Nothing to do here, because the local entry and the caller's success callback were both
     * handled before the request.
     */
    @Override
    public void onSuccess(ApiResponse2 response) {
    }

    @Override
    public void onFail(ApiResponse2 response) {
        AppPreferences.getInstance(context).removeActiveLike(key, value);
        if (delegate != null)
            delegate.onFail(response);
    }

    @Override
    public void onError(ApiRequest.JMError error) {
    }
}
