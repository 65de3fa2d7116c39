/*
 * Runs an identity-verification screen. initData fetches credit info and, on success, gives the
 * activity's FaceManager the returned SDK type and registers this controller as its callback.
 * Front and back ID scans and liveness results are stored and shown, and their image files are
 * uploaded in the background; uploadedImages tracks each file path against its upload result. On
 * submit the request is built from the scanned data and activity fields, images with no result yet
 * are uploaded again, and the verify call goes out once all three have results. Errors appear as a
 * ConfirmDialog or a toast, depending on the server's action.
 */
package com.jm.android.selrelor.loan.authentication;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.loan.AppResources;
import com.jm.android.selrelor.loan.activities.AuthenticationActivity;
import com.jm.android.selrelor.loan.api.LoanApi;
import com.jm.android.selrelor.loan.api.LoanApiCallback;
import com.jm.android.selrelor.loan.authentication.base.BaseAuthenticationController;
import com.jm.android.selrelor.loan.bean.CreditInfoRsp;
import com.jm.android.selrelor.loan.bean.CreditVerifyReq;
import com.jm.android.selrelor.loan.bean.CreditVerifyRsp;
import com.jm.android.selrelor.loan.c.ConfirmDialog;
import com.jm.android.selrelor.loan.e.ClickThrottle;
import com.jm.android.selrelor.loan.e.SchemeRouter;
import com.jm.android.selrelor.loanlib.bean.BankCardData;
import com.jm.android.selrelor.loanlib.bean.FailedType;
import com.jm.android.selrelor.loanlib.bean.IDCardData;
import com.jm.android.selrelor.loanlib.bean.IDCardDetailInfo;
import com.jm.android.selrelor.loanlib.bean.LivenessData;
import com.jm.android.selrelor.loanlib.log.LoanLog;
import com.jm.android.selrelor.loanlib.manager.FaceManager;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@NBSInstrumented
public class AuthenticationController extends BaseAuthenticationController implements View.OnClickListener, FaceManager.FaceCallBack {

    private AuthenticationActivity activity = null;
    /**
     * Created on the first upload failure during submit and reused after that, so its content
     * stays the desc of that first failure.
     */
    private ConfirmDialog loadingDialog;
    /**
     * Latest results per side and for liveness; replacing one removes the old image path from
     * uploadedImages so it is no longer tracked.
     */
    private IDCardData frontIdCard;
    private IDCardData backIdCard;
    private LivenessData liveness;
    private CreditInfoRsp creditInfo;
    // image path -> upload response; an empty value means not uploaded yet
    private HashMap<String, String> uploadedImages = new HashMap<>();
    // background upload results are only kept while this is true
    private boolean uploadActive = true;

    public AuthenticationController(AuthenticationActivity activity) {
        this.activity = activity;
    }

    /**
     * Both failure paths pass needFinishActivity true, so the screen closes once the user
     * dismisses the error; a null failure response falls back to FORCE_DIALOG.
     */
    public void initData()
    {
        LoanApi.requestCreditInfo(new LoanApiCallback<CreditInfoRsp>() {
            @Override
            public void onFail(BaseJsonData response) {
                LoanLog.e("Loan.AuthCtrl", "initData, onFail: " + (response != null ? response.getMessage() : ""));
                showMessageDialog(true,
                        activity.getResources().getString(AppResources.StringRes2.init_data_failed),
                        response == null ? RequextMessageActions.FORCE_DIALOG : response.getAction());
            }

            @Override
            public void onError(NetError error) {
                LoanLog.e("Loan.AuthCtrl", "initData, onError: " + (error != null ? error.getErrorMessage() : ""));
                showMessageDialog(
                        true,
                        activity.getResources().getString(AppResources.StringRes2.init_data_failed),
                        RequextMessageActions.FORCE_DIALOG);
            }

            @Override
            public void onSuccess(CreditInfoRsp data) {
                creditInfo = data;
                // The SDK type and the callback are set here, so scan results are routed to this
                // controller once the credit info has loaded.
                activity.faceManager.setSdkType(data.sdkType);
                activity.faceManager.setCallBack(AuthenticationController.this);
                activity.dismissLoading();
            }
        }, new FastJsonCommonHandler(CreditInfoRsp.class));
    }

