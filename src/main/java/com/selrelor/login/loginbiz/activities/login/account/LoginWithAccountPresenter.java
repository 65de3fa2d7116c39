/*
 * Runs the account-and-password login and routes on its result. Both public overloads feed one
 * private method: one passes an image captcha code and the other passes the three geetest values.
 * That method returns early while a previous login is pending, when no view is attached, or when
 * the network is down; otherwise it builds the request, shows progress and sends it. Success and
 * failure responses both go to parseLoginResultNew. That method may ask for a geetest or image
 * captcha, open a phone-binding, phone-check or user-check page, or report success to the view.
 * The isInLoginStatus flag is shared between the request and its callbacks.
 */
package com.selrelor.login.loginbiz.activities.login.account;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.jmtoken.SelreLorSignFactory;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.login.loginbiz.activities.login.LoginActivityView;
import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.login.loginbiz.pojo.LoginByAccountEntity;
import com.selrelor.login.loginbiz.pojo.LoginReqBean;
import com.selrelor.login.loginbiz.tools.IntBool;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.lib.captcha.gt.SimpleGtListener;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.lzh.compiler.parceler.Parceler;

public class LoginWithAccountPresenter extends UserCenterBasePresenter<LoginWithAccountView> {

    private Handler handler = new Handler();
    /**
     * Set once the request has been sent, and cleared 2000 ms after a callback that finds the view
     * attached. While it is set, every login call returns at once, so calls made in the 2 s after
     * a reply are also dropped.
     */
    private boolean isInLoginStatus;

    /**
     * Image captcha path: the geetest fields are passed as empty strings, so only the code is
     * added to the request.
     */
    public void login(String username, String password, String code) {
        login(username, password, code, "", "", "");
    }

    //点中极验后的帐户登录
    public void login(String username, String password, String challenge, String validate, String secCode) {
        // The image code is empty here, so the request carries only the geetest values.
        login(username, password, "", challenge, validate, secCode);
    }

    //点中图片验证码后的帐户登录
    private void login(final String userName, final String password, String imgCode, String challenge, String validate, String secCode) {
        //防止重复登录
        if (isInLoginStatus || !isViewAttached() || !UserCenterBasePresenter.checkNetworkConnected(getView().getContext())) {
            return;
        }

        //登录参数
        LoginReqBean params = new LoginReqBean();
        params.userName = userName;
        params.password = password;

        if (!TextUtils.isEmpty(imgCode)) {
            params.code = imgCode;
        }

        // validate and secCode are copied only when challenge is non-empty, so geetest values that
        // come without a challenge are dropped.
        if (!TextUtils.isEmpty(challenge)) {
            params.challenge = challenge;
        }

        if (!TextUtils.isEmpty(challenge)) {
            params.validate = validate;
        }
        if (!TextUtils.isEmpty(challenge)) {
            params.secCode = secCode;
        }

        getView().showProgressDialog();

        // This listener is passed to parseLoginResultNew as the response handler, so its code,
        // message and parsed bean drive the routing.
        LoginApis.newLogin(getView().getContext(), params, new SimpleListener<LoginByAccountEntity>() {
            @Override
            public void onSuccess(final LoginByAccountEntity loginRsp) {
                if (isViewAttached()) {
                    //防止连续登录操作
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isInLoginStatus = false;
                        }
                    }, 2000);

                    // An image captcha dialog still open from a captcha retry is closed once the
                    // login succeeds.
                    getView().dismissProgressDialog();

                    if (getView().isImageCaptchaDialogShowing()) {
                        getView().dismissImageCaptchaDialog();
                    }

                    parseLoginResultNew(this, userName, password);
                }
            }

