/*
 * Contract between the login fragments and their host activity. It covers moving to password
 * retrieval, user or phone verification and phone binding, plus the getters and setters for login
 * state that the fragments share. BaseLoginFragment reaches it by casting its host activity.
 * Fields declared here are implicitly public static final constants.
 */
package com.selrelor.login.loginbiz.activities.login;

import android.widget.EditText;

import com.selrelor.login.loginbiz.pojo.ExtLoginRsp;
import com.selrelor.login.loginbiz.pojo.LoginNoticeRsp;
import com.selrelor.login.loginbiz.pojo.RegisterRsp;

public interface LoginActivityView extends LoginView {

    /**
     * Request codes 110, 100 and 120 are distinct, so results can be matched to the screen that
     * was opened.
     */
    int REQUEST_CODE_TO_USER_VERIFY = 110;

    int REQUEST_CODE_TO_PHONE_VERIFY = 100;

    int REQUEST_CODE_TO_BIND_PHONE_AND_REGISTER = 120;
    /**
     * 手机登陆
     */
    int LOGIN_TYPE_PHONE = 0x0000;
    int LOGIN_TYPE_ACCOUNT = 0x0001;

    String PARAM_LOGIN_TYPE = "logintype";


    void toRetrievePasswordActivity();

    void toUserVerifyActivity(int requestCode, int resultCode, int type);

    void toPhoneVerifyActivity(String mobile, String showMobie, String refer);

    void toBindPhoneActivity(String app_usid, String open_id, String type, String nickname, String headimgurl, String unionid, int i, int phoneBindedDialogStyle);


    void onRegisterSuccess(RegisterRsp registerRsp);

    String getLoginUserName();

    void setCurrentUserName(String username);

    void setPlatform(Platform platform);

    void setNewRegisterUser(boolean isNewRegisterUser);

    void setExtLoginBean(ExtLoginRsp extLoginBean);

    /**
     * Platform the current login goes through, set by setPlatform.
     */
    enum Platform {
        PHONE_SMS, ACCOUNT, WECHAT, WEIBO, QQ, ALIPAY, TOUTIAO, DOUYIN, OTHER
    }

    void onLoginSuccess();

    interface OnLoginSuccess {
        void onSuccess();
    }

    OnLoginSuccess getLoginSuccessListener();

    boolean isLicenceAgree();

    void registerTextWatcherToResizeText(EditText username);

    void setH5Url(String extra);

    LoginOverlay getOverlay();

    public static final int COMMON_LOGIN_CODE = 10010;
    public static final String PARAM_URL_SCHEME = "param_url_scheme";
    public static final int DEFAULT_RESULT_CODE = 9999;
    /**
     * LOGIN_TYPE_H5 and LOGIN_TYPE_SCHEME both have the value 19, so comparing by value treats
     * them as the same type.
     */
    public static final int LOGIN_TYPE_H5 = 19;
    public static final int LOGIN_TYPE_SCHEME = 19;

    public void setLoginNoticeBean(LoginNoticeRsp loginNoticeRsp);

    public String getRefer();
}
