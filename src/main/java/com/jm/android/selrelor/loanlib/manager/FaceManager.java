/*
 * Launches camera-based ID card, bank card and liveness capture screens from a host Activity, and
 * turns their results into FaceCallBack events through one of two back ends chosen by FaceSdkType.
 * Each public start method first checks the CAMERA runtime permission. If a request is needed, the
 * host must forward onRequestPermissionsResult here, which restarts the same flow on grant or
 * reports a failure on denial. Once a screen is started, the host must also forward
 * onActivityResult, which routes by the current mSdkType and request code to a handler that builds
 * success data or a FailedType. The held Activity is the shared state every step needs, and
 * release clears it.
 */
package com.jm.android.selrelor.loanlib.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.jm.android.selrelor.loanlib.R;
import com.jm.android.selrelor.loanlib.bean.BankCardData;
import com.jm.android.selrelor.loanlib.bean.BankCardDetailInfo;
import com.jm.android.selrelor.loanlib.bean.FailedType;
import com.jm.android.selrelor.loanlib.bean.IDCardData;
import com.jm.android.selrelor.loanlib.bean.IDCardDetailInfo;
import com.jm.android.selrelor.loanlib.bean.LivenessData;
import com.jm.android.selrelor.loanlib.common.FileUtil;
import com.jm.android.selrelor.loanlib.faceplusplus.BankCardScanActivity;
import com.jm.android.selrelor.loanlib.faceplusplus.IDCardScanActivity;
import com.jm.android.selrelor.loanlib.faceplusplus.LivenessActivity;
import com.jm.android.selrelor.loanlib.faceplusplus.util.ApiUtil;
import com.jm.android.selrelor.loanlib.log.LoanLog;
import com.sensetime.bankcard.BankCard;
import com.sensetime.bankcard.BankCardActivity;
import com.sensetime.idcard.IDCard;
import com.sensetime.idcard.IDCardActivity;
import com.sensetime.idcard.IDCardRecognizer;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

public class FaceManager {
    private static final String TAG = "Loan.FaceManager";

    /**
     * Host used to check permissions, launch capture screens and load resources. After release it
     * is null, which makes every start method return false.
     */
    private Activity mActivity;
    /**
     * Read both when launching and when routing results, so it must stay the same between a start
     * call and the matching onActivityResult.
     */
    private FaceSdkType mSdkType;
    /**
     * Receiver of all outcomes. It may be null, in which case results are dropped and failures are
     * only logged. release does not clear it.
     */
    private FaceCallBack mCallBack;

    /**
     * Request codes for startActivityForResult. onActivityResult picks a handler by them, so the
     * host must pass its received codes through unchanged.
     */
    public static final int IDCARD_SCAN_REQUESTCODE = 10086;
    public static final int BANKCARD_SCAN_REQUESTCODE = 10011;
    public static final int LIVENESS_REQUESTCODE = 10000;

    /**
     * Permission request codes, each the matching activity code plus 10000: 10000 becomes 20000,
     * 10011 becomes 20011 and 10086 becomes 20086. The ID card back side takes 20087, so a grant
     * can restart the right side.
     */
    public static final int LIVENESS_REQUEST_PERMISSION = 20000;
    public static final int BANKCARD_REQUEST_PERMISSION = 20011;
    public static final int IDCARD_FRONT_REQUEST_PERMISSION = 20086;
    public static final int IDCARD_BACK_REQUEST_PERMISSION = 20087;

    public FaceManager(Activity activity) {
        mActivity = activity;
        // Defaults to FACE_PLUS_PLUS until setSdkType is called.
        mSdkType = FaceSdkType.FACE_PLUS_PLUS;
    }

    /**
     * Later start calls return false. A LINK_FACE card result with code 1 is then reported as
     * -901, because its success branch requires mActivity. The callback stays set, so a pending
     * OCR request can still deliver to it.
     */
    public void release() {
        mActivity = null;
    }

    /**
     * Selects which capture activities are launched and which result handlers parse their output.
     */
    public enum FaceSdkType implements Serializable {
        FACE_PLUS_PLUS, LINK_FACE
    }

