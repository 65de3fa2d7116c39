/*
 * Handles the response to adding a wish for one item. Every outcome closes the progress dialog
 * first. Success reruns the view's login and wish check for the item at its position, then asks
 * the activity to check push permission for specialTimeBrandDiscountPage. A failed response reruns
 * the check only when it is an AddWishActiveHandler, and an error just logs.
 */
package com.jm.android.selrelor.home.view;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.handler.AddWishActiveHandler;
import com.jm.android.selrelor.views.PushPermissionPopup;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.http.ApiResponse2;

class WishAddListener implements ApiRequest.ApiWithParamListener {
    final CallActivityListATitleView view;
    final ActivityListHandler.MixItem item;
    final int position;

    WishAddListener(CallActivityListATitleView callActivityListATitleView, ActivityListHandler.MixItem mixItem, int i) {
        this.view = callActivityListATitleView;
        this.item = mixItem;
        this.position = i;
    }

    public void onSuccess(ApiResponse2 resp) {
        this.view.homeActivity.cancelProgressDialog();
        this.view.checkLoginForWish(this.item, this.position);
        // The push-permission check runs only on success, after the item has been rechecked.
        if (this.view.homeActivity != null && (this.view.homeActivity instanceof SelreLorBaseActivity)) {
            this.view.homeActivity.checkPushAndShowAlertDialog(PushPermissionPopup.specialTimeBrandDiscountPage);
        }
    }

    public void onFail(ApiResponse2 resp) {
        SelrelorLogManager.getInstance().info("BrandDiscountNewAdapter", "wishAdd()->failed");
        this.view.homeActivity.cancelProgressDialog();
        // A null response, or one of any other type, only closes the dialog and logs, and the item
        // is not rechecked.
        if (resp != null && (resp instanceof AddWishActiveHandler)) {
            AddWishActiveHandler handler = (AddWishActiveHandler) resp;
            this.view.checkLoginForWish(this.item, this.position);
        }
    }

    public void onError(ApiRequest.JMError err) {
        this.view.homeActivity.cancelProgressDialog();
        SelrelorLogManager.getInstance().info("BrandDiscountNewAdapter", "wishAdd()->error");
    }
}
