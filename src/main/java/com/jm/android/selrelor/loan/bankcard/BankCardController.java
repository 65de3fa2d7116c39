/*
 * Drives the bank-card binding screen: it loads bind info, reacts to card scans and submits the
 * bind request, while the activity does the display and a separate callback class handles each
 * network reply. A submit needs a successful loadBankBindInfo first, because onClick copies the
 * name and ID number from bankBindInfo. A card scan stores its data and then asks the server for
 * the bank name; BankCardEnableCallback attaches that name and shows the card. All request errors
 * go through showResultDialog, whose isFinsh flag decides whether the screen closes after the
 * message.
 */
package com.jm.android.selrelor.loan.bankcard;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.loan.R;
import com.jm.android.selrelor.loan.activities.BankCardBindActivity;
import com.jm.android.selrelor.loan.api.LoanApi;
import com.jm.android.selrelor.loan.base.LoanBase;
import com.jm.android.selrelor.loan.bean.BankBindInfoReq;
import com.jm.android.selrelor.loan.bean.BankBindInfoRsp;
import com.jm.android.selrelor.loan.bean.BankBindVerifyReq;
import com.jm.android.selrelor.loan.bean.BankBindVerifyRsp;
import com.jm.android.selrelor.loan.bean.BankCardEnableReq;
import com.jm.android.selrelor.loan.bean.BankCardEnableRsp;
import com.jm.android.selrelor.loan.dialog.MessageDialog;
import com.jm.android.selrelor.loan.util.ClickThrottle;
import com.jm.android.selrelor.loanlib.bean.BankCardData;
import com.jm.android.selrelor.loanlib.bean.FailedType;
import com.jm.android.selrelor.loanlib.bean.IDCardData;
import com.jm.android.selrelor.loanlib.bean.IDCardDetailInfo;
import com.jm.android.selrelor.loanlib.bean.LivenessData;
import com.jm.android.selrelor.loanlib.log.LoanLog;
import com.jm.android.selrelor.loanlib.manager.FaceManager;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.g.model.ForceMode;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
public class BankCardController extends LoanBase implements View.OnClickListener, FaceManager.FaceCallBack {

    /**
     * The callback classes in this package read and write these fields directly.
     */
    BankCardBindActivity activity;
    /**
     * Set only by BankBindInfoCallback when the bank list is not empty; read on submit.
     */
    BankBindInfoRsp bankBindInfo;
    /**
     * Latest scanned card; BankCardEnableCallback adds its detailInfo, and deleteCardImage reads
     * its image path.
     */
    BankCardData bankCardData;
    public BankCardController(BankCardBindActivity activity) {
        this.activity = activity;
    }

    public void loadBankBindInfo(){
        LoanApi.fetchBankBindInfo(new BankBindInfoCallback(this),new FastJsonCommonHandler(BankBindInfoRsp.class),new BankBindInfoReq());
    }

    @Override
    public void onIDCardScanSuccess(IDCardData idCardData) {

    }

    @Override
    public void onIDCardDetailInfoLoaded(IDCardDetailInfo detailInfo) {

    }

    @Override
    public void onIDCardScanFailed(FailedType failedType) {

    }

    @Override
    public void onBankCardScanSuccess(BankCardData info) {
        // Stored before the request because BankCardEnableCallback.onData attaches the bank name
        // to this object.
        bankCardData = info;
        activity.showLoading();
        BankCardEnableReq req = new BankCardEnableReq();
        req.cardNumber = info.number;
        LoanApi.queryBankName(new BankCardEnableCallback(this),new FastJsonCommonHandler(BankCardEnableRsp.class),req);
    }

    @Override
    public void onBankCardScanFailed(FailedType failedType) {
        // failure type 4 shows no dialog
        if(failedType.type != 4){
            showFailedDialog(failedType);
        }
    }

    @Override
    public void onLivenessSuccess(LivenessData livenessData) {

    }

    @Override
    public void onLivenessFailed(FailedType failedType) {

    }



    private void showFailedDialog(FailedType failedType){
        // codes 0 and 1 show no dialog
        switch(failedType.code){
            case 0:
                break;
            case 1:
                break;
            default:
                if(!TextUtils.isEmpty(failedType.getDesc()) && !activity.isFinishing()){
                    MessageDialog dialog = new MessageDialog(activity);
                    dialog.setTitle(activity.getResources().getString(R.string.loan_dialog_title)).setContent(failedType.getDesc()).setConfirmButton("知道了",null);
                    // Errors while showing are logged and swallowed so that a scan failure does
                    // not crash the screen.
                    try{
                        dialog.show();
                    }catch (Exception e){
                        e.printStackTrace();
                        LoanLog.e("Loan.BankCtrl",e);
                    }
                }
                break;
        }
    }

    /**
     * FORCE_DIALOG or NONE shows a dialog, FORCE_TOAST shows a toast, and any other mode shows
     * nothing and does not finish. With isFinsh true, the dialog closes the activity on confirm
     * and on any dismissal, and the toast path finishes at once.
     */
    public void showResultDialog(boolean isFinsh,String message, ForceMode action){
        try{
            if(action == ForceMode.FORCE_DIALOG || action == ForceMode.NONE){
                MessageDialog dialog = new MessageDialog(activity);
                if(isFinsh){
                    dialog.setOnDismissListener(new DismissFinishListener(this));
                }
                dialog.setTitle(activity.getResources().getString(R.string.loan_dialog_title)).setContent(message).setConfirmButton("确定",new ConfirmClickListener2(this,dialog,isFinsh)).show();
            }else if(action == ForceMode.FORCE_TOAST){
                Toast.makeText(activity,message,Toast.LENGTH_LONG).show();
                if(isFinsh){
                    activity.finish();
                }
            }
        }catch (Exception e){
            LoanLog.e("Loan.BankCtrl",e);
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Fast repeat clicks are dropped, but the trace exit hook still runs before the return so
        // enter and exit stay paired.
        if(ClickThrottle.isFastClick()){
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        int id = v.getId();
        if(id == R.id.loan_bc_title_back){
            activity.finish();
        }else if(id == R.id.loan_bc_bt_sure){
            // A null request sends nothing and shows no loading indicator.
            BankBindVerifyReq req = activity.buildBindRequest();
            if(req != null){
                // The name and ID number come from the loaded bind info, not from the form.
                req.name = bankBindInfo.name;
                req.idCardNumber = bankBindInfo.idCardNumber;
                activity.showLoading();
                LoanApi.bindBankCard(new BankBindVerifyCallback(this),new FastJsonCommonHandler(BankBindVerifyRsp.class),req);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void deleteCardImage(){
        // Deletes only when a scan has stored a non-empty image path.
        if(bankCardData != null && !TextUtils.isEmpty(bankCardData.image)){
            File file = new File(bankCardData.image);
            file.delete();
        }
    }
}