            @Override
            public void onFail(BaseJsonData rsp) {
                super.onFail(rsp);
                if (isViewAttached()) {
                    //防止在发起登录请求的同时再次操作
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isInLoginStatus = false;
                        }
                    }, 2000);

                    getView().dismissProgressDialog();

                    //图片验证码错误
                    if (getCode() == 10026) {
                        // Code 10026 keeps the captcha dialog open and lets the view react, 30003
                        // only reports an event, and any other failure code closes the dialog.
                        getView().onImageCaptchaVerifyError();
                    } else if (getCode() == 30003) {
                        // 密码错误
                        PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_login", "login_psw_fail");

                    } else {
                        if (getView().isImageCaptchaDialogShowing()) {
                            getView().dismissImageCaptchaDialog();
                        }
                    }

                    // Failure responses are still parsed, so a failure that carries a type field
                    // can start the geetest or image captcha step.
                    parseLoginResultNew(this, userName, password);
                }
            }

            @Override
            public void onError(NetError error) {
                // Network errors only end the progress dialog; no result is parsed.
                super.onError(error);
                if (isViewAttached()) {
                    //防止在发起登录请求的同时再次操作
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isInLoginStatus = false;
                        }
                    }, 2000);

                    getView().dismissProgressDialog();
                }
            }
        });

        // Set after the request is handed off. Even if a callback ran before this line, its reset
        // would still come later, because the reset is posted 2000 ms ahead.
        isInLoginStatus = true;
    }

    /**
     * 解析用户登录后的响应数据
     *
     * @param responseHandler 响应数据
     * @param username        用户名
     * @param password        密码
     */
    private void parseLoginResultNew(CommonRspHandler<LoginByAccountEntity> responseHandler, final String username,
                                     final String password) {
        // Code 10030 only reinitialises the request signing and returns, so nothing else is routed
        // and the login does not complete here.
        if (responseHandler.getCode() == 10030) {
            SelreLorSignFactory.initSign(getView().getContext());
        } else {
            final LoginByAccountEntity loginRsp = responseHandler.getResultBean();

            if (loginRsp == null) {
                return;
            }

            // A non-empty type means a captcha step is required. geetest shows the dialog with the
            // server's gt and challenge, and its success calls the five-argument login. hashcode
            // asks the view for an image captcha. Any other value is ignored.
            if (!TextUtils.isEmpty(loginRsp.type)) {
                if (loginRsp.type.equals("geetest")) {
                    getView().showGeeTestDialog(loginRsp.gt, loginRsp.challenge,
                            loginRsp.success == 1, new SimpleGtListener() {
                                @Override
                                protected void onGtSuccess(String challenge, String validate, String secode) {
                                    // This re-entry passes the same guard, so it is skipped while
                                    // isInLoginStatus is still set.
                                    login(username, password, challenge, validate, secode);
                                }
                            });
                } else if (loginRsp.type.equals("hashcode")) {
                    getView().requestImageCaptchaByLogin(username, password);
                }
            } else {

                // 成功登录
                PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_login", "login_psw_suc");
                UserCenterBaseActivity activity = getView().getUserCenterActivity();
                // The user name is stored on the host activity only when that activity implements
                // LoginActivityView.
                if (activity != null && activity instanceof LoginActivityView) {
                    ((LoginActivityView) activity).setCurrentUserName(username);
                }
                // The flags are checked in this order and only the first true one acts: weak
                // account, then phone binding, phone check, user-info check. Only when none is set
                // does the view get onLoginSuccess and the tracking event.
                if (IntBool.isTrue(loginRsp.isWeakness)) {
                    if (!TextUtils.isEmpty(responseHandler.getMessage())) {
                        getView().showMessage(responseHandler.getMessage());
                    }
                    // The server message, if there is one, is shown before switching to the H5
                    // login at thawUrl.
                    getView().switchH5Login(loginRsp.thawUrl);
                } else if (IntBool.isTrue(loginRsp.needBindMobile)
                        ) {
                    // Each page is started with its own request code (15012, 100 or 110), so the
                    // result can be told apart where it returns.
                    Router.create("jumeimall://page/login/bind_phone")
                            .withRequestCode(15012)
                            .withExtras(Parceler.a(new Bundle())
                                    .a("username", loginRsp.nickName)
                                    .a("avatar", loginRsp.avatar)
                                    .a("title", loginRsp.title)
                                    .a("desc", loginRsp.desc)
                                    .a()).start(getContext());
                } else if (IntBool.isTrue(loginRsp.needValidMobile)) {
                    Router.create("selrelor://usercenter/phone.verify")
                            .withRequestCode(100)
                            .withExtras(Parceler.a(new Bundle())
                                    .a("help_url", loginRsp.helpUrl)
                                    .a("notice", loginRsp.notice)
                                    .a("mobile", loginRsp.mobile)
                                    .a()
                            ).start(getContext());
                } else if (IntBool.isTrue(loginRsp.needValidInfo)){
                    //登录后的用户资料验证
                    Router.create("selrelor://usercenter/user.verify")
                            .withRequestCode(110)
                            .withExtras(Parceler.a(new Bundle())
                                    .a("not_used_count", loginRsp.notUsedCount)
                                    .a("valid_count_day", loginRsp.validCountDay)
                                    .a("is_show_history_receive_phone", loginRsp.showHistoryReceivePhone)
                                    .a()
                            ).start(getContext());
                } else {
                    // 正常成功登陆，通知外部Activity
                    getView().onLoginSuccess();

                    //登录成功统计事件
                    AnalyticsTracker.trackSensorsEvent("app_jmaccount_success", null, getView().getUserCenterActivity());
                }
            }
        }
    }

}