    /**
     * The scan and liveness methods fire synchronously from onActivityResult or
     * onRequestPermissionsResult. onIDCardDetailInfoLoaded, and the failure that can replace it,
     * come later from the OCR request started after a FACE_PLUS_PLUS front-side scan.
     */
    public static interface FaceCallBack {
        void onIDCardScanSuccess(IDCardData result);
        void onBankCardScanSuccess(BankCardData result);
        void onLivenessSuccess(LivenessData result);
        void onIDCardDetailInfoLoaded(IDCardDetailInfo result);
        void onIDCardScanFailed(FailedType result);
        void onBankCardScanFailed(FailedType result);
        void onLivenessFailed(FailedType result);
    }

    /**
     * Change this only between flows. onActivityResult switches on the value current when the
     * result arrives, so a change after a start call hands that result to the other back end's
     * handler.
     */
    public void setSdkType(FaceSdkType type) {
        mSdkType = type;
    }

    public void setCallBack(FaceCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Returns true only when the camera can be used right now. Below API 23 (SDK_INT 22 or less)
     * permissions are granted at install, so it returns true at once. From 23 on, a missing grant
     * triggers a system request with the given code and returns false, leaving the restart to
     * onRequestPermissionsResult. With no Activity it returns false without asking.
     */
    private boolean checkCameraPermission(int request) {
        boolean ret = false;
        if (mActivity == null) {
            return ret;
        }
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                //request
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{
                                Manifest.permission.CAMERA,
                        }, request);
            } else {
                ret = true;
            }
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Starts an ID card scan for one side. A false result means either a permission request is
     * pending or the launch failed, and the two are not told apart. The outcome of the permission
     * request arrives later as a failure callback or a restarted scan.
     */
    public boolean startIDCardScan(IDCardData.Slide slide) {
        boolean ret = false;
        // The code records the side so onRequestPermissionsResult can restart it. For example,
        // BACK uses 20087 and is restarted with Slide.BACK.
        final int requestCode = (slide == IDCardData.Slide.FRONT
                ? IDCARD_FRONT_REQUEST_PERMISSION : IDCARD_BACK_REQUEST_PERMISSION);
        if (checkCameraPermission(requestCode)) {
            ret = startIDCardScanInner(slide);
        }
        return ret;
    }

    /**
     * Launches the scan screen for the current back end. true means the Activity was started
     * without an exception, not that a card was read; any exception is logged and yields false.
     */
    private boolean startIDCardScanInner(IDCardData.Slide slide) {
        boolean ret = false;
        if (mActivity != null) {
            // A finishing Activity is not used to start a new screen, so nothing is launched and
            // false is returned.
            if (!mActivity.isFinishing()) {
                try {
                    switch (mSdkType) {
                        case FACE_PLUS_PLUS:
                            Intent plusIntent = new Intent(mActivity, IDCardScanActivity.class);
                            // This screen takes the side as an int: 0 for FRONT, 1 for anything
                            // else.
                            plusIntent.putExtra("side", (slide == IDCardData.Slide.FRONT ? 0 : 1));
                            plusIntent.putExtra("isvertical", true);
                            mActivity.startActivityForResult(plusIntent, IDCARD_SCAN_REQUESTCODE);
                            break;

                        case LINK_FACE:
                            Intent linkIntent = new Intent(mActivity, IDCardActivity.class);
                            linkIntent.putExtra("com.sensetime.card.backDrawable",
                                    R.drawable.loan_lib_scan_back);
                            // The tip string is a format pattern. The side label below is inserted
                            // into it, with one literal for FRONT and another for BACK.
                            String idcardScanTip = mActivity.getResources().getString(R.string.loan_lib_idcard_scan_tip);
                            if (slide == IDCardData.Slide.FRONT) {
                                linkIntent.putExtra("com.sensetime.idcard.recognizeMode",
                                        IDCardRecognizer.Mode.FRONT);
                                // Only the front-side request sets the face extra.
                                linkIntent.putExtra("com.sensetime.idcard.face", true);
                                linkIntent.putExtra("com.sensetime.card.scanTips",
                                        String.format(Locale.ENGLISH, idcardScanTip, "正面"));
                            } else {
                                linkIntent.putExtra("com.sensetime.idcard.recognizeMode",
                                        IDCardRecognizer.Mode.BACK);
                                linkIntent.putExtra("com.sensetime.card.scanTips",
                                        String.format(Locale.ENGLISH, idcardScanTip, "反面"));
                            }
                            // The orientation, rectifiedImage and offset extras are shared by both
                            // sides. handleLinkfaceIDCardResult later reads image bytes under the
                            // same rectifiedImage key.
                            linkIntent.putExtra("com.sensetime.card.orientation", 1);
                            linkIntent.putExtra("com.sensetime.card.rectifiedImage", true);
                            linkIntent.putExtra("com.sensetime.card.scanRectOffset", 0);

                            mActivity.startActivityForResult(linkIntent, IDCARD_SCAN_REQUESTCODE);
                            break;

                        default:
                            break;
                    }
                    // Reached after either branch or the default, so true only says no exception
                    // occurred.
                    ret = true;
                } catch (Exception e) {
                    LoanLog.e(TAG, e);
                }
            }
        }
        return ret;
    }

