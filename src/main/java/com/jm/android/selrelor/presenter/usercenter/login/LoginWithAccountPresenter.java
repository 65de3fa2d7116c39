/*
 * Handles login by account name and password. Both public overloads lead into one private login,
 * which builds a LoginReqBean, shows a progress dialog and sends the request through
 * LoginApis.newLogin. The success and failure callbacks both pass the listener to
 * parseLoginResultNew. That method either starts a captcha step or, for a finished login, opens an
 * H5 unlock page, a mobile or identity page, or reports success. The isInLoginStatus flag blocks a
 * second request while one is pending, and the shared Handler clears it 2500 ms after each
 * callback.
 */
package com.jm.android.selrelor.presenter.usercenter.login;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.jmtoken.SelreLorSignFactory;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.login.loginbiz.pojo.LoginByAccountEntity;
import com.jm.android.selrelor.pojo.LoginReqBean;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.usercenter.util.IntBool;
import com.jm.android.selrelor.usercenter.util.SimpleGtListener;
import com.jm.android.selrelor.usercenter.util.UcSchemes;
import com.jm.android.selrelor.view.usercenter.login.LoginWithAccountView;

public class LoginWithAccountPresenter extends UserCenterBasePresenter<LoginWithAccountView> {
    /**
     * Created in the constructor; its only use is to delay resetting isInLoginStatus after a
     * callback.
     */
    Handler handler;
    /**
     * Set once a request has been sent and cleared 2500 ms after its callback runs; while it is
     * true, every login call returns at once.
     */
    boolean isInLoginStatus;

    public LoginWithAccountPresenter() {
        handler = new Handler();
    }

    /**
     * Plain login, optionally with an image captcha code; the GeeTest fields are passed empty, so
     * none are set on the request.
     */
    public void login(final String userName, final String password, String code) {
        login(userName, password, code, "", "", "");
    }

    /**
     * Retry after a GeeTest challenge has been solved; the image captcha code is passed empty.
     */
    public void login(final String userName, final String password, String challenge, String validate, String secCode) {
        login(userName, password, "", challenge, validate, secCode);
    }

    private void login(final String userName, final String password, String code, String challenge, String validate, String secCode) {
        // Drops repeat taps while a request is in flight or during the cool-down after it.
        if (isInLoginStatus) return;
        // With no attached view or no network, nothing is sent and the guard flag stays false.
        if (isViewAttached() && checkNetworkConnected(getView().getContext())) {
            LoginReqBean reqBean = new LoginReqBean();
            reqBean.userName = userName;
            reqBean.password = password;

            // Each optional field is set on the bean only when it is non-empty, so the request
            // carries only what the caller supplied.
            if (!TextUtils.isEmpty(code)) {
                reqBean.code = code;
            }

            if (!TextUtils.isEmpty(challenge)) {
                reqBean.challenge = challenge;
            }

            // Both validate and secCode are copied only when challenge is non-empty, so all three
            // are sent together or not at all.
            if (!TextUtils.isEmpty(challenge)) {
                reqBean.validate = validate;
            }

            if (!TextUtils.isEmpty(challenge)) {
                reqBean.secCode = secCode;
            }

            getView().showProgressDialog();
            LoginApis.newLogin(getView().getContext(), reqBean, new SimpleListener<LoginByAccountEntity>() {
                @Override
                public void onSuccess(LoginByAccountEntity response) {
                    if (isViewAttached()) {

                        // The flag is cleared 2500 ms after the callback rather than at once,
                        // which keeps a short cool-down before another attempt can start.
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
                        // Passing this gives the parser the listener's response code, message and
                        // parsed bean.
                        parseLoginResultNew(this, userName, password);
                    }
                }

                @Override
                public void onFail(BaseJsonData failure) {
                    super.onFail(failure);
                    if (isViewAttached()) {

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isInLoginStatus = false;
                            }
                        }, 2500);

                        getView().dismissProgressDialog();
                        // Code 10026 leaves the image captcha dialog open and tells the view the
                        // captcha was wrong; any other failure closes the dialog if it is showing.
                        if (getCode() == 10026) {
                            getView().onImageCaptchaVerifyError();
                        } else if (getView().isImageCaptchaDialogShowing()) {
                            getView().dismissImageCaptchaDialog();
                        }
                        // A failed response goes through the same parsing as a success, so its
                        // code and any bean it carries are handled the same way.
                        parseLoginResultNew(this, userName, password);
                    }
                }

                // A transport error only hides the progress dialog and resets the guard later; no
                // result is parsed.
                @Override
                public void onError(ApiRequest.JMError error) {
                    super.onError(error);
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

            // Set after the request has been handed to LoginApis.
            isInLoginStatus = true;
        }
    }

