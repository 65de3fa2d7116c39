/*
 * API listener that, on success, rebinds the wish state of one list item at its captured position
 * in the owning view; failure and error leave the view as it is.
 */
package com.jm.android.selrelor.home.view;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.ActivityListHandler;

class ActivityItemCallback implements ApiTool.ApiListener {
    final CallActivityListATitleView view;
    final ActivityListHandler.MixItem item;
    final int position;

    ActivityItemCallback(CallActivityListATitleView callActivityListATitleView, ActivityListHandler.MixItem mixItem, int i) {
        this.view = callActivityListATitleView;
        this.item = mixItem;
        this.position = i;
    }

    public void onSuccess() {
        this.view.bindWish(this.item, this.position);
    }

    public void onFail() {
    }

    public void onError() {
    }
}
