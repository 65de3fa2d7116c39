/*
 * Runs the form for finding orders by phone number. It enables the send-code and submit buttons
 * from the phone and code fields, and it sends the entered code to the server, reporting the
 * outcome to the attached PhoneSearchView. Every view call is checked with isViewAttached, so a
 * response that arrives after the view detaches is ignored.
 */
package com.selrelor.usercenter.component.activities.order.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.network.ApiFailure;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class PhoneSearchPresenter extends UserCenterBasePresenter<PhoneSearchView> {

    /**
     * 判断提交按钮是否可用
     */
    public boolean isSubmitEnable(SelreLorCompoundEditText et_phone, SelreLorCompoundEditText et_code) {
        String phoneNum = getTextViewString(et_phone.getEditText());
        String codeNum = getTextViewString(et_code.getEditText());

        // Submit needs both a valid phone and a valid code, while the send-code button needs only
        // the phone.
        return (checkPhoneNum(phoneNum) && checkCodeNum(codeNum));
    }

    /**
     * 根据手机号是否可用，返回发送验证码按钮是否可以
     */
    public boolean isVerifyEnable(SelreLorCompoundEditText et_phone) {
        String phoneNum = getTextViewString(et_phone.getEditText());
        return checkPhoneNum(phoneNum);
    }

    /***
     * 封装获取TextView内容方法
     */
    private String getTextViewString(TextView v) {
        // If reading the text throws for any reason, the result is the empty string, which both
        // checks reject.
        String s = "";
        try {
            s = v.getText().toString();
        } catch (Exception e) {
        }
        return s;
    }

    /***
     * 检测手机号合法性
     */
    private boolean checkPhoneNum(String phoneNum) {
        // Only the length is tested: any 11-character string is accepted, whatever its characters
        // are.
        return !TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11;
    }

    /***
     * 检测验证码合法性
     */
    private boolean checkCodeNum(String code) {
        // Any code of four or more characters passes, with no upper bound.
        return !TextUtils.isEmpty(code) && code.length() >= 4;
    }

    public void validateVerifyCode(String mobile, String captcha, String captchaFrom) {
        // With no view attached, no request is sent and no dialog is shown.
        if (isViewAttached()) {
            // The progress dialog shown here is dismissed in each of the three response callbacks
            // below.
            getView().showProgressDialog();
            UCApis.validateVerifyCode(getView().getContext(), mobile, captcha, captchaFrom, new CommonRspHandler() {

                @Override
                public void onResponse(Object object) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onValidateVerifyCodeSuccess();
                    }
                }

                @Override
                public void onFail(ApiFailure failure) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                        getView().onValidateVerifyCodeFail();
                    }
                }

                // On a request error only the dialog is dismissed, and neither
                // onValidateVerifyCodeSuccess nor onValidateVerifyCodeFail is called.
                @Override
                public void onError(ApiRequest.JMError jmError) {
                    if (isViewAttached()) {
                        getView().dismissProgressDialog();
                    }
                }
            });
        }
    }
}
