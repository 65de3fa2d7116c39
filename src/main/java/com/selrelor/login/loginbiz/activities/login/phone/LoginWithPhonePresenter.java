/*
 * Logs in with a phone number and SMS code through one combined login-or-register request, showing
 * a progress dialog while it runs. A flag rejects further calls to login until 2.5 seconds after
 * whichever callback arrives, so repeated taps send no duplicate requests. Success and
 * server-failure replies both go through parseLoginResult, which acts on the handler's result
 * code. Network errors only close the dialog. Every callback first checks that the view is still
 * attached and does nothing otherwise.
 */
package com.selrelor.login.loginbiz.activities.login.phone;

import android.os.Bundle;
import android.os.Handler;

import com.jm.android.selrelor.baselib.jmtoken.SelreLorSignFactory;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.login.loginbiz.pojo.LoginRegisterMerge;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class LoginWithPhonePresenter extends UserCenterBasePresenter<LoginWithPhoneView> {
    /**
     * True from the moment a request is issued until 2500 ms after its callback runs; while true,
     * login returns at once.
     */
    private boolean isInLoginStatus;
    /**
     * Used only to clear the in-flight flag after the delay.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    /**
     * Issues the request with the raw account and code and shows the progress dialog. The flag is
     * set only after the request call returns.
     */
    public void login(String account, String validateCode) {
        if (isInLoginStatus) {
            return;
        }
        CommonRspHandler<LoginRegisterMerge> rspHandler = new CommonRspHandler<LoginRegisterMerge>() {
            @Override
            public void onResponse(LoginRegisterMerge loginRsp) {
                if (!isViewAttached()) {
                    return;
                }
                // The flag is cleared after a delay, not at once. A tap made within 2.5 s of the
                // reply is therefore still ignored.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isInLoginStatus = false;
                    }
                }, 2500);
                getView().dismissProgressDialog();
                // A reply can arrive while the image captcha dialog is open, so that dialog is
                // closed as well.
                if (getView().isImageCaptchaDialogShowing()) {
                    getView().dismissImageCaptchaDialog();
                }
                // The handler passes itself, because the code and result bean are read from the
                // handler and not from the loginRsp argument.
                parseLoginResult(this);
                PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_login", "login_sms_validate_suc");
            }

            @Override
            public void onFail(BaseJsonData response) {
                if (!isViewAttached()) {
                    return;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isInLoginStatus = false;
                    }
                }, 2500);
                getView().dismissProgressDialog();
                // Server failures go through the same code switch as successes, so a failure can
                // still trigger the 10030 branch.
                parseLoginResult(this);
                PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_login", "login_sms_validate_fail");
            }

            @Override
            public void onError(NetError error) {
                if (!isViewAttached()) {
                    return;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isInLoginStatus = false;
                    }
                }, 2500);
                // Network errors skip parseLoginResult and send no event report.
                getView().dismissProgressDialog();
            }
        };
        LoginApis.loginRegisterMerge(
                getView().getContext(),
                account,
                validateCode,
                rspHandler
        );
        getView().showProgressDialog();
        isInLoginStatus = true;
    }

    /**
     * Code 0 passes the result bean to the view as a login success. Code 10030 re-runs sign
     * initialisation with the view's context. Any other code is ignored here and shows nothing.
     */
    private void parseLoginResult(CommonRspHandler<LoginRegisterMerge> h) {
        switch (h.getCode()) {
            case 0:
                getView().onLoginSuccess(h.getResultBean());
                break;
            case 10030:
                SelreLorSignFactory.initSign(getView().getContext());
                break;
            default:
                break;
        }
    }
}
