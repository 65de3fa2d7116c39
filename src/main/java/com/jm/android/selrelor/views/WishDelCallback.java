/*
 * Handles the delete-wish request for a list view, and every outcome closes the host activity's
 * progress dialog. Failure and error are only logged, with no reload, so the list stays as it was.
 */
package com.jm.android.selrelor.views;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.JMNewDefaultRequestListener;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

/**
 * 删除心愿回调
 */
class WishDelCallback extends JMNewDefaultRequestListener {
    
    final CallActivityListView host;
    
    WishDelCallback(CallActivityListView host, Context context) {
        super(context);
        this.host = host;
    }
    
    @Override
    public void onExFailed(RequestResult rr) {
        host.activity.dismissProgressDialog();
        Logger.getInstance().log("BrandDiscountNewAdapter", "wishDel()->failed");
    }
    
    @Override
    public void onExSuccess(RequestResult rr) {
        host.activity.dismissProgressDialog();
        // The list is reloaded only here, after a successful delete.
        host.refreshData();
    }
    
    @Override
    public void onExError(JMNewError error) {
        host.activity.dismissProgressDialog();
        Logger.getInstance().log("BrandDiscountNewAdapter", "wishDel()->error");
    }
}
