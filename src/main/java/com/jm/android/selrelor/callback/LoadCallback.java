package com.jm.android.selrelor.callback;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiRequest;

/**
 * The outcome of one account request of the old account calls (api.LoginPointChecker): the
 * parsed answer in onSuccess, a refusal in onFail, a failed request in onError.
 */
public abstract class LoadCallback implements ApiRequest.ApiWithParamListener {
    protected final Context context;

    public LoadCallback(Context context) {
        this.context = context;
    }
}
