/*
 * Handles login with a phone number and password. login sends them through
 * LoginApis.newLoginPhone, shows a progress dialog and sets isInLoginStatus. The response and
 * failure callbacks hide the dialogs and pass the handler to parseLoginResult; the error callback
 * only hides the progress dialog. Each callback clears the flag 2500 ms later through the Handler.
 */
package com.jm.android.selrelor.presenter.usercenter.login;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.selrelor.login.loginbiz.api.LoginApis;
import com.jm.android.selrelor.baselib.jmtoken.SelreLorSignFactory;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.pojo.LoginRsp;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.usercenter.util.IntBool;
import com.jm.android.selrelor.view.usercenter.login.LoginView;

public class LoginWithPhonePresenter extends UserCenterBasePresenter<LoginView>{

    Handler handler;
    /**
     * Blocks a new login from the moment a request is sent until 2500 ms after its callback.
     */
    boolean isInLoginStatus;

    public LoginWithPhonePresenter() {
        handler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void login(final String telePhoneNumber, final String password){
        // getView() is used here without an attachment or network check, so the view must be
        // attached when this is called.
        if (isInLoginStatus) return;
        LoginApis.newLoginPhone(getView().getContext(), telePhoneNumber, password, new CommonRspHandler<LoginRsp>() {
            @Override
            public void onResponse(LoginRsp response) {
                if (isViewAttached()) {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isInLoginStatus = false;
                        }
                    }, 2500);

                    getView().dismissProgressDialog();
                    if (getView().isImageCaptchaDialogShowing()) {
                        getView().dismissImageCaptchaDialog();
                    }
                    // this supplies the response code, message and result bean to the parser.
                    parseLoginResult(this);
                }
            }

            @Override
            public void onFail(BaseJsonData failure) {
                if (isViewAttached()) {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isInLoginStatus = false;
                        }
                    }, 2500);

                    getView().dismissProgressDialog();
                    // A failed response is parsed the same way, so its code chooses between the
                    // sign reset and showing the server message.
                    parseLoginResult(this);
                }
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                if (isViewAttached()) {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isInLoginStatus = false;
                        }
                    }, 2500);

                    getView().dismissProgressDialog();
                }
            }
        });
        // The progress dialog is shown and the flag is set after the request has been handed off.
        getView().showProgressDialog();
        isInLoginStatus = true;
    }

    /**
     * The weakness check runs before the switch on the code, so any response whose bean marks it
     * weak goes to the H5 unlock page. Otherwise code 0 reports success with the bean, code 100030
     * re-initialises the sign, and any other code shows the server message.
     */
    final void parseLoginResult(CommonRspHandler<LoginRsp> resphanlder) {
        LoginRsp loginBean = resphanlder.getResultBean();

        if (loginBean != null && IntBool.isTrue(loginBean.isWeakness)) {
            if (!TextUtils.isEmpty(resphanlder.getMessage())) {
                getView().showMessage(resphanlder.getMessage());
            }
            getView().switchH5Login(loginBean.thawUrl);
            return;
        }

        switch (resphanlder.getCode()) {
            case 0:
                getView().onLoginSuccess(resphanlder.getResultBean());
                break;
            case 100030:
                SelreLorSignFactory.initSign(getView().getContext());
                break;

            default:
                getView().showMessage(resphanlder.getMessage());
                break;
        }
    }


}
