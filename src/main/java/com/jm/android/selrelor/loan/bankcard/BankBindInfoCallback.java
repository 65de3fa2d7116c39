/*
 * Handles the reply to the bank-bind info request from BankCardController.loadBankBindInfo and
 * writes the result back into that controller. Both failure paths log the problem and call
 * showResultDialog with finishing on, so a failed load closes the screen once the message is
 * handled. A reply that has banks becomes the controller's bankBindInfo. It also sets the face
 * manager's SDK type and callback, and gives the activity the bank list, name and ID number to
 * show.
 */
package com.jm.android.selrelor.loan.bankcard;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.loan.R;
import com.jm.android.selrelor.loan.api.TypedResponseListener;
import com.jm.android.selrelor.loan.bean.BankBindInfoRsp;
import com.jm.android.selrelor.loanlib.log.LoanLog;
import com.jm.android.jumeisdk.g.model.ForceMode;
import com.jm.android.jumeisdk.http.ApiResponse2;

class BankBindInfoCallback extends TypedResponseListener<BankBindInfoRsp> {

    final BankCardController controller;

    BankBindInfoCallback(BankCardController controller) {
        this.controller = controller;
    }

    @Override
    public void onFail(ApiResponse2 apiResponse2) {
        LoanLog.e("Loan.BankCtrl","initData, onFail: " + ( apiResponse2 != null ? apiResponse2.getMessage():""));
        // A null response falls back to FORCE_DIALOG; otherwise the server's action picks a
        // dialog, a toast, or for any other mode nothing at all.
        controller.showResultDialog(true,controller.activity.getResources().getString(R.string.loan_bank_info_load_failed),apiResponse2 == null ? ForceMode.FORCE_DIALOG : apiResponse2.getAction());
    }

    @Override
    public void onError(ApiRequest.JMError jmError) {
        LoanLog.e("Loan.BankCtrl","initData, onError: " + (jmError != null ? jmError.getMessage():""),ForceMode.FORCE_DIALOG);
        controller.showResultDialog(true,controller.activity.getResources().getString(R.string.loan_bank_info_load_failed),ForceMode.FORCE_DIALOG);
    }

    @Override
    public void onData(BankBindInfoRsp bankBindInfoRsp) {
        controller.activity.hideLoading();
        // A null or empty bank list is handled like a failure: the screen closes after the message
        // and bankBindInfo stays unset.
        if(bankBindInfoRsp.banks == null || bankBindInfoRsp.banks.size() == 0){
            LoanLog.e("Loan.BankCtrl","initData, onSuccess: banks list is null, no select item");
            controller.showResultDialog(true,controller.activity.getResources().getString(R.string.loan_bank_list_empty),ForceMode.FORCE_DIALOG);
        }else{
            controller.bankBindInfo = bankBindInfoRsp;
            controller.activity.faceManager.setSdkType(bankBindInfoRsp.sdkType);
            controller.activity.faceManager.setCallBack(controller);
            controller.activity.showBankInfo(bankBindInfoRsp.banks,bankBindInfoRsp.name,bankBindInfoRsp.idCardNumber);
        }
    }
}