    /**
     * A rescan of the same side replaces the previous card. For example, front "a.jpg" scanned and
     * then "b.jpg": "a.jpg" is removed from the map, "b.jpg" is added with an empty value, and its
     * upload starts.
     */
    @Override
    public void onIDCardScanSuccess(IDCardData data)
    {
        String oldKey = "";
        if (data.slide == IDCardData.Slide.FRONT) {
            if (frontIdCard != null) {
                oldKey = frontIdCard.cardImage;
            }
            frontIdCard = data;
        } else {
            if (backIdCard != null) {
                oldKey = backIdCard.cardImage;
            }
            backIdCard = data;
        }

        if (!TextUtils.isEmpty(oldKey)) {
            uploadedImages.remove(oldKey);
        }
        // An empty value marks the image as pending, so uploadPendingImages uploads it again at
        // submit if the background upload has not recorded a result.
        uploadedImages.put(data.cardImage, "");
        // Turned back on because a submit sets it false; a rescan after a submit attempt resumes
        // recording background results.
        uploadActive = true;
        uploadImage(data.cardImage);
        activity.showIdCard(data);
    }

    /**
     * Applies only to the front card. Masked text drops the front card completely: its image
     * leaves the map, the UI shows a blank front, and a dialog asks for a rescan without closing
     * the screen.
     */
    @Override
    public void onIDCardDetailInfoLoaded(IDCardDetailInfo detailInfo)
    {
        if (frontIdCard != null) {
            boolean success = isDetailInfoUnmasked(detailInfo);
            if (success) {
                frontIdCard.detailInfo = detailInfo;
            } else {
                if (!TextUtils.isEmpty(frontIdCard.cardImage)) {
                    uploadedImages.remove(frontIdCard.cardImage);
                }
                IDCardData emptyData = new IDCardData();
                emptyData.slide = IDCardData.Slide.FRONT;
                activity.showIdCard(emptyData);
                frontIdCard = null;
                showMessageDialog(false, "身份证文字信息识别失败，请重新扫描", RequextMessageActions.FORCE_DIALOG);
            }
        }
    }

    @Override
    public void onIDCardScanFailed(FailedType failedType)
    {
        showFailedDialog(failedType);
    }

    /**
     * Bank card results are not used on this screen.
     */
    @Override
    public void onBankCardScanSuccess(BankCardData data)
    {
    }

    @Override
    public void onBankCardScanFailed(FailedType failedType)
    {
    }

    /**
     * Follows the same replace, mark pending and upload steps as an ID scan, keyed by the liveness
     * best image path.
     */
    @Override
    public void onLivenessSuccess(LivenessData data)
    {
        String oldKey = "";
        if (liveness != null) {
            oldKey = liveness.bestImage;
        }
        liveness = data;
        if (!TextUtils.isEmpty(oldKey)) {
            uploadedImages.remove(oldKey);
        }
        uploadedImages.put(data.bestImage, "");
        uploadActive = true;
        uploadImage(data.bestImage);
        activity.showLiveness(data);
    }

    @Override
    public void onLivenessFailed(FailedType failedType)
    {
        showFailedDialog(failedType);
    }

    // Returns false when any recognized field is masked with '*'.
    private boolean isDetailInfoUnmasked(IDCardDetailInfo detailInfo) {
        // Birthday is compared through toString. Any exception, such as a null field, is logged
        // and counts as unmasked (true), so the scan is kept.
        try {
            return !(detailInfo.name.contains("*")
                    || detailInfo.id_card_number.contains("*")
                    || detailInfo.birthday.toString().contains("*")
                    || detailInfo.gender.contains("*")
                    || detailInfo.address.contains("*"));
        } catch (Exception e) {
            e.printStackTrace();
            LoanLog.e("Loan.AuthCtrl", e);
            return true;
        }

    }

