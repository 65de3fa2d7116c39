package com.jm.android.jmav.dialog;

import com.jm.android.jmav.entity.GratuityRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

/**
 * Result of the order request. Error and failure post MSG_ORDER_FAILED, which enables the pay
 * buttons again. A success with a null parsed body also posts MSG_ORDER_FAILED.
 */
class GratuityRequestCallback extends ApiCallback {
    final GratuityDialog dialog;
    GratuityRequestCallback(GratuityDialog gratuityDialog){
        this.dialog = gratuityDialog;
    }
    @Override
    public void onError(RequestError error) {
        dialog.messageHandler.sendEmptyMessage(dialog.MSG_ORDER_FAILED);
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        dialog.messageHandler.sendEmptyMessage(dialog.MSG_ORDER_FAILED);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        GratuityRsp gratuityRsp = (GratuityRsp) getRsp(response);
        if (gratuityRsp != null) {
            // gratuity is set before MSG_ORDER_OK, whose handling reads it.
            dialog.gratuity = gratuityRsp;
            dialog.messageHandler.sendEmptyMessage(dialog.MSG_ORDER_OK);
        } else {
            dialog.messageHandler.sendEmptyMessage(dialog.MSG_ORDER_FAILED);
        }
    }
}
