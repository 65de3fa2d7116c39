/*
 * Drives an identity-verification screen. It loads credit info to configure the face SDK, then
 * collects front and back ID-card scans and a liveness capture through FaceManager callbacks,
 * uploading each captured image in the background as it arrives. On the commit click it builds a
 * verification request, re-uploads any image still lacking a response, and submits once all three
 * image responses exist. The uploadedImages map links these steps: scan callbacks add a path with
 * an empty value, uploads fill in the response, and commitWhenReady reads the three entries. The
 * isActive flag decides whether background upload results may still write that map.
 */
package com.jm.android.selrelor.loan.controller;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.loan.R;
import com.jm.android.selrelor.loan.activities.AuthenticationActivity;
import com.jm.android.selrelor.loan.bean.CreditInfoRsp;
import com.jm.android.selrelor.loan.bean.CreditVerifyReq;
import com.jm.android.selrelor.loan.bean.CreditVerifyRsp;
import com.jm.android.selrelor.loan.controller.base.LoanBasePresenter;
import com.jm.android.selrelor.loan.c.CommonDialog;
import com.jm.android.selrelor.loan.request.LoanRequests;
import com.jm.android.selrelor.loan.request.LoanResponseHandler;
import com.jm.android.selrelor.loan.e.ClickThrottle;
import com.jm.android.selrelor.loan.e.MallRouter;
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The same instance handles the page's clicks and, once loadCreditInfo succeeds, receives
 * FaceManager's scan and liveness results.
 */
@SuppressWarnings({"unchecked", "ResultOfMethodCallIgnored"})
@NBSInstrumented
// Controller for the authentication procedure.
public class AuthenticationController extends LoanBasePresenter implements View.OnClickListener, FaceManager.FaceCallBack {
    private static final String TAG = "Loan.AuthCtrl";

    private AuthenticationActivity activity = null;

    private CreditInfoRsp creditInfo;

    // Latest capture of each kind; a newer capture replaces the older one along with its map
    // entry, and buildVerifyRequest requires all three to be non-null before any submission.
    private IDCardData frontIdCard;
    private IDCardData backIdCard;
    private LivenessData liveness;
    // key -> image path, value -> upload response; the value is "" while the image is not uploaded yet
    private HashMap<String, String> uploadedImages = new HashMap<>();
    // While false, responses of background uploads are ignored
    private boolean isActive = true;

    // Reset to null at each commit, so only the first failing pending upload in that round builds
    // a dialog; later failures find it non-null and stay silent.
    private CommonDialog errorDialog;

    public AuthenticationController(AuthenticationActivity activity) {
        this.activity = activity;
    }

    // Both failure paths pass true to showMessage, so the activity finishes when the message is
    // closed; without data the face SDK type and callback are never set.
    public void loadCreditInfo() {
        LoanRequests.fetchCreditInfo(new LoanResponseHandler<CreditInfoRsp>() {
            @Override
            public void onFail(BaseJsonData response) {
                LoanLog.e(TAG, "initData, onFail: " + (response != null ? response.getMessage() : ""));
                showMessage(true,
                        activity.getResources().getString(R.string.loan_get_credit_info_failed),
                        response == null ? RequextMessageActions.FORCE_DIALOG : response.getAction());
            }

            @Override
            public void onError(NetError error) {
                LoanLog.e(TAG, "initData, onError: " + (error != null ? error.getMessage() : ""));
                showMessage(true,
                        activity.getResources().getString(R.string.loan_get_credit_info_failed),
                        RequextMessageActions.FORCE_DIALOG);
            }

            @Override
            public void onData(CreditInfoRsp data) {
                // The SDK type is set before this controller is registered as callback, and only
                // then is the loading view hidden.
                creditInfo = data;
                activity.faceManager.setSdkType(data.sdkType);
                activity.faceManager.setCallBack(AuthenticationController.this);
                activity.hideLoading();
            }
        }, new FastJsonCommonHandler(CreditInfoRsp.class));
    }