    /**
     * Code 100030 re-initialises the request sign and stops there. Otherwise, a bean with a
     * non-empty type starts a captcha step, and a bean without a type is a finished login that may
     * still need a follow-up page. A null bean does nothing. Example: type "hashcode" asks the
     * view for an image captcha, using the same user name and password.
     */
    final void parseLoginResultNew(CommonRspHandler<LoginByAccountEntity> resphanlder, final String userName, final String password) {
        if (resphanlder.getCode() == 100030) {
            SelreLorSignFactory.initSign(getView().getContext());
            return;
        }

        LoginByAccountEntity loginBean = resphanlder.getResultBean();
        if (loginBean != null) {
            if (!TextUtils.isEmpty(loginBean.type)) {
                // A non-empty type other than "geetest" or "hashcode" falls through with no
                // action.
                if (loginBean.type.equals("geetest")) {
                    // 展示极验验证码
                    getView().showGeeTestDialog(loginBean.gt, loginBean.challenge, loginBean.success == 1, new SimpleGtListener() {
                        @Override
                        protected void onGtSuccess(String challenge, String validate, String seccode) {
                            // Sends a fresh request with the solved values; it still passes the
                            // isInLoginStatus guard, so a solve within the cool-down is dropped.
                            login(userName, password, challenge, validate, seccode);
                        }
                    });
                } else if (loginBean.type.equals("hashcode")) {
                    getView().requestImageCaptchaByLogin(userName, password);
                }

            } else {
                // The user name is recorded only when the hosting activity is a LoginActivity.
                UserCenterBaseActivity baseActivity = getView().getUserCenterActivity();
                if (baseActivity != null && baseActivity instanceof LoginActivity) {
                    LoginActivity activity = (LoginActivity) baseActivity;
                    activity.setCurrentUserName(userName);
                }


                // Checked first, so the H5 unlock page takes priority over every mobile and info
                // flag.
                if (IntBool.isTrue(loginBean.isWeakness)) {
                    if (!TextUtils.isEmpty(resphanlder.getMessage())) {
                        getView().showMessage(resphanlder.getMessage());
                    }
                    getView().switchH5Login(loginBean.thawUrl);
                } else {
                    // Only the first true flag, in the order bind mobile, verify mobile, verify
                    // info, opens a page; onLoginSuccess runs only when none of them is set.
                    if (IntBool.isTrue(loginBean.needBindMobile)) {
                        // The link is built from a page type, a numeric argument and key/value
                        // pairs taken from the bean, then opened from the hosting user-center
                        // activity.
                        String bindPhoneUrl = UcSchemes.getSelrelorMallLink(UrlSchemeRouter.SchemeEntity.PageType.LOGIN_BIND_PHONE, 15012,
                                "username", loginBean.nickName,
                                "avatar", loginBean.avatar,
                                "title", loginBean.title,
                                "desc", loginBean.desc);
                        URLSchemeEngine.openScheme(getView().getUserCenterActivity(), bindPhoneUrl);
                    } else if (IntBool.isTrue(loginBean.needValidMobile)) {
                        String bindPhoneUrl = UcSchemes.getSelrelorMallLink(UrlSchemeRouter.SchemeEntity.PageType.LOGIN_PHONE_VERIFY, 100,
                                "help_url", loginBean.helpUrl,
                                "notice", loginBean.notice,
                                "mobile", loginBean.mobile);
                        URLSchemeEngine.openScheme(getView().getUserCenterActivity(), bindPhoneUrl);
                    } else if (IntBool.isTrue(loginBean.needValidInfo)) {
                        String bindPhoneUrl = UcSchemes.getSelrelorMallLink(UrlSchemeRouter.SchemeEntity.PageType.LOGIN_USER_VERIFY, 110,
                                "not_used_count", loginBean.notUsedCount,
                                "valid_count_day", loginBean.validCountDay,
                                "is_show_history_receive_phone", loginBean.showHistoryReceivePhone);
                        URLSchemeEngine.openScheme(getView().getUserCenterActivity(), bindPhoneUrl);
                    } else {
                        getView().onLoginSuccess();
                    }
                }
            }
        }
    }
}