    /**
     * Bank card counterpart of startIDCardScan, with a single permission code because there is no
     * side. false again means a pending request or a failed launch.
     */
    public boolean startBandCardScan() {
        boolean ret = false;
        if (checkCameraPermission(BANKCARD_REQUEST_PERMISSION)) {
            ret = startBandCardScanInner();
        }
        return ret;
    }

    /**
     * Unlike the ID card version, the try block also wraps the null and finishing checks. The
     * outcome is the same: false with no launch.
     */
    private boolean startBandCardScanInner() {
        boolean ret = false;
        try {
            if (mActivity != null) {
                if (!mActivity.isFinishing()) {
                    switch (mSdkType) {
                        case FACE_PLUS_PLUS:
                            Intent plusIntent = new Intent(mActivity, BankCardScanActivity.class);
                            // The FACE_PLUS_PLUS bank card screen gets constant flags; nothing
                            // here varies per call.
                            plusIntent.putExtra("key_isdebuge", false);
                            plusIntent.putExtra("key_isallcard", true);
                            mActivity.startActivityForResult(plusIntent, BANKCARD_SCAN_REQUESTCODE);
                            break;

                        case LINK_FACE:
                            Intent linkIntent = new Intent(mActivity, BankCardActivity.class);
                            linkIntent.putExtra("com.sensetime.card.backDrawable",
                                    R.drawable.loan_lib_scan_back);
                            linkIntent.putExtra("com.sensetime.card.rectifiedImage", true);
                            linkIntent.putExtra("com.sensetime.card.orientation", 1);
                            linkIntent.putExtra("com.sensetime.card.scanRectOffset", 0);
                            // Same layout extras as the LINK_FACE ID card launch, but the tip is a
                            // plain string with no format arguments.
                            linkIntent.putExtra("com.sensetime.card.scanTips", mActivity.getResources().getString(R.string.loan_lib_bankcard_scan_tip));

                            mActivity.startActivityForResult(linkIntent, BANKCARD_SCAN_REQUESTCODE);
                            break;

                        default:
                            break;
                    }
                    ret = true;
                }
            }
        } catch (Exception e) {
            LoanLog.e(TAG, e);
        }
        return ret;
    }

    /**
     * Liveness counterpart of the two scan starters, using LIVENESS_REQUEST_PERMISSION when a
     * camera grant is needed.
     */
    public boolean startLivenessCheck() {
        boolean ret = false;
        if (checkCameraPermission(LIVENESS_REQUEST_PERMISSION)) {
            ret = startLivenessCheckInner();
        }
        return ret;
    }

