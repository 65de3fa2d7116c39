/*
 * Turns the top-3 list reply into a list of user ids for the callback. A transport error gives -1
 * and a failure gives -2. A success collects the uid of each entry in rsp.tops.list. The callback
 * is used without a null check, so it must be non-null.
 */
package com.jm.android.jmav.core.request;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.view.layer.base.VCLayerView;
import com.jm.android.jmav.entity.RewardEntity;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

import java.util.ArrayList;
import java.util.Iterator;

class Top3ListHandler extends ApiCallback {
    final VCRequest vcRequest;
    final VCLayerView.VCRequest callback;

    Top3ListHandler(VCRequest vcRequest, VCLayerView.VCRequest callback) {
        this.vcRequest = vcRequest;
        this.callback = callback;
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        JavLogger.error("JavCore.VCRequest", "requestTop3List onError:" + error.getErrorMessage());
        this.callback.onError(-1);
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        JavLogger.error("JavCore.VCRequest", "requestTop3List onFailed:" + response.getRequestParams().getDefaultJsonData().getMessage());
        this.callback.onError(-2);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        // This success message is logged at error level.
        JavLogger.error("JavCore.VCRequest", "requestTop3List onSuccess");
        RewardEntity rsp = (RewardEntity) this.getRsp(response);
        // If rsp, tops or list is null, no callback fires at all, neither success nor error.
        if (rsp != null && rsp.tops != null && rsp.tops.list != null) {
            // Ids are kept in list order. For example, entries with uids a, b and c give [a, b,
            // c], and an empty list gives an empty result.
            ArrayList uids = new ArrayList();
            Iterator iterator = rsp.tops.list.iterator();

            while (iterator.hasNext()) {
                RewardEntity.TopsEntity.ListEntity entity = (RewardEntity.TopsEntity.ListEntity) iterator.next();
                uids.add(entity.uid);
            }

            this.callback.onSuccess(uids);
        }

    }
}
