package com.jm.android.selrelor.home.view;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.views.PushPermissionPopup;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

/**
 * Add-wish result: the rows' wish icons are redrawn from the stored state on success and on
 * failure (which rolls the wish back); a success may ask for push permission.
 */
class WishCallback implements ApiRequest.ApiWithParamListener {
    final CallActivityListView host;
    final SelreLorBaseActivity activity;

    WishCallback(CallActivityListView host, SelreLorBaseActivity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseJsonData response) {
        activity.cancelProgressDialog();
        host.refreshStatus(null);
        activity.checkPushAndShowAlertDialog(PushPermissionPopup.specialTimeBrandDiscount);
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