    /**
     * Both back ends return under LIVENESS_REQUESTCODE, and handleLivenessResult parses the result
     * for either one.
     */
    private boolean startLivenessCheckInner() {
        boolean ret = false;
        try {
            if (mActivity != null) {
                if (!mActivity.isFinishing()) {
                    switch (mSdkType) {
                        case FACE_PLUS_PLUS:
                            Intent plusIntent = new Intent(mActivity, LivenessActivity.class);
                            mActivity.startActivityForResult(plusIntent, LIVENESS_REQUESTCODE);
                            break;

                        case LINK_FACE:
                            // LINK_FACE liveness settings go in a Bundle copied into the intent:
                            // output type, motion sequence and difficulty.
                            Bundle bundle = new Bundle();
                            bundle.putString("outType", "singleImg");
                            //动作序列
                            bundle.putString("com.sensetime.liveness.motionSequence", "BLINK MOUTH NOD YAW");
                            //难度
                            bundle.putString("complexity", "normal");

                            Intent livenessIntent = new Intent();
                            livenessIntent.putExtras(bundle);
                            livenessIntent.setClass(mActivity, com.jm.android.selrelor.loanlib.linkface.LivenessActivity.class);
                            // getExternalFilesDir returns null when shared storage is unavailable.
                            // The result path then falls back to an empty string instead of
                            // stopping the launch.
                            File path = mActivity.getExternalFilesDir("liveness");
                            String storage_path = "";
                            if (path != null) {
                                storage_path = path.getAbsolutePath();
                            }
                            livenessIntent.putExtra(com.jm.android.selrelor.loanlib.linkface.LivenessActivity.EXTRA_RESULT_PATH, storage_path);
                            mActivity.startActivityForResult(livenessIntent, LIVENESS_REQUESTCODE);
                            break;

                        default:
                            break;
                    }
                    ret = true;
                }
            }
        } catch (Exception e) {
            LoanLog.e(TAG, e);
        }
        return ret;
    }

