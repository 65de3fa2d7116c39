/*
 * Handles the add-wish request for a list view, and every outcome closes the progress dialog.
 * Success reloads the list and shows the brand-discount push tip. Failure shows the server's
 * message in an alert and then reloads. An error is only logged.
 */
package com.jm.android.selrelor.views;

import android.app.Activity;
import android.content.Context;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.listener.JMNewDefaultRequestListener;
import com.jm.android.selrelor.handler.AddWishActiveHandler;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

/**
 * 添加心愿回调
 */
class WishAddCallback extends JMNewDefaultRequestListener {
    final CallActivityListView host;
    
    WishAddCallback(CallActivityListView host, Context context) {
        super(context);
        this.host = host;
    }
    
    @Override
    public void onExFailed(RequestResult rr) {
        Logger.getInstance().log("BrandDiscountNewAdapter", "wishAdd()->failed");
        host.activity.dismissProgressDialog();
        // The failure message and code come from the request's handler; this cast throws unless
        // the handler is an AddWishActiveHandler.
        final AddWishActiveHandler tempHandler = (AddWishActiveHandler)rr.getRequest().getHandler();
        if (host.activity instanceof Activity) {
            final SelreLorBaseActivity activity = host.activity;
            // Only the OK button gets a listener, and that listener decides from the handler's
            // code whether to open another screen.
            activity.showAlertDialog(activity, AppConstants.assistantTitle, tempHandler.getMessage(), "确定", new WishAddDialogListener(this, tempHandler, activity), null, null);
        }
        
        host.refreshData();
    }
    
    @Override
    public void onExSuccess(RequestResult rr) {
        host.activity.dismissProgressDialog();
        host.refreshData();
        if (host.activity != null && host.activity instanceof SelreLorBaseActivity) {
            host.activity.showPushTip(PushTipPopup.brandDiscountTag);
        }
    }
    
    @Override
    public void onExError(JMNewError error) {
        host.activity.dismissProgressDialog();
        Logger.getInstance().log("BrandDiscountNewAdapter", "wishAdd()->error");
    }
}
