package com.jm.android.selrelor.home.view;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.ApiListener;

/**
 * Once the user's wished activities are loaded, the rows' wish icons are redrawn.
 */
class RefreshCallback implements ApiListener {
    final CallActivityListView host;
    final Context context;

    RefreshCallback(CallActivityListView host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        host.refreshStatus(null);
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onError() {
    }
}