    /**
     * Must be called from the host's onActivityResult. Codes other than the three scan codes are
     * ignored, so forwarding unrelated results does nothing. Only ID and bank card results use
     * different handlers per back end.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (mSdkType) {
            case FACE_PLUS_PLUS:
                switch (requestCode) {
                    case IDCARD_SCAN_REQUESTCODE:
                        handleFacePlusIDCardResult(resultCode, data);
                        break;

                    case BANKCARD_SCAN_REQUESTCODE:
                        handleFacePlusBankCardResult(resultCode, data);
                        break;

                    // Liveness results are parsed the same way for both back ends.
                    case LIVENESS_REQUESTCODE:
                        handleLivenessResult(resultCode, data);
                        break;

                    default:
                        break;
                }
                break;

            case LINK_FACE:
                switch (requestCode) {
                    case IDCARD_SCAN_REQUESTCODE:
                        handleLinkfaceIDCardResult(resultCode, data);
                        break;

                    case BANKCARD_SCAN_REQUESTCODE:
                        handleLinkfaceBankCardResult(resultCode, data);
                        break;

                    case LIVENESS_REQUESTCODE:
                        handleLivenessResult(resultCode, data);
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Must be called from the host's onRequestPermissionsResult. Only the first grant result is
     * checked, because each request here asks for CAMERA alone.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A null or empty array, which the platform gives when the request is interrupted, counts
        // as a denial.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case LIVENESS_REQUEST_PERMISSION:
                    // Calls the public starter rather than the inner one, so the permission is
                    // checked once more before launching.
                    startLivenessCheck();
                    break;

                case BANKCARD_REQUEST_PERMISSION:
                    startBandCardScan();
                    break;

                case IDCARD_FRONT_REQUEST_PERMISSION:
                    startIDCardScan(IDCardData.Slide.FRONT);
                    break;

                case IDCARD_BACK_REQUEST_PERMISSION:
                    startIDCardScan(IDCardData.Slide.BACK);
                    break;

                default:
                    break;
            }
        } else {
            //permission denied
            if (mCallBack != null) {
                // Every denial is reported with code -601. The type field uses the same per-flow
                // values as the result handlers: 5 for liveness, 3 for bank card and 1 for ID
                // card.
                FailedType failedType = new FailedType();
                failedType.code = -601;
                switch (requestCode) {
                    case LIVENESS_REQUEST_PERMISSION:
                        failedType.type = 5;
                        mCallBack.onLivenessFailed(failedType);
                        break;

                    case BANKCARD_REQUEST_PERMISSION:
                        failedType.type = 3;
                        mCallBack.onBankCardScanFailed(failedType);
                        break;

                    // Both ID card sides share one failure callback, so the denied side is not
                    // reported.
                    case IDCARD_FRONT_REQUEST_PERMISSION:
                    case IDCARD_BACK_REQUEST_PERMISSION:
                        failedType.type = 1;
                        mCallBack.onIDCardScanFailed(failedType);
                        break;

                    // A denial with an unknown code builds a FailedType but reports nothing.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Handles a FACE_PLUS_PLUS ID card result, carried as a Serializable under "result". A missing
     * object gives code -401, an object with a non-zero failedType.code is reported as is, and
     * code 0 is a success.
     */
    private void handleFacePlusIDCardResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            IDCardData result = (IDCardData) data.getSerializableExtra("result");
            if (result == null) {
                FailedType failedType = new FailedType();
                failedType.type = 1;
                failedType.code = -401;
                LoanLog.d(TAG, String.format(Locale.ENGLISH,
                        "handleFacePlusIDCardResult, code:%d, desc:%s", failedType.code, failedType.getDesc()));
                if (mCallBack != null) {
                    mCallBack.onIDCardScanFailed(failedType);
                }
            } else {
                // The scan screen reports its own errors inside the returned object, so code 0 is
                // the only value treated as success.
                if (result.failedType.code == 0) {
                    if (mCallBack != null) {
                        mCallBack.onIDCardScanSuccess(result);
                    }
                    // Only a front side triggers the OCR request. A front scan therefore yields
                    // onIDCardScanSuccess now, and later either onIDCardDetailInfoLoaded or a
                    // second onIDCardScanFailed.
                    if (result.slide == IDCardData.Slide.FRONT) {
                        // load detail info
                        getIDCardDetailInfo(result.cardImage);
                    }
                } else {
                    LoanLog.d(TAG, String.format(Locale.ENGLISH,
                            "handleFacePlusIDCardResult, code:%d, desc:%s",
                            result.failedType.code, result.failedType.getDesc()));
                    if (mCallBack != null) {
                        mCallBack.onIDCardScanFailed(result.failedType);
                    }
                }
            }
        } else {
            // Any result code other than RESULT_OK, such as RESULT_CANCELED, is reported as type 1
            // with code 1.
            FailedType failedType = new FailedType();
            failedType.type = 1;
            failedType.code = 1;
            LoanLog.d(TAG, String.format(Locale.ENGLISH, "handleFacePlusIDCardResult, code:%d, desc:%s",
                    failedType.code, failedType.getDesc()));
            if (mCallBack != null) {
                mCallBack.onIDCardScanFailed(failedType);
            }
        }
    }

    /**
     * Same three-way handling as the ID card handler, with type 3 and no follow-up request.
     */
    private void handleFacePlusBankCardResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            BankCardData result = (BankCardData) data.getSerializableExtra("result");
            if (result == null) {
                FailedType failedType = new FailedType();
                failedType.type = 3;
                failedType.code = -401;
                LoanLog.d(TAG, String.format(Locale.ENGLISH,
                        "handleFacePlusBankCardResult, code:%d, desc:%s", failedType.code, failedType.getDesc()));
                if (mCallBack != null) {
                    mCallBack.onBankCardScanFailed(failedType);
                }
            } else {
                if (result.failedType.code == 0) {
                    if (mCallBack != null) {
                        mCallBack.onBankCardScanSuccess(result);
                    }
                } else {
                    LoanLog.d(TAG, String.format(Locale.ENGLISH,
                            "handleFacePlusBankCardResult, code:%d, desc:%s",
                            result.failedType.code, result.failedType.getDesc()));
                    if (mCallBack != null) {
                        mCallBack.onBankCardScanFailed(result.failedType);
                    }
                }
            }
        } else {
            FailedType failedType = new FailedType();
            failedType.type = 3;
            failedType.code = 1;
            LoanLog.d(TAG, String.format(Locale.ENGLISH, "handleFacePlusBankCardResult, code:%d, desc:%s",
                    failedType.code, failedType.getDesc()));
            if (mCallBack != null) {
                mCallBack.onBankCardScanFailed(failedType);
            }
        }
    }

    /**
     * Handles a LINK_FACE ID card result. This screen signals success with result code 1 rather
     * than RESULT_OK. It returns a Parcelable card plus raw image bytes, which are written to a
     * JPG file before the data is mapped.
     */
    private void handleLinkfaceIDCardResult(int resultCode, Intent data) {
        // Code 1 with no Activity falls to the else branch and, matching no case, is reported as
        // -901.
        if (resultCode == 1 && mActivity != null) {
            try {
                IDCard idCard = data.getParcelableExtra("com.sensetime.card.scanResult");
                final byte[] image = data.getByteArrayExtra("com.sensetime.card.rectifiedImage");
                // The saved file path, not the image bytes, becomes cardImage.
                String filePath = FileUtil.saveJPGFile(mActivity, image, "linkface_idcard");

                // All detail fields are filled here from the parsed card. Unlike FACE_PLUS_PLUS,
                // no OCR request follows, so onIDCardDetailInfoLoaded is never called on this
                // path.
                IDCardData result = new IDCardData();
                result.slide = (idCard.getSide() == IDCard.Side.FRONT ?
                        IDCardData.Slide.FRONT : IDCardData.Slide.BACK);
                result.cardImage = filePath;
                result.detailInfo = new IDCardDetailInfo();
                result.detailInfo.address = idCard.getStrAddress();
                result.detailInfo.birthday = new IDCardDetailInfo.Birth();
                result.detailInfo.birthday.day = idCard.getStrDay();
                result.detailInfo.birthday.month = idCard.getStrMonth();
                result.detailInfo.birthday.year = idCard.getStrYear();
                result.detailInfo.gender = idCard.getStrSex();
                result.detailInfo.id_card_number = idCard.getStrID();
                result.detailInfo.name = idCard.getStrName();
                result.detailInfo.issued_by = idCard.getStrAuthority();
                result.detailInfo.valid_date = idCard.getStrValidity();
                result.detailInfo.race = idCard.getStrNation();

                if (mCallBack != null) {
                    mCallBack.onIDCardScanSuccess(result);
                }
            } catch (Exception e) {
                // Any exception while reading extras, saving the image or mapping fields, for
                // example from a missing scanResult, ends as code -502 with the exception message
                // as the description.
                FailedType failedType = new FailedType();
                failedType.type = 1;
                failedType.code = -502;
                failedType.desc = e.getMessage();
                LoanLog.d(TAG, String.format(Locale.ENGLISH, "handleLinkfaceIDCardResult, code:%d, desc:%s",
                        failedType.code, failedType.getDesc()));
                if (mCallBack != null) {
                    mCallBack.onIDCardScanFailed(failedType);
                }
            }
        } else {
            FailedType failedType = new FailedType();
            failedType.type = 1;
            // Maps the screen's result codes to failure codes: 0 becomes 1, the same code the
            // FACE_PLUS_PLUS handlers use for a non-OK result. 2 becomes -103, 3 becomes -101, 4
            // becomes -102, and anything else becomes -901.
            switch (resultCode) {
                case 0:
                    failedType.code = 1;
                    break;

                case 2:
                    failedType.code = -103;
                    break;

                case 3:
                    failedType.code = -101;
                    break;

                case 4:
                    failedType.code = -102;
                    break;

                default:
                    failedType.code = -901;
                    break;
            }
            LoanLog.d(TAG, String.format(Locale.ENGLISH, "handleLinkfaceIDCardResult, code:%d, desc:%s",
                    failedType.code, failedType.getDesc()));
            if (mCallBack != null) {
                mCallBack.onIDCardScanFailed(failedType);
            }
        }
    }

    /**
     * Bank card version of handleLinkfaceIDCardResult, with type 3, the same result-code mapping
     * and the same -502 path for exceptions.
     */
    private void handleLinkfaceBankCardResult(int resultCode, Intent data) {
        if (resultCode == 1 && mActivity != null) {
            try {
                BankCard bankCard = data.getParcelableExtra("com.sensetime.card.scanResult");
                final byte[] image = data.getByteArrayExtra("com.sensetime.card.rectifiedImage");
                String filePath = FileUtil.saveJPGFile(mActivity, image, "linkface_bankcard");

                BankCardData result = new BankCardData();
                result.detailInfo = new BankCardDetailInfo();
                result.image = filePath;
                // The card number is stored both on the result and in its detail info.
                result.number = bankCard.getNumber();

                result.detailInfo.name = bankCard.getBankName();
                result.detailInfo.cardName = bankCard.getCardName();
                result.detailInfo.cardNumber = bankCard.getNumber();
                result.detailInfo.id = bankCard.getBankIdentificationNumber();
                result.detailInfo.type = bankCard.getCardType();

                if (mCallBack != null) {
                    mCallBack.onBankCardScanSuccess(result);
                }
            } catch (Exception e) {
                FailedType failedType = new FailedType();
                failedType.type = 3;
                failedType.code = -502;
                failedType.desc = e.getMessage();
                LoanLog.d(TAG, String.format(Locale.ENGLISH, "handleLinkfaceBankCardResult, code:%d, desc:%s",
                        failedType.code, failedType.getDesc()));
                if (mCallBack != null) {
                    mCallBack.onBankCardScanFailed(failedType);
                }
            }
        } else {
            FailedType failedType = new FailedType();
            failedType.type = 3;
            switch (resultCode) {
                case 0:
                    failedType.code = 1;
                    break;

                case 2:
                    failedType.code = -103;
                    break;

                case 3:
                    failedType.code = -101;
                    break;

                case 4:
                    failedType.code = -102;
                    break;

                default:
                    failedType.code = -901;
                    break;
            }
            LoanLog.d(TAG, String.format(Locale.ENGLISH, "handleLinkfaceBankCardResult, code:%d, desc:%s",
                    failedType.code, failedType.getDesc()));
            if (mCallBack != null) {
                mCallBack.onBankCardScanFailed(failedType);
            }
        }
    }

    /**
     * Sends the front-side card image reference to ApiUtil for OCR and relays the outcome
     * asynchronously. Only mCallBack is consulted, so a reply arriving after release is still
     * delivered.
     */
    private void getIDCardDetailInfo(String imageData) {
        ApiUtil.requestIdcardImageOCR(imageData, new ApiUtil.CheckIDCardDetailCallBack() {
            @Override
            public void onSuccess(IDCardDetailInfo result) {
                if (mCallBack != null) {
                    mCallBack.onIDCardDetailInfoLoaded(result);
                }
            }

            @Override
            public void onFailure(FailedType failedType) {
                // An OCR failure goes through onIDCardScanFailed with the FailedType ApiUtil
                // supplies, even though the scan itself already reported success.
                LoanLog.d(TAG, String.format(Locale.ENGLISH, "getIDCardDetailInfo, code:%d, desc:%s",
                        failedType.code, failedType.getDesc()));
                if (mCallBack != null) {
                    mCallBack.onIDCardScanFailed(failedType);
                }
            }
        });
    }

    /**
     * Shared liveness handler for both back ends. It reads a Serializable LivenessData under
     * "result" and applies the card handlers' three-way rules with type 5: a missing object gives
     * -401, a non-zero embedded code is reported as is, and code 0 is a success.
     */
    private void handleLivenessResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            LivenessData result = (LivenessData) data.getSerializableExtra("result");
            if (result == null) {
                FailedType failedType = new FailedType();
                failedType.type = 5;
                failedType.code = -401;
                LoanLog.d(TAG, String.format(Locale.ENGLISH,
                        "handleLivenessResult, code:%d, desc:%s", failedType.code, failedType.getDesc()));
                if (mCallBack != null) {
                    mCallBack.onLivenessFailed(failedType);
                }
            } else {
                if (result.failedType.code == 0) {
                    if (mCallBack != null) {
                        mCallBack.onLivenessSuccess(result);
                    }
                } else {
                    LoanLog.d(TAG, String.format(Locale.ENGLISH,
                            "handleLivenessResult, code:%d, desc:%s",
                            result.failedType.code, result.failedType.getDesc()));
                    if (mCallBack != null) {
                        mCallBack.onLivenessFailed(result.failedType);
                    }
                }
            }
        } else {
            // A non-OK result code is reported as code 1, matching the card handlers' cancel path.
            FailedType failedType = new FailedType();
            failedType.type = 5;
            failedType.code = 1;
            LoanLog.d(TAG, String.format(Locale.ENGLISH, "handleLivenessResult, code:%d, desc:%s",
                    failedType.code, failedType.getDesc()));
            if (mCallBack != null) {
                mCallBack.onLivenessFailed(failedType);
            }
        }
    }
}
