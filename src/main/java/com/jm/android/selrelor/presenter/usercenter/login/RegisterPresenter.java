/*
 * Handles registration with a phone number, a password and an optional code, using the same
 * pattern as the login presenters. register fills a RegisterReqBean and sends it through
 * LoginApis.newRegister. The response and failure callbacks pass the handler to
 * parseRegisterResult, and the error callback only hides the progress dialog. isInRegisterRequest
 * blocks repeat submissions until 2500 ms after a callback.
 */
package com.jm.android.selrelor.presenter.usercenter.login;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.selrelor.login.loginbiz.api.LoginApis;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.pojo.RegisterReqBean;
import com.jm.android.selrelor.pojo.RegisterRsp;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.view.usercenter.login.RegisterView;

public class RegisterPresenter extends UserCenterBasePresenter<RegisterView> {

    Handler handler;
    /**
     * Set when a request is sent; each callback clears it through the Handler 2500 ms later.
     */
    boolean isInRegisterRequest;

    public RegisterPresenter() {
        handler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void register(final String telePhoneNumber, final String password, final String code) {
        // Repeat submissions during a pending request or the cool-down are ignored.
        if (isInRegisterRequest) return;

        RegisterReqBean bean = new RegisterReqBean();
        bean.userName = telePhoneNumber;
        bean.password = password;
        // The code is set only when non-empty; an empty code leaves the bean field unset.
        if (!TextUtils.isEmpty(code)) {
            bean.code = code;
        }

        // getView() is used without an attachment check, so the view must be attached when
        // register is called.
        LoginApis.newRegister(getView().getContext(), bean, new CommonRspHandler<RegisterRsp>() {
            @Override
            public void onResponse(RegisterRsp response) {
                if (isViewAttached()) {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isInRegisterRequest = false;
                        }
                    }, 2500);

                    getView().dismissProgressDialog();
                    parseRegisterResult(this);
                }
            }

            @Override
            public void onFail(BaseJsonData failure) {
                if (isViewAttached()) {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isInRegisterRequest = false;
                        }
                    }, 2500);

                    getView().dismissProgressDialog();
                    // Failures share the result parser, so a failure response ends up showing its
                    // server message.
                    parseRegisterResult(this);
                }
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                if (isViewAttached()) {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isInRegisterRequest = false;
                        }
                    }, 2500);

                    getView().dismissProgressDialog();
                }
            }
        });

        // The flag is set before the progress dialog is shown.
        isInRegisterRequest = true;
        getView().showProgressDialog();
    }

    /**
     * Code 0 passes the RegisterRsp bean to onRegisterSuccess; every other code shows the response
     * message. A null handler does nothing.
     */
    final void parseRegisterResult(CommonRspHandler<RegisterRsp> responseHandler) {
        if (responseHandler != null) {
            switch (responseHandler.getCode()) {
                case 0:
                    getView().onRegisterSuccess(responseHandler.getResultBean());
                    break;

                default:
                    getView().showMessage(responseHandler.getMessage());
                    break;
            }
        }
    }
}
