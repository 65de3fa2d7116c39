/*
 * Handles the reply to a red packet grab request for RedPacketAcceptDialog. On an error or failure
 * it closes the dialog if it is showing, then defers to the base callback. On success it stores
 * the parsed result and calls roundAmount on it. It then branches on status to show a toast or the
 * accepted view, and reports to the dialog's listener through onCode or onDone.
 */
package com.jm.android.jmav.dialog;

import com.jm.android.jmav.entity.RedbagViwerGetLuToFenRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class RedbagGrabCallback extends ApiCallback {

    final RedPacketAcceptDialog dialog;

    @Override
    public void onError(RequestError requestError) {
        // The isShowing check skips dismissing a dialog that is already closed. The base handling
        // runs after the dialog is closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onError(requestError);
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        // Same order as onError: close the dialog if it is showing, then run the base failure
        // handling.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onFailed(apiResponse);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        // The result is stored even when it is null, replacing any earlier result.
        dialog.acceptResult = (RedbagViwerGetLuToFenRsp) getRsp(apiResponse);
        if (dialog.acceptResult != null) {
            // Runs for every non-null result before the status is checked.
            dialog.roundAmount(dialog.acceptResult);
            // Status -1, 1 and 2 pass the code to onCode. Status 0 passes remain and
            // partAmount as strings to onDone. Status 3 and 4 only show a toast. Any other
            // value only rounds the amount.
            if (dialog.acceptResult.status == -1) {
                dialog.showToast("领取失败，请稍后重试~");
                if (dialog.listener != null) {
                    dialog.listener.onCode(dialog.acceptResult.status);
                }
            } else if (dialog.acceptResult.status == 0) {
                // The accepted view is shown before the listener is told. The listener gets remain
                // and partAmount as strings produced by String.valueOf.
                dialog.showAccepted();
                if (dialog.listener != null) {
                    dialog.listener.onDone(String.valueOf(dialog.acceptResult.remain), String.valueOf(dialog.acceptResult.partAmount));
                }
            } else if (dialog.acceptResult.status == 1) {
                dialog.showToast("手慢了，红包抢完了~");
                if (dialog.listener != null) {
                    dialog.listener.onCode(dialog.acceptResult.status);
                }
            } else if (dialog.acceptResult.status == 2) {
                dialog.showToast("必须先关注红包发送者");
                if (dialog.listener != null) {
                    dialog.listener.onCode(dialog.acceptResult.status);
                }
            } else if (dialog.acceptResult.status == 3) {
                // Status 3 and status 4 show a toast only, and the listener is not notified.
                dialog.showToast("您已经抢过了~");
            } else if (dialog.acceptResult.status == 4) {
                dialog.showToast("抢红包失败！");
            }
        }
    }

    RedbagGrabCallback(RedPacketAcceptDialog redPacketAcceptDialog) {
        dialog = redPacketAcceptDialog;
    }
}