    /**
     * Codes 0 and 1 show nothing. Other codes show their description only when it is non-empty and
     * the activity is not finishing, and errors thrown by show() are logged.
     */
    private void showFailedDialog(FailedType failedType) {
        switch (failedType.code) {
            case 0:

                break;
            case 1:

                break;
            default:
                String desc = failedType.getDesc();
                if (!TextUtils.isEmpty(desc) && !activity.isFinishing()) {
                    ConfirmDialog dialog = new ConfirmDialog(activity);
                    dialog
                            .setTitle(activity.getResources().getString(AppResources.StringRes2.dialog_title))
                            .setContent(failedType.getDesc())
                            .setConfirmButton("知道了", null);
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LoanLog.e("Loan.AuthCtrl", e);
                    }
                }
                break;
        }
    }

    /**
     * FORCE_DIALOG and NONE show a dialog, and FORCE_TOAST shows a long toast. Any other action
     * shows nothing and leaves the loading state as it is.
     */
    public void showMessageDialog(final boolean needFinishActivity, String msg, final RequextMessageActions actions) {
        try {
            if (actions == RequextMessageActions.FORCE_DIALOG || actions == RequextMessageActions.NONE) {
                final ConfirmDialog dialog = new ConfirmDialog(activity);
                if (needFinishActivity) {
                    // With needFinishActivity set, closing the dialog by any route finishes the
                    // activity, not only the confirm button.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            activity.finish();
                        }
                    });
                }
                dialog
                        .setTitle(activity.getResources().getString(AppResources.StringRes2.dialog_title))
                        .setContent(msg)
                        .setConfirmButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                CrashTracker.onClick(v);
                                dialog.dismiss();
                                activity.dismissLoading();
                                if (needFinishActivity) {
                                    activity.finish();
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        })
                        .show();
            } else if (actions == RequextMessageActions.FORCE_TOAST) {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                activity.dismissLoading();
                if (needFinishActivity) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            LoanLog.e("Loan.AuthCtrl", e);
            e.printStackTrace();
        }
    }

    /**
     * Checks run in a fixed order and only the first missing item is reported, with a null return.
     * For example, a scanned front whose detail info has not loaded gets the detail-info message
     * even when the back and liveness are also missing.
     */
    private CreditVerifyReq buildCreditVerifyReq() {
        CreditVerifyReq creditVerifyReq = null;
        if (frontIdCard == null) {
            showMessageDialog(false, "请扫描身份证正面", RequextMessageActions.FORCE_DIALOG);
        } else if (frontIdCard.detailInfo == null || frontIdCard.detailInfo.birthday == null) {
            showMessageDialog(false, "身份证详细信息未能获取成功，请重新扫描身份证正面", RequextMessageActions.FORCE_DIALOG);
        } else if (backIdCard == null) {
            showMessageDialog(false, "请扫描身份证背面", RequextMessageActions.FORCE_DIALOG);
        } else if (liveness == null) {
            showMessageDialog(false, "请进行人脸识别", RequextMessageActions.FORCE_DIALOG);
        } else {
            creditVerifyReq = new CreditVerifyReq();
            creditVerifyReq.name = frontIdCard.detailInfo.name;
            creditVerifyReq.idCardNumber = frontIdCard.detailInfo.id_card_number;
            creditVerifyReq.birthday = frontIdCard.detailInfo.birthday.toString();
            creditVerifyReq.sex = frontIdCard.detailInfo.gender;
            creditVerifyReq.address = frontIdCard.detailInfo.address;
            creditVerifyReq.nation = frontIdCard.detailInfo.race;
            // Always "1", because liveness must be present to reach this branch.
            creditVerifyReq.veriface = "1";
        }
        return creditVerifyReq;
    }

    /**
     * A success is recorded only while uploadActive is true. A failure is only logged, so the
     * entry stays empty and submit retries it.
     */
    private void uploadImage(final String filePath) {
        LoanApi.uploadImage(new LoanApi.ImageUploadCallback() {
            @Override
            public void onSuccess(String response) {
                if (uploadActive) {
                    uploadedImages.put(filePath, response);
                    LoanLog.d("Loan.AuthCtrl", "upload image background success, response:" + response);
                }
            }

            @Override
            public void onFailure(int code, String desc) {
                LoanLog.e("Loan.AuthCtrl", String.format(Locale.ENGLISH, "uploadImageBackground, code:%d, desc:%s", code, desc));
            }
        }, filePath);
    }

    /**
     * Starts an upload for each entry that is still empty; each success records its result and
     * calls commitIfReady. The final call covers the case where nothing was pending. If all three
     * were uploaded in the background, it commits at once. If one is pending, it does nothing and
     * that upload's success commits.
     */
    private void uploadPendingImages(final CreditVerifyReq creditVerifyReq) {
        Iterator<Map.Entry<String, String>> iterator = uploadedImages.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            final String key = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.isEmpty(value)) {
                LoanApi.uploadImage(new LoanApi.ImageUploadCallback() {
                    @Override
                    public void onSuccess(String response) {
                        uploadedImages.put(key, response);
                        commitIfReady(creditVerifyReq);
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        // On failure the loading state ends and the error dialog is shown, unless
                        // the activity is finishing, so the user can submit again.
                        if (loadingDialog == null) {
                            loadingDialog = new ConfirmDialog(activity);
                            loadingDialog.setTitle(activity.getResources().getString(AppResources.StringRes2.dialog_title))
                                    .setContent(desc)
                                    .setConfirmButton("知道了", null);
                        }
                        activity.dismissLoading();
                        if (!activity.isFinishing()) {
                            loadingDialog.show();
                        }
                    }
                }, key);
            }
        }
        commitIfReady(creditVerifyReq);
    }

    /**
     * Reads frontIdCard, backIdCard and liveness directly, so it relies on buildCreditVerifyReq
     * having confirmed all three are non-null. The request is sent only when all three images have
     * non-empty results.
     */
    private void commitIfReady(CreditVerifyReq creditVerifyReq) {
        if (!TextUtils.isEmpty(uploadedImages.get(frontIdCard.cardImage))
                && !TextUtils.isEmpty(uploadedImages.get(backIdCard.cardImage))
                && !TextUtils.isEmpty(uploadedImages.get(liveness.bestImage))) {
            creditVerifyReq.id1File = uploadedImages.get(frontIdCard.cardImage);
            creditVerifyReq.id2File = uploadedImages.get(backIdCard.cardImage);
            creditVerifyReq.verifaceFile = uploadedImages.get(liveness.bestImage);
            commitVerify(creditVerifyReq);
        }
    }

    /**
     * Failures show a dialog that keeps the screen open for a retry. On success, next_url is
     * opened if it is present, the activity finishes, and a success toast is shown.
     */
    private void commitVerify(CreditVerifyReq creditVerifyReq) {
        LoanApi.verifyCredit(new LoanApiCallback<CreditVerifyRsp>() {
            @Override
            public void onFail(BaseJsonData response) {
                String msg = response != null ? response.getMessage() : "提交失败，请重试";
                LoanLog.e("Loan.AuthCtrl", "commit, onFail : " +  msg);
                showMessageDialog(false,
                        msg,
                        response == null ? RequextMessageActions.FORCE_DIALOG : response.getAction());
            }

            @Override
            public void onError(NetError error) {
                String msg = error != null ? error.getErrorMessage() : "提交失败，请重试";
                LoanLog.e("Loan.AuthCtrl", "commit, onError : " + msg);
                showMessageDialog(false,
                        msg,
                        RequextMessageActions.FORCE_DIALOG);
            }

            @Override
            public void onSuccess(CreditVerifyRsp data) {
                if (!TextUtils.isEmpty(data.next_url)) {
                    SchemeRouter.openWebPage(data.next_url);
                }
                activity.finish();
                Toast.makeText(activity, "提交成功", Toast.LENGTH_LONG).show();
            }
        }, new FastJsonCommonHandler(CreditVerifyRsp.class), creditVerifyReq);
    }

    @Override
    public void onClick(View view)
    {
        // The instrumentation enter call is paired with an exit call on every return path,
        // including the throttled early return.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        CrashTracker.onClick(view);
        // Rapid repeated clicks are ignored, which stops a second submit from starting another
        // round of uploads.
        if (ClickThrottle.isRapidClick())
        {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = view.getId();
        if (id == AppResources.IdRes2.btn_back) {
            activity.finish();
        } else if (id == AppResources.IdRes2.btn_submit) {
            CreditVerifyReq creditVerifyReq = buildCreditVerifyReq();
            // The activity adds its own form fields, and a false return stops the submit before
            // any loading state or upload starts.
            if (creditVerifyReq != null && activity.fillCreditVerifyReq(creditVerifyReq)) {
                activity.showLoading();
                // Stops background results from being recorded from this point on; images still
                // pending are uploaded by uploadPendingImages through its own callbacks.
                uploadActive = false;
                uploadPendingImages(creditVerifyReq);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Deletes the local files of the current scans, including the front portrait image; the stored
     * fields and uploadedImages are left as they are.
     */
    public void deleteImageFiles() {
        try {
            List<String> filePath = new ArrayList<>();
            if (frontIdCard != null) {
                filePath.add(frontIdCard.cardImage);
                filePath.add(frontIdCard.portraitImage);
            }
            if (backIdCard != null) {
                filePath.add(backIdCard.cardImage);
            }
            if (liveness != null) {
                filePath.add(liveness.bestImage);
            }
            for (String path : filePath) {
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    // The boolean from delete() is ignored, and any exception is caught and logged
                    // below.
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoanLog.e("Loan.AuthCtrl", e);
        }

    }
}
