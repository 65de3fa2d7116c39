/*
 * On a successful reply, replaces the contents of the static addedProductIds collection with the
 * reply's list. The same collection is then given to both the manager view and the search view, so
 * both show the same added products.
 */
package com.jm.android.jmav.activity;

import com.jm.android.selrelor.social.bean.AddXingDianRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;

class XingDianListCallback extends ApiCallback {

    final HostXingDianActivity activity;

    XingDianListCallback(HostXingDianActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);

        AddXingDianRsp rsp = (AddXingDianRsp) getRsp(response);
        // A null reply or null list keeps the previous contents; an empty list clears them.
        if (rsp == null || rsp.list == null) {
            return;
        }
        HostXingDianActivity.addedProductIds.clear();
        HostXingDianActivity.addedProductIds.addAll(rsp.list);
        activity.productManagerView.setProducts(HostXingDianActivity.addedProductIds);
        activity.productSearchView.setProducts(HostXingDianActivity.addedProductIds);

    }

}
