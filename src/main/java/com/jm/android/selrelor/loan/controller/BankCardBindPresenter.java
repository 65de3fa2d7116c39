/*
 * Drives the bank-card binding screen, calling back into the activity for every UI change.
 * loadBindInfo fetches the holder's name and ID number, the bank list and the face SDK choice. It
 * keeps this data in bindInfo and registers this presenter as the activity's faceManager callback.
 * A successful card scan starts a bank-name lookup, and the result is attached to the scanned card
 * before the activity shows it. Submitting builds a request from the activity and adds name and ID
 * number from bindInfo, so a successful loadBindInfo must come first. Every failure goes through
 * showMessage, which uses the server's action to choose between a dialog and a toast.
 */
package com.jm.android.selrelor.loan.controller;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.loan.R;
import com.jm.android.selrelor.loan.activities.BankCardBindActivity;
import com.jm.android.selrelor.loan.bean.BankBindInfoReq;
import com.jm.android.selrelor.loan.bean.BankBindInfoRsp;
import com.jm.android.selrelor.loan.bean.BankBindVerifyReq;
import com.jm.android.selrelor.loan.bean.BankBindVerifyRsp;
import com.jm.android.selrelor.loan.bean.BankCardEnableReq;
import com.jm.android.selrelor.loan.bean.BankCardEnableRsp;
import com.jm.android.selrelor.loan.controller.base.LoanBasePresenter;
import com.jm.android.selrelor.loan.c.CommonDialog;
import com.jm.android.selrelor.loan.request.LoanRequests;
import com.jm.android.selrelor.loan.request.LoanResponseHandler;
import com.jm.android.selrelor.loan.e.ClickThrottle;
import com.jm.android.selrelor.loan.e.MallRouter;
import com.jm.android.selrelor.loanlib.bean.BankCardData;
import com.jm.android.selrelor.loanlib.bean.BankCardDetailInfo;
import com.jm.android.selrelor.loanlib.bean.FailedType;
import com.jm.android.selrelor.loanlib.bean.IDCardData;
import com.jm.android.selrelor.loanlib.bean.IDCardDetailInfo;
import com.jm.android.selrelor.loanlib.bean.LivenessData;
import com.jm.android.selrelor.loanlib.log.LoanLog;
import com.jm.android.selrelor.loanlib.manager.FaceManager;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

/**
 * 类说明：绑卡控制器
 */
