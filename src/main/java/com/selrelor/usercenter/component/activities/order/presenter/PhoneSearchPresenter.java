/*
 * Drives the phone-number lookup screen. It decides whether the verify-code and submit actions are
 * enabled from the current text in the phone and code inputs, and it sends the entered SMS code
 * for validation. The enable checks test only length: a phone must be exactly 11 characters and a
 * code at least 4, and the characters themselves are never checked. Validation first checks
 * network availability, then shows the progress dialog and reports success or failure to the view
 * when the reply arrives, provided the view is still attached.
 */
package com.selrelor.usercenter.component.activities.order.presenter;

import android.text.TextUtils;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.usercenter.component.activities.order.view.PhoneSearchView;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class PhoneSearchPresenter extends UserCenterBasePresenter<PhoneSearchView> {

    /**
     *
     * 获取提交的点亮状态
     */

    public boolean isSubmitEnable(SelreLorCompoundEditText phoneEdt, SelreLorCompoundEditText codeEdt){
        // Both fields must pass. For example, an 11-character phone with a 3-character code
        // returns false.
        String phoneStr = getTextViewString(phoneEdt.getEditText());
        String codeStr = getTextViewString(codeEdt.getEditText());
        if (checkPhoneNum(phoneStr) && checkCodeNum(codeStr)){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Depends on the phone length alone, so a code can be requested before any code is typed.
     */
    public boolean isVerifyEnable(SelreLorCompoundEditText phoneEdt){
        String phoneStr = getTextViewString(phoneEdt.getEditText());
        if (checkPhoneNum(phoneStr)){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any exception while reading, such as a null TextView or null text, yields the empty string,
     * which both checks then reject.
     */
    private String getTextViewString(TextView textView){
        String str = "";
        try {
            str = textView.getText().toString();
        }catch (Exception e){}
        return str;
    }

    private boolean checkPhoneNum(String str){
        if (TextUtils.isEmpty(str)){
            return false;
        } else if (str.length() != 11){
            return false;
        } else {
            return true;
        }
    }

    private boolean checkCodeNum(String str){
        if (TextUtils.isEmpty(str)){
            return false;
        } else if (str.length() < 4){
            return false;
        } else {
            return true;
        }
    }

    public void validateVerifyCode(final String phone, String sms_code, final String uid){
        if (isViewAttached()) {
            // With no network, NetworkUtils2 shows its unavailable notice, and no dialog or
            // request follows.
            if (!NetworkUtils2.isNetworkAvailable(getView().getContext())) {
                NetworkUtils2.showNetworkUnavailable(getView().getContext());
            } else {
                CommonRspHandler commonRspHandler = new CommonRspHandler() {

                    @Override
                    public void onResponse(Object response) {
                        if (isViewAttached()) {
                            getView().dismissProgressDialog();
                            getView().onValidateVerifyCodeSuccess();
                        }
                    }

                    @Override
                    public void onFail(BaseJsonData baseJsonData) {
                        if (isViewAttached()) {
                            getView().dismissProgressDialog();
                            // A rejected code reaches the view through onValidateVerifyCodeFail.
                            // Network errors are kept apart from this and only hide the dialog.
                            getView().onValidateVerifyCodeFail();
                        }
                    }

                    @Override
                    public void onError(NetError netError) {
                        if (isViewAttached()) {
                            getView().dismissProgressDialog();
                        }
                    }
                };
                getView().showProgressDialog();
                UCApis.validateVerifyCode(getView().getContext(), phone, sms_code, uid, commonRspHandler);
            }
        }
    }
}
