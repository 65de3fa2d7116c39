/*
 * Handles the cash coupon response requested by MessageClickListener. Status -1 and status 1 each
 * show a short toast, and status 0 opens the cash result dialog. A null response, any other
 * status, a failure or an error shows nothing.
 */
package com.jm.android.jmav.avroom;

import com.jm.android.jmav.dialog.CashResultDialog;
import com.jm.android.jmav.entity.RedbagViwerGetLuToFenRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class RedbagGetCallback extends ApiCallback {
    final MessageClickListener owner;

    RedbagGetCallback(MessageClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onFailed(ApiResponse response) {
    }

    @Override
    public void onError(RequestError error) {
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The toasts and dialog use the overlay's activity, reached through the click listener
        // that started the request.
        RedbagViwerGetLuToFenRsp rsp = (RedbagViwerGetLuToFenRsp) getRsp(response);
        if (rsp != null) {
            if (rsp.status == -1) {
                ToastHelper.showShort(this.owner.callback.activity, "领取失败，请稍后重试~");
            } else if (rsp.status == 0) {
                new CashResultDialog(this.owner.callback.activity).show();
            } else if (rsp.status == 1) {
                ToastHelper.showShort(this.owner.callback.activity, "手慢了，现金券抢完了~");
            }
        }
    }
}
