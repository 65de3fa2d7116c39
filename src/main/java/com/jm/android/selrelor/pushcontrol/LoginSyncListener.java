/*
 * Finishes a sync started by AccountBinder.syncLoginState. Every outcome clears the syncing flag,
 * so later sync calls are no longer skipped. loggedIn is set from whether the load succeeded, and
 * the result is passed to the optional listener.
 */
package com.jm.android.selrelor.pushcontrol;

import com.jm.android.selrelor.baselib.request.ApiTool;

final class LoginSyncListener implements ApiTool.ApiListener {
    final String uid;
    final ApiTool.ApiListener delegate;

    LoginSyncListener(String uid, ApiTool.ApiListener listener) {
        this.uid = uid;
        this.delegate = listener;
    }

    @Override
    public void onSuccess() {
        AccountBinder.loggedIn = true;
        AccountBinder.syncing = false;
        // The uid is recorded only on success, so the next syncLoginState can compare it with the
        // settings uid and skip reloading.
        AccountBinder.uid = uid;
        if (delegate != null)
            delegate.onSuccess();
    }

    @Override
    public void onFail() {
        AccountBinder.loggedIn = false;
        AccountBinder.syncing = false;
        if (delegate != null)
            delegate.onFail();
    }

    @Override
    public void onError() {
        AccountBinder.loggedIn = false;
        AccountBinder.syncing = false;
        if (delegate != null)
            delegate.onError();
    }
}
