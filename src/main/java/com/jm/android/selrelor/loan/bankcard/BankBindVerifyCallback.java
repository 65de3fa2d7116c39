/*
 * Handles the reply to the bind request sent from BankCardController.onClick. Failures show a
 * dialog or toast that leaves the screen open. The message is the server's, or a fixed fallback
 * text when the response or error is null. On success it opens next_url when one is given, then
 * finishes the activity and shows a success toast.
 */
package com.jm.android.selrelor.loan.bankcard;

import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.loan.api.TypedResponseListener;
import com.jm.android.selrelor.loan.bean.BankBindVerifyRsp;
import com.jm.android.selrelor.loan.util.WebOpener;
import com.jm.android.selrelor.loanlib.log.LoanLog;
import com.jm.android.jumeisdk.g.model.ForceMode;
import com.jm.android.jumeisdk.http.ApiResponse2;

class BankBindVerifyCallback extends TypedResponseListener<BankBindVerifyRsp> {

    final BankCardController controller;

    BankBindVerifyCallback(BankCardController controller) {
        this.controller = controller;
    }


    @Override
    public void onFail(ApiResponse2 apiResponse2) {
        String message = apiResponse2 != null ? apiResponse2.getMessage() : "提交失败，请重试";
        LoanLog.e("Loan.BankCtrl","commit, onFail : " + message);
        controller.showResultDialog(false,message, apiResponse2 == null ? ForceMode.FORCE_DIALOG : apiResponse2.getAction());
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        String message = error != null ? error.getMessage() : "提交失败，请重试";
        LoanLog.e("Loan.BankCtrl","commit, onError : " + message);
        controller.showResultDialog(false,message,ForceMode.FORCE_DIALOG);
    }

    @Override
    public void onData(BankBindVerifyRsp rsp) {
        // A null or empty next_url skips the web page, and the activity is finished either way.
        if(!TextUtils.isEmpty(rsp.next_url)){
            WebOpener.openWebPage(rsp.next_url);
        }
        controller.activity.finish();
        Toast.makeText(controller.activity,"提交成功",Toast.LENGTH_LONG).show();
    }
}
