/*
 * Base activity for screens that send an SMS verification code to a phone number.
 * verifyPhoneAndSend validates the number and either opens an image-code dialog or calls
 * requestSmsCode. requestSmsCode encrypts the number with Tracker and sends it through
 * AccountApis.verifyMobile to the endpoint the subclass supplies. The request callbacks turn the
 * result into message codes for the handler, which calls the subclass hooks onSmsSent and
 * onSmsSendFailed. When the server returns code 31624 or 31625, the handler refreshes the dynamic
 * data. onDynamicSuccess or onDynamicFailed then re-sends the stored request once, limited by
 * resendCount.
 */
package com.jm.android.selrelor.base;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.api.AccountApis;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.handler.SendCodeHandler;
import com.selrelor.ui.widget.SelreLorToast;
import com.jm.android.selrelor.views.ImageCodeDialog;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.Tracker;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.NumberUtils;

/**
 * 输入手机验证码
 */
public abstract class VerifyMobileBaseActivity extends SelreLorBaseActivity {

    /**
     * The handler is replaced on every send. The 222 branch reads its parsed hint fields and the
     * 333 branch reads its show_img_code flag.
     */
    SendCodeHandler sendCodeHandler = null;

    private ImageCodeDialog imgCodeDialog = null;

    /**
     * The number is kept so the image-code dialog callback can re-send to the same number.
     */
    String phoneNumber;

    /**
     * Every message first cancels the progress dialog, then branches on the internal code that the
     * request callbacks posted.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            cancelProgressDialog();
            switch (msg.what) {

                // Success resets the retry counter, then passes the code length and the "not
                // received" hint settings from the parsed reply to showNotReceiveHint.
                case 222:
                    resendCount = 0;
                    onSmsSent();
                    showNotReceiveHint(NumberUtils.parseInt(sendCodeHandler.max_verify_code_length),
                            sendCodeHandler.show_not_recieve, sendCodeHandler.show_not_recieve_time);
                    break;

                case 333:
                    if (imgCodeDialog != null){
                       imgCodeDialog.refreshCode();
                    }
                    // The image-code dialog is reopened only when the server flag equals the exact
                    // string "show_img_code".
                    if (sendCodeHandler != null && sendCodeHandler.show_img_code != null && sendCodeHandler.show_img_code.equals("show_img_code")) {
                        isAvailable();
                    }
                    resendCount = 0;
                    onSmsSendFailed();
                    break;
                // The dynamic data is refreshed under the tag "need_refresh_smskey". That tag is
                // what onDynamicSuccess and onDynamicFailed test to decide on a re-send.
                case 334:
                    showProgressDialog();
                    getDynamicData(true, "need_refresh_smskey");
                    break;
                // This refreshes the image code and resets the counter without calling either
                // subclass hook.
                case 444:
                    if (imgCodeDialog != null) {
                        imgCodeDialog.refreshCode();
                    }
                    resendCount = 0;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The default does nothing; subclasses override it to show the hint.
     */
    protected void showNotReceiveHint(int maxVerifyCodeLength, boolean isShow, int second){}

    protected abstract void onSmsSent();

    protected abstract void onSmsSendFailed();

    protected abstract String getSendCodeApi();