    @Override
    public void onIDCardScanSuccess(IDCardData data) {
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
        // Replace the previous image of this side and upload the new one in the background
        if (!TextUtils.isEmpty(oldKey)) {
            uploadedImages.remove(oldKey);
        }
        uploadedImages.put(data.cardImage, "");
        // Re-enables background results, which a previous commit may have turned off; without this
        // a retry after a failed commit would drop the new upload's response.
        isActive = true;
        uploadImage(data.cardImage);
        activity.onIdCardScanned(data);
    }

    @Override
    public void onIDCardDetailInfoLoaded(IDCardDetailInfo detailInfo) {
        if (frontIdCard != null) {
            boolean success = isDetailInfoValid(detailInfo);
            if (success) {
                frontIdCard.detailInfo = detailInfo;
            } else {
                // Rejected info drops the front image from the map and sends the activity an empty
                // front card so its view resets.
                if (!TextUtils.isEmpty(frontIdCard.cardImage)) {
                    uploadedImages.remove(frontIdCard.cardImage);
                }
                IDCardData emptyData = new IDCardData();
                emptyData.slide = IDCardData.Slide.FRONT;
                activity.onIdCardScanned(emptyData);
                // Cleared after the activity callback, so buildVerifyRequest will ask for a new
                // front scan.
                frontIdCard = null;
                showMessage(false, "身份证文字信息识别失败，请重新扫描", RequextMessageActions.FORCE_DIALOG);
            }
        }
    }

    @Override
    public void onIDCardScanFailed(FailedType failedType) {
        showScanFailure(failedType);
    }

    // Bank cards are not used here
    @Override
    public void onBankCardScanSuccess(BankCardData data) {}
    @Override
    public void onBankCardScanFailed(FailedType failedType) {}

    @Override
    public void onLivenessSuccess(LivenessData data) {
        String oldKey = "";
        if (liveness != null) {
            oldKey = liveness.bestImage;
        }
        liveness = data;
        if (!TextUtils.isEmpty(oldKey)) {
            uploadedImages.remove(oldKey);
        }
        uploadedImages.put(data.bestImage, "");
        isActive = true;
        uploadImage(data.bestImage);
        activity.onLivenessScanned(data);
    }

    @Override
    public void onLivenessFailed(FailedType failedType) {
        showScanFailure(failedType);
    }

    // Any field containing '*' marks the info invalid; birthday is checked through its toString.
    // An exception, such as one from a null field, is logged and leaves ret true, so the info
    // counts as valid.
    private boolean isDetailInfoValid(IDCardDetailInfo detailInfo) {
        boolean ret = true;
        try {
            if (detailInfo.name.contains("*")
                    || detailInfo.id_card_number.contains("*")
                    || detailInfo.birthday.toString().contains("*")
                    || detailInfo.gender.contains("*")
                    || detailInfo.address.contains("*")) {
                ret = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoanLog.e(TAG, e);
        }
        return ret;
    }

    private void showScanFailure(FailedType failedType) {
        // Codes 0 and 1 show nothing; other codes show a dialog only when the description is
        // non-empty and the activity is not finishing.
        switch (failedType.code) {
            // No dialog for these failure codes
            case 0:
            case 1:
                break;
            default:
                String desc = failedType.getDesc();
                if (!TextUtils.isEmpty(desc) && !activity.isFinishing()) {
                    CommonDialog dialog = new CommonDialog(activity);
                    dialog.setTitleText(activity.getResources().getString(R.string.loan_title_verify))
                            .setContentText(failedType.getDesc())
                            .setPositiveButton("知道了", null);
                    // Showing is wrapped so a failure to open the window is logged instead of
                    // propagating out of the callback.
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LoanLog.e(TAG, e);
                    }
                }
                break;
        }
    }

