package com.jm.android.selrelor.home.api;

import com.jm.android.selrelor.baselib.request.ApiTool;

/**
 * Empty api call listener.
 */
final class NoOpApiListener implements ApiTool.ApiListener {

    /**
     * Used where a request's result needs no handling, as in followAnchor.
     */
    @Override
    public void onSuccess() {
        // empty method
    }

    @Override
    public void onFail() {
        // empty method
    }

    @Override
    public void onError() {
        // empty method.
    }
}
