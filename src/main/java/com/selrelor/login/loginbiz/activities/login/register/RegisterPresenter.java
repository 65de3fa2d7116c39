/*
 * Sends a registration request built from the phone number, the password it is given, and an
 * optional SMS code, showing a progress dialog while it waits. A flag blocks a new register call
 * until 2.5 seconds after any callback. Success and server-failure replies go through
 * parseRegisterResult: code 0 tells the view registration succeeded, and any other code shows the
 * server message. Every callback reports a success or failure event. Callbacks do nothing when the
 * view is detached.
 */
package com.selrelor.login.loginbiz.activities.login.register;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.login.loginbiz.pojo.RegisterReqBean;
import com.selrelor.login.loginbiz.pojo.RegisterRsp;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class RegisterPresenter extends UserCenterBasePresenter<RegisterView> {
    /**
     * Set right after the request is issued and cleared 2500 ms after a callback; while set,
     * register returns at once.
     */
    private boolean isInRegisterRequest;
    private Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    /**
     * RegisterFragment calls this with an already encrypted password, and the value is placed into
     * the bean unchanged.
     */
    public void register(String accountStr, String password, String code) {
        if (isInRegisterRequest) {
            return;
        }
        RegisterReqBean bean = new RegisterReqBean();
        bean.userName = accountStr;
        bean.password = password;
        // For a null or empty code, bean.code is not assigned and keeps whatever RegisterReqBean
        // starts with.
        if (!TextUtils.isEmpty(code)) {
            bean.code = code;
        }
        CommonRspHandler<RegisterRsp> httpHandler = new CommonRspHandler<RegisterRsp>() {
            @Override
            public void onResponse(RegisterRsp registerRsp) {
                if (!isViewAttached()) {
                    return;
                }
                // The delayed reset keeps a tap made within 2.5 s of a reply from starting another
                // registration.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isInRegisterRequest = false;
                    }
                },2500);
                getView().dismissProgressDialog();
                // The handler itself is passed, because the code, message and bean are read from
                // it.
                parseRegisterResult(this);
                PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_register", "register_phone_smscheck_suc");
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (!isViewAttached()) {
                    return;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isInRegisterRequest = false;
                    }
                },2500);
                getView().dismissProgressDialog();
                parseRegisterResult(this);
                PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_register", "register_phone_smscheck_fail");
            }

            @Override
            public void onError(NetError error) {
                if (!isViewAttached()) {
                    return;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isInRegisterRequest = false;
                    }
                },2500);
                // Network errors close the dialog and report failure, but show no message to the
                // user.
                getView().dismissProgressDialog();
                PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_register", "register_phone_smscheck_fail");

            }
        };
        // The request is issued before the flag is set and the dialog is shown.
        LoginApis.newRegister(getView().getContext(), bean, httpHandler);
        isInRegisterRequest = true;
        getView().showProgressDialog();
    }

    /**
     * Returns without action on a null handler. Any code other than 0, including every server
     * failure, shows the handler's message through the view.
     */
    private void parseRegisterResult(CommonRspHandler<RegisterRsp> httpHandler) {
        if (null == httpHandler) {
            return;
        }
        int code = httpHandler.getCode();
        switch (code) {
            case 0:
                getView().onRegisterSuccess(httpHandler.getResultBean());
                break;
            default:
                getView().showMessage(httpHandler.getMessage());
                break;
        }
    }
}
