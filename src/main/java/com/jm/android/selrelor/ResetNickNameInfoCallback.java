package com.jm.android.selrelor;

import android.content.Context;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.selrelor.callback.LoadCallback;
import com.jm.android.selrelor.handler.AccountInfoHandler;

/** Hands the account's nickname to the screen (message 1); a failed request leaves the input as it is. */
class ResetNickNameInfoCallback extends LoadCallback {
    final ResetNickNameActivity activity;

    ResetNickNameInfoCallback(ResetNickNameActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseJsonData response) {
        if (response instanceof AccountInfoHandler) {
            activity.handler.obtainMessage(1, ((AccountInfoHandler) response).nickname).sendToTarget();
        }
    }
}
