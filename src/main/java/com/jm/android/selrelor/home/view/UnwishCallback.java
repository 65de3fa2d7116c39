package com.jm.android.selrelor.home.view;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

/**
 * Remove-wish result: the rows' wish icons are redrawn from the stored state on success and on
 * failure (which restores the wish).
 */
class UnwishCallback implements ApiRequest.ApiWithParamListener {
    final CallActivityListView host;
    final SelreLorBaseActivity activity;

    UnwishCallback(CallActivityListView host, SelreLorBaseActivity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseJsonData response) {
        activity.cancelProgressDialog();
        host.refreshStatus(null);
    }

    @Override
    public void onFail(BaseJsonData response) {
        activity.cancelProgressDialog();
        host.refreshStatus(null);
    }

    @Override
    public void onError(NetError error) {
        activity.cancelProgressDialog();
    }
}
