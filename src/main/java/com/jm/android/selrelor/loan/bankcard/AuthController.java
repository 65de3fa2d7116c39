/*
 * Drives identity verification on AuthenticationActivity. It loads credit info and receives
 * FaceManager results for the ID front, the ID back and the liveness check, uploading each
 * captured image as soon as it arrives. Submitting builds a CreditVerifyReq, sets uploadActive
 * false and re-uploads every image whose id is still empty. attachImagesAndSubmit sends the
 * request only once all three ids are present. For that reason it runs after every submit-time
 * upload success and once directly.
 */
package com.jm.android.selrelor.loan.bankcard;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.loan.R;
import com.jm.android.selrelor.loan.activities.AuthenticationActivity;
import com.jm.android.selrelor.loan.api.LoanApi;
import com.jm.android.selrelor.loan.base.LoanBase;
import com.jm.android.selrelor.loan.bean.CreditInfoRsp;
import com.jm.android.selrelor.loan.bean.CreditVerifyReq;
import com.jm.android.selrelor.loan.bean.CreditVerifyRsp;
import com.jm.android.selrelor.loan.dialog.MessageDialog;
import com.jm.android.selrelor.loan.util.ClickThrottle;
import com.jm.android.selrelor.loanlib.bean.BankCardData;
import com.jm.android.selrelor.loanlib.bean.FailedType;
import com.jm.android.selrelor.loanlib.bean.IDCardData;
import com.jm.android.selrelor.loanlib.bean.IDCardDetailInfo;
import com.jm.android.selrelor.loanlib.bean.LivenessData;
import com.jm.android.selrelor.loanlib.log.LoanLog;
import com.jm.android.selrelor.loanlib.manager.FaceManager;
import com.jm.android.jumeisdk.g.model.ForceMode;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class AuthController extends LoanBase implements View.OnClickListener, FaceManager.FaceCallBack {

    /**
     * Set by InitDataCallback after a successful load.
     */
    CreditInfoRsp creditInfo;
    /**
     * Error dialog shared by CreditImageUploadCallback. It is created on the first submit-time
     * upload failure and then reused.
     */
    MessageDialog dialog;

    /**
     * Latest scan results. A rescan replaces them, and the old image path is dropped from
     * uploadedImages.
     */
    private IDCardData frontCard;
    private IDCardData backCard;
    private LivenessData liveness;

    // local image path -> uploaded file id, empty while not yet uploaded
    HashMap<String, String> uploadedImages = new HashMap<>();
    /**
     * While true, BackgroundUploadCallback may store ids. It turns false on submit, so later
     * background results no longer write to the map. Each new scan turns it back to true.
     */
    boolean uploadActive = true;

    AuthenticationActivity activity = null;

    public AuthController(AuthenticationActivity activity) {
        this.activity = activity;
    }

    /**
     * On success, InitDataCallback registers this controller as faceManager's callback.
     */
    public void loadCreditInfo() {
        LoanApi.fetchCreditInfo(new InitDataCallback(this), new FastJsonCommonHandler(CreditInfoRsp.class));
    }

    /**
     * The scan replaces the stored card for its side and removes the previous image path from
     * uploadedImages, so only current images remain. The new path is entered with an empty id, and
     * a background upload starts at once.
     */
    @Override
    public void onIDCardScanSuccess(IDCardData data) {
        String oldUrl = "";
        if (data.slide == IDCardData.Slide.FRONT) {
            if (frontCard != null) {
                oldUrl = frontCard.cardImage;
            }
            frontCard = data;
        } else {
            if (backCard != null) {
                oldUrl = backCard.cardImage;
            }
            backCard = data;
        }
        if (!TextUtils.isEmpty(oldUrl)) {
            uploadedImages.remove(oldUrl);
        }
        uploadedImages.put(data.cardImage, "");
        uploadActive = true;
        uploadBackground(data.cardImage);

        activity.onIdCardScanned(data);
    }

    /**
     * Detail info only applies to an existing front card. If validation fails, the front image is
     * dropped from uploadedImages and the activity receives a blank FRONT IDCardData. frontCard is
     * then cleared and a dialog asks the user to rescan.
     */
    @Override
    public void onIDCardDetailInfoLoaded(IDCardDetailInfo data) {
        if (frontCard != null) {
            if (!isDetailValid(data)) {
                if (!TextUtils.isEmpty(frontCard.cardImage)) {
                    uploadedImages.remove(frontCard.cardImage);
                }
                IDCardData saved = new IDCardData();
                saved.slide = IDCardData.Slide.FRONT;
                activity.onIdCardScanned(saved);
                frontCard = null;
                showDialog(false, "身份证文字信息识别失败，请重新扫描", ForceMode.FORCE_DIALOG);
            } else {
                frontCard.detailInfo = data;
            }
        }
    }

    @Override
    public void onIDCardScanFailed(FailedType type) {
        showFailure(type);
    }

    @Override
    public void onBankCardScanSuccess(BankCardData data) {

    }

    @Override
    public void onBankCardScanFailed(FailedType type) {

    }

    /**
     * Same replace-and-upload pattern as the ID card scan, keyed by the liveness best image path.
     */
    @Override
    public void onLivenessSuccess(LivenessData data) {
        String oldImg = "";
        if (liveness != null) {
            oldImg = liveness.bestImage;
        }
        liveness = data;
        if (!TextUtils.isEmpty(oldImg)) {
            uploadedImages.remove(oldImg);
        }
        uploadedImages.put(data.bestImage, "");
        uploadActive = true;
        uploadBackground(data.bestImage);
        activity.onLivenessScanned(data);
    }

    @Override
    public void onLivenessFailed(FailedType type) {
        showFailure(type);
    }

    // a field containing '*' was not fully recognized
    private boolean isDetailValid(IDCardDetailInfo info) {
        // A '*' in any field, for example a name like "A*B", makes the info invalid. Any
        // exception, such as contains being called on a null field, also counts as invalid and is
        // logged. birthday is checked through toString.
        boolean result = true;
        try {
            if (info.name.contains("*")
                    || info.id_card_number.contains("*")
                    || info.birthday.toString().contains("*")
                    || info.gender.contains("*")
                    || info.address.contains("*")) {
                result = false;
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
            LoanLog.e("Loan.AuthCtrl", e);
        }
        return result;
    }

    /**
     * Codes 0 and 1 show nothing. Any other code shows its description in a dialog, but only when
     * the description is non-empty and the activity is not finishing. Errors from show are logged,
     * not thrown.
     */
    private void showFailure(FailedType type) {
        switch (type.code) {
            case 0:
                break;
            case 1:
                break;
            default:
                if (!TextUtils.isEmpty(type.getDesc())) {
                    if (!activity.isFinishing()) {
                        MessageDialog dlg = new MessageDialog(activity);
                        dlg.setTitle(activity.getResources().getString(R.string.loan_dialog_title)).setContent(type.getDesc())
                                .setConfirmButton("知道了", null);
                        try {
                            dlg.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            LoanLog.e("Loan.AuthCtrl", e);
                        }
                    }
                }
                break;
        }
    }

    /**
     * FORCE_DIALOG and NONE show a dialog. When finish is true, both its dismiss listener and its
     * confirm button finish the activity. FORCE_TOAST shows a long toast and finishes directly if
     * asked. Any other mode shows nothing. Exceptions are only logged.
     */
    public void showDialog(boolean finish, String msg, ForceMode mode) {
        try {
            if (mode == ForceMode.FORCE_DIALOG || mode == ForceMode.NONE) {
                MessageDialog dialog = new MessageDialog(activity);
                if (finish) {
                    dialog.setOnDismissListener(new ActivityFinishListener(AuthController.this));
                }
                dialog.setTitle(activity.getResources().getString(R.string.loan_dialog_title)).setContent(msg)
                        .setConfirmButton("确定", new ConfirmClickListener(this, dialog, finish)).show();
            } else if (mode == ForceMode.FORCE_TOAST) {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                if (finish) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            LoanLog.e("Loan.AuthCtrl", e);
            e.printStackTrace();
        }
    }

    /**
     * Checks the prerequisites in a fixed order and shows a dialog only for the first one missing,
     * then returns null. For example, with no front scan the user sees only the "scan the ID
     * front" prompt, even if liveness is also missing. Only when all checks pass does it copy the
     * identity fields from the front detail, with veriface fixed to "1".
     */
    private CreditVerifyReq buildVerifyRequest() {
        CreditVerifyReq req = null;
        if (frontCard == null) {
            showDialog(false, "请扫描身份证正面", ForceMode.FORCE_DIALOG);
        } else if (frontCard.detailInfo == null || frontCard.detailInfo.birthday == null) {
            showDialog(false, "身份证详细信息未能获取成功，请重新扫描身份证正面", ForceMode.FORCE_DIALOG);
        } else if (backCard == null) {
            showDialog(false, "请扫描身份证背面", ForceMode.FORCE_DIALOG);
        } else if (liveness == null) {
            showDialog(false, "请进行人脸识别", ForceMode.FORCE_DIALOG);
        } else {
            req = new CreditVerifyReq();
            req.name = frontCard.detailInfo.name;
            req.idCardNumber = frontCard.detailInfo.id_card_number;
            req.birthday = frontCard.detailInfo.birthday.toString();
            req.sex = frontCard.detailInfo.gender;
            req.address = frontCard.detailInfo.address;
            req.nation = frontCard.detailInfo.race;
            req.veriface = "1";
        }
        return req;
    }

    /**
     * The image path doubles as the upload source file and as the key in uploadedImages.
     */
    private void uploadBackground(String key) {
        LoanApi.UploadCallback callback = new BackgroundUploadCallback(this, key);
        LoanApi.uploadImage(callback, key);
    }

    /**
     * Only entries whose id is still empty are uploaded again. The direct attachImagesAndSubmit
     * call at the end submits immediately when background uploads had already supplied every id.
     */
    private void uploadImages(CreditVerifyReq req) {
        for (Map.Entry<String, String> entry : uploadedImages.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.isEmpty(entry.getValue())) {
                LoanApi.UploadCallback callback = new CreditImageUploadCallback(this, key, req);
                LoanApi.uploadImage(callback, key);
            }
        }
        attachImagesAndSubmit(req);
    }

    /**
     * Returns early until the front, back and liveness ids are all non-empty, so each upload
     * success retries and the last one submits. It requires frontCard, backCard and liveness to be
     * set, which buildVerifyRequest checked before submit.
     */
    final void attachImagesAndSubmit(CreditVerifyReq req) {
        if (TextUtils.isEmpty(uploadedImages.get(frontCard.cardImage))
                || TextUtils.isEmpty(uploadedImages.get(backCard.cardImage))
                || TextUtils.isEmpty(uploadedImages.get(liveness.bestImage))) {
            return ;
        }
        req.id1File = uploadedImages.get(frontCard.cardImage);
        req.id2File = uploadedImages.get(backCard.cardImage);
        req.verifaceFile = uploadedImages.get(liveness.bestImage);

        submitCredit(req);
    }

    /**
     * The FastJsonCommonHandler parses the response into CreditVerifyRsp, and CommitCallback
     * handles the result.
     */
    private void submitCredit(CreditVerifyReq req) {
        ApiRequest.ApiWithParamListener callback = new CommitCallback(this);
        ApiResponse2 error = new FastJsonCommonHandler(CreditVerifyRsp.class);

        LoanApi.submitIdentity(callback, error, req);
    }

    /**
     * Back finishes the activity. Submit builds the request, lets the activity fill in its own
     * fields, shows loading and starts the upload-then-submit sequence.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The exit trace call must run on this early return too, so it stays paired with the enter
        // call.
        if (ClickThrottle.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_back) {
            activity.finish();
        } else if (id == R.id.btn_submit) {
            CreditVerifyReq req = buildVerifyRequest();
            // Submit continues only if the request was built and fillVerifyRequest returns true.
            // uploadActive goes false before the uploads start, so background callbacks stop
            // writing ids.
            if (req != null && activity.fillVerifyRequest(req)) {
                activity.showLoading();
                uploadActive = false;
                uploadImages(req);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Deletes the local files for the front card image, front portrait, back card image and
     * liveness image. Null or empty paths are skipped, and any exception is logged.
     */
    public void deleteTempFiles() {
        try {
            List<String> files = new ArrayList<>();
            if (frontCard != null) {
                files.add(frontCard.cardImage);
                files.add(frontCard.portraitImage);
            }
            if (backCard != null) {
                files.add(backCard.cardImage);
            }
            if (liveness != null) {
                files.add(liveness.bestImage);
            }
            for (String path : files) {
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoanLog.e("Loan.AuthCtrl", e);
        }
    }
}
