/*
 * Handles the result of the identity submission. Failures show a non-finishing dialog with the
 * error message, or a fixed "submit failed, please retry" text when no error object exists. On
 * success it opens next_url if present, finishes the activity and shows a "submitted" toast.
 */
package com.jm.android.selrelor.loan.bankcard;

import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.loan.api.TypedResponseListener;
import com.jm.android.selrelor.loan.bean.CreditVerifyRsp;
import com.jm.android.selrelor.loan.util.WebOpener;
import com.jm.android.selrelor.loanlib.log.LoanLog;
import com.jm.android.jumeisdk.g.model.ForceMode;
import com.jm.android.jumeisdk.http.ApiResponse2;

class CommitCallback extends TypedResponseListener<CreditVerifyRsp> {

    final AuthController controller;

    CommitCallback(AuthController controller) {
        this.controller = controller;
    }

    @Override
    public void onFail(ApiResponse2 error) {
        String msg = "提交失败，请重试";
        if (error != null) {
            // A non-null error replaces the default text with its own message, even when that
            // message is empty.
            msg = error.getMessage();
        }
        LoanLog.e("Loan.AuthCtrl", "commit, onFail : " + msg);
        // The response's own action picks a dialog, a toast or nothing. With no error object, a
        // dialog is used.
        controller.showDialog(false,
                msg,
                error == null ? ForceMode.FORCE_DIALOG : error.getAction());
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        String msg = "提交失败，请重试";
        if (error != null) {
            msg = error.getMessage();
        }
        LoanLog.e("Loan.AuthCtrl", "commit, onError : " + msg);
        controller.showDialog(false, msg, ForceMode.FORCE_DIALOG);
    }

    @Override
    public void onData(CreditVerifyRsp result) {
        if (!TextUtils.isEmpty(result.next_url)) {
            WebOpener.openWebPage(result.next_url);
        }
        controller.activity.finish();
        Toast.makeText(controller.activity, "提交成功", Toast.LENGTH_LONG).show();
    }
}
