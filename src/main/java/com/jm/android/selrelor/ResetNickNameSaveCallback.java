package com.jm.android.selrelor;

import android.content.Context;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.callback.LoadCallback;

/** Reports the nickname save to the screen: 222 saved, 333 refused (with the server's message), 444 not sent. */
class ResetNickNameSaveCallback extends LoadCallback {
    final ResetNickNameActivity activity;

    ResetNickNameSaveCallback(ResetNickNameActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseJsonData response) {
        activity.handler.sendEmptyMessage(222);
    }

    @Override
    public void onFail(BaseJsonData response) {
        activity.handler.obtainMessage(333, response == null ? "" : response.getMessage()).sendToTarget();
    }

    @Override
    public void onError(NetError error) {
        activity.handler.obtainMessage(444, error == null ? "" : error.getMessage()).sendToTarget();
    }
}