    /**
     * account must be non-null, because length() is called on it directly. The number is stored
     * before validation, so even a rejected number becomes the current phoneNumber.
     */
    protected void verifyPhoneAndSend(final String account, boolean isShowImaCodeInput, String verifyCode) {
        this.phoneNumber = account;

        if (account.length() == 0) {
            SelreLorToast.makeText(mContext, "小美提示:" + "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isPhone = NetworkUtils2.isMobileNumber(account);

        if (!isPhone) {
            SelreLorToast.makeText(mContext, "小美提示:" + "输入的手机号格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        // A first attempt shows the image-code dialog when preferences require one, and otherwise
        // sends with an empty image code. A call from the dialog sends only when a code was
        // entered.
        if (!isShowImaCodeInput) {
            if (SelreLorPreference.getInstance(this).isSmsShowImgCode()) {
                isAvailable();
            } else {
                requestSmsCode("");
            }
        } else {
            if(!TextUtils.isEmpty(verifyCode)) {
                requestSmsCode(verifyCode);
            }
        }
    }

    /**
     * The dialog is created once and reused. Its listener loops back into verifyPhoneAndSend with
     * isShowImaCodeInput true. A reused dialog refreshes its code only when preferences require an
     * image code, and it is reset and shown only if it is not already visible.
     */
    private void isAvailable() {
        if (imgCodeDialog == null) {
            imgCodeDialog = new ImageCodeDialog(this, new ImageCodeDialog.CodeInputListener() {
                @Override
                public void onCodeEntered(final String code) {
                    cancelProgressDialog();
                    if (!TextUtils.isEmpty(code)) {
                          verifyPhoneAndSend(phoneNumber, true, code);
                    } else {
                        showToastMsg("您未输入验证码");
                    }
                }
            });
        } else {
            if (SelreLorPreference.getInstance(this).isSmsShowImgCode()) {
                imgCodeDialog.refreshCode();
            }
        }
        if (!imgCodeDialog.isShowing()) {
            imgCodeDialog.reset();
            imgCodeDialog.show();
        }
    }

    /**
     * The last request is kept so the dynamic-data callbacks can re-sign and re-send it.
     */
    private ApiRequest apiRequest = null;

    private void requestSmsCode(String imgcode) {
        if(!NetworkUtils2.isNetworkAvailable(this)){
            NetworkUtils2.showNetworkError(this);
        }else{
            // The progress dialog here is cancelled by each callback and again by the handler.
            showProgressDialog("正在发送校验码，请稍候...");

            if (imgCodeDialog != null) {
                imgCodeDialog.showProgress();
            }
            // the answer is parsed into it, and the results below are acted on only while it is set
            sendCodeHandler = new SendCodeHandler();

            Tracker des = new Tracker(Tracker.getKey());
            try {
                // The encrypted payload is "<phone>,<confuse string from preferences>".
                String mobile = des.encrypt(phoneNumber + "," + SelreLorPreference.getInstance(this).getSmsConfuseStr());
                // sentMobile is recorded so a retry can rebuild the encrypted mobile parameter.
                sentMobile = phoneNumber;
                apiRequest = AccountApis.verifyMobile(getSendCodeApi(), mobile, imgcode, sendCodeHandler, new ApiRequest.ApiWithParamListener() {
                    @Override
                    public void onSuccess(BaseJsonData jsonData) {
                        if (imgCodeDialog != null) {
                            imgCodeDialog.hideProgress();
                        }
                        cancelProgressDialog();
                        if (sendCodeHandler != null) {
                            m_sMessage = jsonData.getMessage();
                            code = jsonData.getCode();

                            // Code 0 posts 222 and closes the dialog. 31624 or 31625 posts 334 to
                            // trigger a refresh and retry. Any other code posts 333.
                            if (code == 0) {
                                handler.sendMessage(handler.obtainMessage(222));
                                if (imgCodeDialog != null) {
                                    imgCodeDialog.dismiss();
                                }
                            } else if (31624 == code || 31625 == code) {
                                handler.sendMessage(handler.obtainMessage(334));
                            } else {
                                handler.sendMessage(handler.obtainMessage(333));
                            }
                        }
                    }

                    @Override
                    public void onFail(BaseJsonData jsonData) {
                        if (imgCodeDialog != null) {
                            imgCodeDialog.hideProgress();
                        }
                        cancelProgressDialog();
                        // Unlike onSuccess, message and code are stored even when sendCodeHandler
                        // is null. Only the dispatch depends on it.
                        m_sMessage = jsonData.getMessage();
                        code = jsonData.getCode();
                        if (sendCodeHandler != null) {
                            if (31624 == code || 31625 == code) {
                                handler.sendMessage(handler.obtainMessage(334));
                            } else {
                                handler.sendMessage(handler.obtainMessage(333));
                            }
                        }
                    }

                    @Override
                    public void onError(NetError error) {
                        if (imgCodeDialog != null) {
                            imgCodeDialog.hideProgress();
                        }
                        cancelProgressDialog();
                        // A network error reuses the same routing, taking the message and code
                        // from NetError.
                        m_sMessage = error.getMessage();
                        code = error.getCode();
                        if (sendCodeHandler != null) {

                            if (31624 == code || 31625 == code) {
                                handler.sendMessage(handler.obtainMessage(334));
                            } else {
                                handler.sendMessage(handler.obtainMessage(333));
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // An exception from encryption or from building the request shows this toast, and
                // no request goes out.
                showToastMsg("获取手机号失败");
            }
        }

    }

    private String sentMobile = "";
    /**
     * resendCount caps automatic re-sends at one per send attempt. The 222, 333 and 444 branches
     * reset it to 0.
     */
    private int resendCount = 0;

    @Override
    protected void onDynamicSuccess(String requestString) {
        // Only a refresh started by the 334 path, with a stored request, leads to a re-send.
        if ("need_refresh_smskey".equals(requestString) && apiRequest != null) {
            cancelProgressDialog();
            if (resendCount < 1) {
                resendCount++;
                //请求参数里有mobile时，重新生成后再请求
                if (apiRequest.getParams().containsKey("mobile")) {
                    Tracker des = new Tracker(Tracker.getKey());
                    try {
                        // The stored parameter map is updated in place, so the re-signed request
                        // carries the newly encrypted value.
                        apiRequest.getParams().put("mobile", des.encrypt(sentMobile + "," + SelreLorPreference.getInstance(this).getSmsConfuseStr()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If encryption fails, nothing is re-sent. The counter has already been
                        // incremented, so no further retry follows.
                        return;
                    }
                }
                apiRequest.signRequest();
            }
        }

    }


    @Override
    protected void onDynamicFailed(String requestString) {
        if ("need_refresh_smskey".equals(requestString) && apiRequest != null) {
            //当动态串更新失败时，重试一次获取校验码请求
            cancelProgressDialog();
            if (resendCount < 1) {
                resendCount++;
                // On refresh failure the stored request is re-sent unchanged, at most once.
                apiRequest.signRequest();
            }
        }

    }

}