    // FORCE_DIALOG and NONE show a dialog, FORCE_TOAST shows a long toast, and any other action
    // shows nothing and never finishes the activity. With needFinishActivity true, a dialog
    // finishes the activity both on dismiss and from its button; all errors are caught and logged.
    public void showMessage(final boolean needFinishActivity, String msg, RequextMessageActions actions) {
        try {
            if (actions == RequextMessageActions.FORCE_DIALOG || actions == RequextMessageActions.NONE) {
                final CommonDialog dialog = new CommonDialog(activity);
                if (needFinishActivity) {
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            activity.finish();
                        }
                    });
                }
                dialog.setTitleText(activity.getResources().getString(R.string.loan_title_verify))
                        .setContentText(msg)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                dialog.dismiss();
                                // Hides the loading view that a commit may have left on screen.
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
                // The toast path finishes right away, since a toast cannot be dismissed by the
                // user.
                if (needFinishActivity) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            LoanLog.e(TAG, e);
            e.printStackTrace();
        }
    }

    // Checks run in a fixed order: front card, front detail info with a birthday, back card,
    // liveness. The first missing item shows a dialog and null is returned. Otherwise only the
    // text fields are filled from the front detail info; the image fields are set later by
    // commitWhenReady.
    private CreditVerifyReq buildVerifyRequest() {
        CreditVerifyReq creditVerifyReq = null;
        if (frontIdCard == null) {
            showMessage(false, "请扫描身份证正面", RequextMessageActions.FORCE_DIALOG);
        } else if (frontIdCard.detailInfo == null || frontIdCard.detailInfo.birthday == null) {
            showMessage(false, "身份证详细信息未能获取成功，请重新扫描身份证正面", RequextMessageActions.FORCE_DIALOG);
        } else if (backIdCard == null) {
            showMessage(false, "请扫描身份证背面", RequextMessageActions.FORCE_DIALOG);
        } else if (liveness == null) {
            showMessage(false, "请进行人脸识别", RequextMessageActions.FORCE_DIALOG);
        } else {
            creditVerifyReq = new CreditVerifyReq();
            creditVerifyReq.name = frontIdCard.detailInfo.name;
            creditVerifyReq.idCardNumber = frontIdCard.detailInfo.id_card_number;
            creditVerifyReq.birthday = frontIdCard.detailInfo.birthday.toString();
            creditVerifyReq.sex = frontIdCard.detailInfo.gender;
            creditVerifyReq.address = frontIdCard.detailInfo.address;
            creditVerifyReq.nation = frontIdCard.detailInfo.race;
            // A fixed value of "1" is sent for this field.
            creditVerifyReq.veriface = "1";
        }
        return creditVerifyReq;
    }

    // Background upload started by each capture. Its response is stored only while isActive, so
    // after a commit turns it off, pending background results are dropped and the commit's own
    // uploads fill the map. A failure is only logged and leaves the value empty, so the next
    // commit uploads that image again.
    private void uploadImage(final String filePath) {
        LoanRequests.uploadImage(new LoanRequests.LoanCallback() {
            @Override
            public void onSuccess(String response) {
                if (isActive) {
                    uploadedImages.put(filePath, response);
                    LoanLog.d(TAG, "upload image background success, response:" + response);
                }
            }

            @Override
            public void onFailure(int code, String desc) {
                LoanLog.e(TAG, String.format(Locale.ENGLISH, "uploadImageBackground, code:%d, desc:%s", code, desc));
            }
        }, filePath);
    }

    // Starts one upload for each entry whose value is still empty. Each success stores its
    // response and retries commitWhenReady; each failure hides the loading view and may show the
    // round's single error dialog. Example: front and liveness already uploaded, back empty: one
    // upload starts, the direct call below returns without submitting, and the back upload's
    // success triggers the submission.
    private void uploadPendingImages(final CreditVerifyReq creditVerifyReq) {
        for (final Map.Entry<String, String> entry : uploadedImages.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            if (TextUtils.isEmpty(value)) {
                LoanRequests.uploadImage(new LoanRequests.LoanCallback() {
                    @Override
                    public void onSuccess(String response) {
                        uploadedImages.put(key, response);
                        commitWhenReady(creditVerifyReq);
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        activity.hideLoading();
                        if (errorDialog == null) {
                            errorDialog = new CommonDialog(activity);
                            errorDialog
                                    .setTitleText(activity.getResources().getString(R.string.loan_title_verify))
                                    .setContentText(desc);
                            if (!activity.isFinishing()) {
                                errorDialog.show();
                            }
                        }
                    }
                }, key);
            }
        }
        // Submits at once when every image already has a response, since no upload callback would
        // do it in that case.
        commitWhenReady(creditVerifyReq);
    }

    // Reads all three captures without null checks; commits only start after buildVerifyRequest
    // has confirmed they exist. Submission happens only when all three map values are non-empty.
    private void commitWhenReady(CreditVerifyReq creditVerifyReq) {
        if (!TextUtils.isEmpty(uploadedImages.get(frontIdCard.cardImage))
                && !TextUtils.isEmpty(uploadedImages.get(backIdCard.cardImage))
                && !TextUtils.isEmpty(uploadedImages.get(liveness.bestImage))) {
            creditVerifyReq.id1File = uploadedImages.get(frontIdCard.cardImage);
            creditVerifyReq.id2File = uploadedImages.get(backIdCard.cardImage);
            creditVerifyReq.verifaceFile = uploadedImages.get(liveness.bestImage);
            commitVerify(creditVerifyReq);
        }
    }

    private void commitVerify(CreditVerifyReq creditVerifyReq) {
        LoanRequests.submitCreditVerify(new LoanResponseHandler<CreditVerifyRsp>() {
            @Override
            public void onFail(BaseJsonData response) {
                // A null response falls back to a generic retry message; the dialog does not
                // finish the activity, so the user can commit again.
                String msg = response != null ? response.getMessage() : "提交失败，请重试";
                LoanLog.e(TAG, "commit, onFail : " + msg);
                showMessage(false, msg, response == null ? RequextMessageActions.FORCE_DIALOG : response.getAction());
            }

            @Override
            public void onError(NetError error) {
                String s = error != null ? error.getMessage() : "提交失败，请重试";
                LoanLog.e(TAG, "commit, onError : " + s);
                // The dialog's button also hides the loading view shown at commit.
                showMessage(false, s, RequextMessageActions.FORCE_DIALOG);

            }

            @Override
            public void onData(CreditVerifyRsp data) {
                // A next URL from the server is opened before the activity finishes and the
                // success toast appears.
                if (!TextUtils.isEmpty(data.next_url)) {
                    MallRouter.openUrl(data.next_url);
                }
                activity.finish();
                Toast.makeText(activity, "提交成功", Toast.LENGTH_LONG).show();
            }
        }, new FastJsonCommonHandler(CreditVerifyRsp.class), creditVerifyReq);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Rapid clicks return early but still run the exit and tracking calls, so every enter call
        // is paired on both return paths.
        if (ClickThrottle.isRapidClick()) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int i = v.getId();
        if (i == R.id.loan_page_back) {
            activity.finish();

        } else if (i == R.id.loan_verify_commit) {
            CreditVerifyReq creditVerifyReq = buildVerifyRequest();
            if (creditVerifyReq != null) {
                // The activity completes the request and can veto it by returning false, in which
                // case nothing is uploaded or submitted.
                if (activity.fillVerifyRequest(creditVerifyReq)) {
                    activity.showLoading();
                    // From here on, background upload results are ignored and the commit's own
                    // uploads decide readiness.
                    isActive = false;
                    errorDialog = null;
                    uploadPendingImages(creditVerifyReq);
                }
            }

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // Gathers the current captures' files, including the front portrait image, and deletes each
    // non-empty path; delete results are ignored and any exception is logged.
    public void deleteTempFiles() {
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
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoanLog.e(TAG, e);
        }
    }
}
