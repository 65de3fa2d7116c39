/*
 * Handles the response to removing a wish for one item. Every outcome closes the progress dialog.
 * Success and a failed response both rerun the view's login and wish check for the item at its
 * position, while an error only logs and leaves the item as it is.
 */
package com.jm.android.selrelor.home.view;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.http.ApiResponse2;

class WishDelListener implements ApiRequest.ApiWithParamListener {
    final CallActivityListATitleView view;
    final ActivityListHandler.MixItem item;
    final int position;

    WishDelListener(CallActivityListATitleView callActivityListATitleView, ActivityListHandler.MixItem mixItem, int i) {
        this.view = callActivityListATitleView;
        this.item = mixItem;
        this.position = i;
    }

    public void onSuccess(ApiResponse2 resp) {
        this.view.homeActivity.cancelProgressDialog();
        this.view.checkLoginForWish(this.item, this.position);
    }

    public void onFail(ApiResponse2 resp) {
        this.view.homeActivity.cancelProgressDialog();
        SelrelorLogManager.getInstance().info("BrandDiscountNewAdapter", "wishDel()->failed");
        // Unlike WishAddListener, a failed response rechecks whatever type it is, including null.
        this.view.checkLoginForWish(this.item, this.position);
    }

    public void onError(ApiRequest.JMError err) {
        this.view.homeActivity.cancelProgressDialog();
        SelrelorLogManager.getInstance().info("BrandDiscountNewAdapter", "wishDel()->error");
    }
}
