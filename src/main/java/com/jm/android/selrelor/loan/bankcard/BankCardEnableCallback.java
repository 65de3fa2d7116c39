/*
 * Handles the bank-name lookup that BankCardController.onBankCardScanSuccess sends for a scanned
 * card number. Failures show a dialog or toast without finishing, using the server message or a
 * fixed fallback text when nothing came back. On success the returned name is wrapped in a new
 * BankCardDetailInfo and attached to the controller's stored bankCardData. The card is then shown
 * before the loading indicator is hidden.
 */
package com.jm.android.selrelor.loan.bankcard;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.loan.api.TypedResponseListener;
import com.jm.android.selrelor.loan.bean.BankCardEnableRsp;
import com.jm.android.selrelor.loanlib.bean.BankCardDetailInfo;
import com.jm.android.selrelor.loanlib.log.LoanLog;
import com.jm.android.jumeisdk.g.model.ForceMode;
import com.jm.android.jumeisdk.http.ApiResponse2;

class BankCardEnableCallback extends TypedResponseListener<BankCardEnableRsp> {

    final BankCardController controller;

    BankCardEnableCallback(BankCardController controller) {
        this.controller = controller;
    }

    @Override
    public void onFail(ApiResponse2 apiResponse2) {
        String message = apiResponse2 != null ? apiResponse2.getMessage() : "银行卡扫描失败";
        LoanLog.e("Loan.BankCtrl","onBankCardScanSuccess.requestBankCardEnable, onFail : " + message);
        controller.showResultDialog(false,message,apiResponse2 == null ? ForceMode.FORCE_DIALOG : apiResponse2.getAction());
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        String message = error != null ? error.getMessage() : "银行卡扫描失败";
        LoanLog.e("Loan.BankCtrl","onBankCardScanSuccess.requestBankCardEnable, onError : " + message);
        controller.showResultDialog(false,message, ForceMode.FORCE_DIALOG);
    }

    @Override
    public void onData(BankCardEnableRsp rsp) {
        BankCardDetailInfo info = new BankCardDetailInfo();
        info.name = rsp.name;
        // Relies on bankCardData having been set by onBankCardScanSuccess before the request was
        // sent.
        controller.bankCardData.detailInfo = info;
        controller.activity.showBankCard(controller.bankCardData);
        controller.activity.hideLoading();
    }
}