@NBSInstrumented
public class BankCardBindPresenter extends LoanBasePresenter
        implements View.OnClickListener, FaceManager.FaceCallBack {

    /**
     * Owns the faceManager, the form and the loading indicator; every UI step of this presenter
     * goes through it.
     */
    private BankCardBindActivity activity;
    /**
     * Set only when the load returns at least one bank; the commit branch reads it for name and ID
     * number.
     */
    private BankBindInfoRsp bindInfo;
    /**
     * Last scanned card, kept so the asynchronous bank-name reply can attach its detail to it and
     * so deleteCardImage can find its image file.
     */
    private BankCardData bankCardData;

    public BankCardBindPresenter(BankCardBindActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取初始信息
     */
    public void loadBindInfo() {
        // FastJsonCommonHandler parses the reply into BankBindInfoRsp, whose onParsed has already
        // set sdkType by the time onData runs.
        LoanRequests.fetchBankBindInfo(new LoanResponseHandler<BankBindInfoRsp>() {
            @Override
            public void onFail(BaseJsonData response) {
                LoanLog.e("Loan.BankCtrl",
                        "initData, onFail: " + (response != null ? response.getMessage() : ""));
                // Passes needFinishActivity true, so the page closes once the message is handled.
                // A null response forces a dialog; otherwise the server's action decides between
                // dialog and toast.
                showMessage(true, activity.getResources().getString(R.string.loan_get_credit_info_failed),
                        response == null ? RequextMessageActions.FORCE_DIALOG : response.getAction());
            }

            @Override
            public void onError(NetError error) {
                LoanLog.e("Loan.BankCtrl", "initData, onError: " + (error != null ? error.getMessage()
                        : ""));
                // A network error always forces a dialog and closes the page.
                showMessage(true, activity.getResources().getString(R.string.loan_get_credit_info_failed),
                        RequextMessageActions.FORCE_DIALOG);
            }

            @Override
            public void onData(BankBindInfoRsp data) {
                activity.hideLoading();
                // A missing or empty bank list is handled like a failure, because the form would
                // have nothing to choose from; bindInfo stays unset.
                if (data.banks == null || data.banks.size() == 0) {
                    LoanLog.e("Loan.BankCtrl", "initData, onSuccess: banks list is null, no select item");
                    showMessage(true,
                            activity.getResources().getString(R.string.loan_get_credit_info_failed_empty_banks),
                            RequextMessageActions.FORCE_DIALOG);
                    return;
                }

                // Stored before the form is filled so that a later commit can read name and
                // idCardNumber.
                bindInfo = data;
                // Within this class the face manager is configured only here. Card-scan callbacks
                // therefore reach this presenter only after a successful load.
                activity.faceManager.setSdkType(data.sdkType);
                activity.faceManager.setCallBack(BankCardBindPresenter.this);
                activity.fillForm(data.banks, data.name, data.idCardNumber);
            }
        }, new FastJsonCommonHandler(BankBindInfoRsp.class), new BankBindInfoReq());
    }

    @Override
    public void onIDCardScanSuccess(IDCardData data) {
    }

    @Override
    public void onIDCardDetailInfoLoaded(IDCardDetailInfo detailInfo) {

    }

    @Override
    public void onIDCardScanFailed(FailedType failedType) {

    }

    @Override
    public void onBankCardScanSuccess(BankCardData data) {
        // Saved before the request goes out because onData adds detail to this same object.
        bankCardData = data;
        // The loading indicator is hidden in onData, or by the dialog button inside showMessage.
        activity.showLoading();
        BankCardEnableReq enableReq = new BankCardEnableReq();
        enableReq.cardNumber = data.number;
        LoanRequests.queryBankName(new LoanResponseHandler<BankCardEnableRsp>() {
            @Override
            public void onFail(BaseJsonData response) {
                String msg = response!=null?response.getMessage():"";
                LoanLog.e("Loan.BankCtrl",
                        "onBankCardScanSuccess.requestBankCardEnable, onFail : " + msg);
                // needFinishActivity is false, so a failed lookup leaves the page open for another
                // scan.
                showMessage(false, msg,
                        response == null ? RequextMessageActions.FORCE_DIALOG : response.getAction());
            }

            @Override
            public void onError(NetError error) {
                String msg = error!=null?error.getMessage():"";
                LoanLog.e("Loan.BankCtrl",
                        "onBankCardScanSuccess.requestBankCardEnable, onError : "+ msg);
                showMessage(false, msg,
                        RequextMessageActions.FORCE_DIALOG);
            }

            @Override
            public void onData(BankCardEnableRsp data) {
                // Only the bank name is taken from the reply; the card number in the reply is not
                // used.
                BankCardDetailInfo detailInfo = new BankCardDetailInfo();
                detailInfo.name = data.name;
                bankCardData.detailInfo = detailInfo;
                // The activity gets the card only after its bank name is attached, then loading is
                // hidden.
                activity.onBankCardScanned(bankCardData);
                activity.hideLoading();
            }
        }, new FastJsonCommonHandler(BankCardEnableRsp.class), enableReq);
    }

    @Override
    public void onBankCardScanFailed(FailedType failedType) {
        // Failures with type 4 show nothing; every other type goes to showScanFailure.
        if (failedType.type != 4) {
            showScanFailure(failedType);
        }
    }

    @Override
    public void onLivenessSuccess(LivenessData data) {
    }

    @Override
    public void onLivenessFailed(FailedType failedType) {

    }

    /* 提示扫描失败的错误信息 */
    private void showScanFailure(FailedType failedType) {
        // Codes 0 and 1 show nothing. Any other code shows the description in a dialog, but only
        // when it is non-empty and the activity is not finishing.
        switch (failedType.code) {
            case 0: {

                break;
            }
            case 1: {

                break;
            }
            default: {
                String message = failedType.getDesc();
                // The isFinishing check keeps a dialog from being attached to an activity that is
                // closing.
                if (!TextUtils.isEmpty(message) && !activity.isFinishing()) {
                    final CommonDialog dialog = new CommonDialog(activity);
                    dialog.setTitleText(activity.getResources().getString(R.string.loan_title_bank_binding))
                            .setContentText(failedType.getDesc())
                            .setPositiveButton("", null);
                    // An exception thrown while showing the dialog is logged and swallowed, so the
                    // scan callback still returns normally.
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LoanLog.e("Loan.BankCtrl", e);
                    }
                }

                break;
            }
        }
    }

    /**
     * FORCE_DIALOG and NONE show a dialog, FORCE_TOAST shows a long toast, and any other action
     * shows nothing and does not finish. Example: needFinishActivity true with FORCE_TOAST shows
     * the toast and finishes right away, without waiting.
     */
    public void showMessage(final boolean needFinishActivity, String msg, RequextMessageActions actions) {
        try {
            if (actions == RequextMessageActions.FORCE_DIALOG || actions == RequextMessageActions.NONE) {
                final CommonDialog dialog = new CommonDialog(activity);
                if (needFinishActivity) {
                    // Finishing on dismiss covers dialog closes that do not pass through the
                    // button, so a load failure still ends the page.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            activity.finish();
                        }
                    });
                }
                dialog.setTitleText(activity.getResources().getString(R.string.loan_title_bank_binding))
                        .setContentText(msg)
                        .setPositiveButton("", new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // Enter and exit calls bracket the handler body for NBS
                                // instrumentation, and Sensors tracking runs last, matching the
                                // pattern in onClick.
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                dialog.dismiss();
                                // Also clears any loading indicator left by the failed request.
                                activity.hideLoading();
                                if (needFinishActivity) {
                                    activity.finish();
                                }
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }).show();
            } else if (actions == RequextMessageActions.FORCE_TOAST) {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                if (needFinishActivity) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            LoanLog.e("Loan.BankCtrl", e);
            e.printStackTrace();
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A rapid repeat click returns early, but first makes the same exit and tracking calls as
        // the normal path so the instrumentation pairs stay balanced.
        if (ClickThrottle.isRapidClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.loan_page_back) {
            activity.finish();
        } else if (viewId == R.id.loan_bank_bind_commit) {
            // A null request from the activity means nothing is sent.
            final BankBindVerifyReq bankBindVerifyReq = activity.buildBindRequest();
            if (bankBindVerifyReq != null) {
                // Name and ID number come from the fetched bindInfo rather than the form, so they
                // always match what the server supplied.
                bankBindVerifyReq.name = bindInfo.name;
                bankBindVerifyReq.idCardNumber = bindInfo.idCardNumber;
                activity.showLoading();
                // On failure the page stays open with a message; on success it closes.
                LoanRequests.bindBankCard(new LoanResponseHandler<BankBindVerifyRsp>() {
                    @Override
                    public void onFail(BaseJsonData response) {
                        String msg = response!=null?response.getMessage():"";
                        LoanLog.e("Loan.BankCtrl", "commit, onFail : " + msg);
                        showMessage(false, msg,
                                response == null ? RequextMessageActions.FORCE_DIALOG : response.getAction());
                    }

                    @Override
                    public void onError(NetError error) {
                        String msg = error!=null?error.getMessage():"";
                        LoanLog.e("Loan.BankCtrl", "commit, onError : " + msg);
                        showMessage(false, msg, RequextMessageActions.FORCE_DIALOG);
                    }

                    @Override
                    public void onData(BankBindVerifyRsp data) {
                        // next_url is opened only when non-empty, and the page finishes in either
                        // case.
                        if (!TextUtils.isEmpty(data.next_url)) {
                            MallRouter.openUrl(data.next_url);
                        }
                        activity.finish();
                        Toast.makeText(BankCardBindPresenter.this.activity, "", Toast.LENGTH_LONG).show();
                    }
                }, new FastJsonCommonHandler(BankBindVerifyRsp.class), bankBindVerifyReq);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Deletes the stored scan image file when a scanned card with an image path exists; the result
     * of delete is ignored.
     */
    public void deleteCardImage(){
        if(bankCardData!=null&&!TextUtils.isEmpty(bankCardData.image)){
            File file = new File(bankCardData.image);
            file.delete();
        }
    }
}
