/*
 * Handles the credit-info load that starts the screen. Any failure shows the fixed init-failed
 * message with finish set, so closing the dialog closes the activity. Success stores the info,
 * configures faceManager with the server's sdkType, registers the controller for scan callbacks
 * and hides loading.
 */
package com.jm.android.selrelor.loan.bankcard;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.loan.R;
import com.jm.android.selrelor.loan.api.TypedResponseListener;
import com.jm.android.selrelor.loan.bean.CreditInfoRsp;
import com.jm.android.selrelor.loanlib.log.LoanLog;
import com.jm.android.jumeisdk.g.model.ForceMode;
import com.jm.android.jumeisdk.http.ApiResponse2;

class InitDataCallback extends TypedResponseListener<CreditInfoRsp> {

    final AuthController controller;

    InitDataCallback(AuthController controller) {
        this.controller = controller;
    }

    @Override
    public void onFail(ApiResponse2 error) {
        // The server message is only logged. The user always sees the loan_init_failed string, and
        // the response's action still chooses between dialog and toast.
        String msg = error != null ? error.getMessage() : "";
        LoanLog.e("Loan.AuthCtrl", "initData, onFail: " + msg);
        controller.showDialog(true,
                controller.activity.getResources().getString(R.string.loan_init_failed),
                error == null ? ForceMode.FORCE_DIALOG : error.getAction());
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        String msg = error != null ? error.getMessage() : "";
        LoanLog.e("Loan.AuthCtrl", "initData, onError: " + msg);
        controller.showDialog(true,
                controller.activity.getResources().getString(R.string.loan_init_failed),
                ForceMode.FORCE_DIALOG);
    }

    @Override
    public void onData(CreditInfoRsp result) {
        controller.creditInfo = result;
        // setCallBack routes FaceManager scan results to AuthController. This is the only place in
        // this code that registers the controller.
        controller.activity.faceManager.setSdkType(result.sdkType);
        controller.activity.faceManager.setCallBack(controller);
        controller.activity.hideLoading();
    }

}
