package com.jm.android.selrelor;

import android.content.Context;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;

/** Reports the bind request to the screen: 222 bound, 333 refused or not sent (with the reason). */
class BindPhoneSecondBindListener implements ApiRequest.ApiWithParamListener {
    final BindPhoneSecondActivity activity;
    final Context context;

    BindPhoneSecondBindListener(BindPhoneSecondActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(BaseJsonData response) {
        activity.uiHandler.sendEmptyMessage(222);
    }

    @Override
    public void onFail(BaseJsonData response) {
        activity.uiHandler.obtainMessage(333, response == null ? "" : response.getMessage()).sendToTarget();
    }

    @Override
    public void onError(NetError error) {
        activity.uiHandler.obtainMessage(333, error == null ? "" : error.getMessage()).sendToTarget();
    }
}
