/*
 * Runs the login and register screen. On start it reads the launch extras and a stored login
 * configuration, then shows either a configured web page or the native layout. For the native
 * layout, per-tab and per-site preferences decide which forms, tabs, picture captchas and
 * union-login entries appear. Taps reach onClickListener, which validates input, encrypts
 * passwords and calls AccountApi; the callback classes at the bottom then show the error or call
 * handleLoginSuccess. That method passes the launch intent's requestcode to dispatchRequestCode,
 * which opens the page the caller asked for. Several Handlers and a countdown thread share the
 * activity's volatile flags and counter to run the SMS resend button, register-tap debouncing and
 * the first-install prize flow.
 */
package com.jm.android.selrelor;

import unnamed.LoginMessageHandler;
import unnamed.EmailSuggestWatcher;
import unnamed.EmailSuggestionItemClickListener;
import unnamed.HideKeyboardOnEditorActionListener;
import unnamed.LoginEditorActionListener;
import unnamed.MagicBoxLoadTask;
import unnamed.PasswordFocusListener;
import unnamed.SuggestionAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AlipaySDK;
import com.jm.android.selrelor.api.AccountApi;
import com.jm.android.selrelor.api.AccountApis;
import com.jm.android.selrelor.api.AdApis;
import com.jm.android.selrelor.api.DynamicInitApis;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.selrelor.web.WebViewFunctionCallBack;
import com.jm.android.selrelor.handler.AccountLoginHandler;
import com.jm.android.selrelor.handler.AccountRegisterHandler;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.handler.MyJMAdHandler;
import com.jm.android.selrelor.handler.UnionLoginHandler;
import com.jm.android.selrelor.handler.VerifyMobileHandler;
import com.jm.android.selrelor.listener.DialogDismissListener;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.share.ShareAgent;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.activity.SocialLabelActivity;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.helper.PushManager;
import com.jm.android.selrelor.tools.TencentManager;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;
import com.jm.android.selrelor.handler.RefreshFixPersonalInfoStatusHandler;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.net.ApiCallback;
import com.jm.android.selrelor.r.BaseRequestListener;
import com.jm.android.selrelor.legacy.LegacyDefaultRequestListener;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.watcher.WatcherManager;
import com.selrelor.login.BaseUiListener;
import com.selrelor.login.EXTLoginTool;
import com.selrelor.login.SelreLorWeiboLoginTool;
import com.jm.android.selrelor.usercenter.MineActivity;
import com.jm.android.selrelor.usercenter.OrderListActivity;
import com.jm.android.selrelor.views.CaptchaView;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.selrelor.zxing.CaptureActivity;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.Tracker;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener for the native buttons and the union-login grid cells. As a
 * DialogDismissListener it closes the progress dialog whenever a dialog is dismissed. The Weibo
 * request and response callbacks are declared but left empty.
 */
public class LoginAndRegisterActivity extends ImgURLActivity implements
        View.OnClickListener, DialogDismissListener, IWeiboHandler.Request, IWeiboHandler.Response {
    public static final String CANONICAL_NAME = LoginAndRegisterActivity.class.getCanonicalName();
    // UI references.
    private TextView backButton;
    private TextView registerButton;
    private TextView forgotPasswordView;
    private TextView loginTabTitle;
    private TextView phoneLoginTabTitle;
    private TextView registerTabTitle;
    TextView phoneCheckButton;
    private LinearLayout registerTopLayout;
    private RelativeLayout phoneLoginLayout;
    private RelativeLayout accountLoginLayout;
    View accountLoginDirective;
    private View phoneLoginDirective;
    ImageView clearPhoneCaptchaButton, clearPhoneButton;
    ImageView userBgImage, passwordBgImage, phoneBgImage, msgBgImage, regPasswordBgImage;
    private RelativeLayout upperPartLayout;
    private RelativeLayout phoneRegisterLayout;
    EditText phoneInput, phoneCaptchaInput, phonePasswordInput;
    private TextView phoneRegisterButton, userNameView;
    public CaptchaView captchaView;
    CaptchaView phoneCaptchaView;
    private TextView clearPasswordButton;
    TextView clearUsernameButton;
    AutoCompleteTextView loginUserNameInput;
    public EditText loginPasswordInput;
    private String loginUsername, loginPassword, loginCaptchaCode;
    TextView phoneCaptchaStatus, regPasswordVisibleToggle;
    TextView loginPasswordVisibleToggle;
    private RelativeLayout lowerPartLayout;
    UrlImageView regadImage;
    private SelreLorDialog selreLorDialog;
    private TextView loginButton;
    /**
     * Built in initLoginViews with Tracker's default key and used only to encrypt the password of
     * a password-mode login. It stays null on the web-page path because initViews never runs
     * there.
     */
    private Tracker passwordEncryptor;
    /**
     * Static, so it is shared by every instance and outlives any one of them; dispatchRequestCode
     * calls it for request code 2020 when it is set.
     */
    public static OnFinishListener sFinishListener = null;
    /**
     * One preferences file per union-login site; each holds a 'status' and a 'suspend_url', and
     * QQ's also holds an 'auth_url'. All are opened in initViews, so they remain null until the
     * native views exist.
     */
    private SharedPreferences httpHeadPrefs, weiboPrefs, qqPrefs, alipayPrefs, weixinPrefs,
            extLoginPrefs;
    /**
     * Number of union-login site names stored in ext_login under the keys "0" to "n-1". A value of
     * 0 hides the lower part of the page and leaves the grid empty.
     */
    private int extLoginSize;
    RelativeLayout nativeLayout;
    ProgressDialog progressDialog;
    boolean isResumed = false;
    private IWeiboShareAPI weiboShareApi = null;
    /**
     * Taken from the 'key_login_or_flag' extra. 1 opens the register page and 0 opens login, which
     * is also the result when the key is absent because getInt then yields 0. Any other value
     * builds neither page in initPages.
     */
    private int entryMode = 0;

    public String[] emailSuffixes = new String[]{"@qq.com", "@foxmail.com", "@163.com", "@126.com",
            "@sina.com", "@yahoo.com", "@sohu.com", "@gmail.com", "@hotmail.com"};
    AccountRegisterHandler accountRegisterHandler = new AccountRegisterHandler();
    private VerifyMobileHandler verifyMobileHandler = new VerifyMobileHandler();
    /**
     * Cleared in onDestroy. The union-login handler and the countdown thread check it, so they
     * stop acting on the activity once it is being destroyed.
     */
    boolean enableFlag = true;
    /**
     * Account typed for the last login or register attempt. dispatchRequestCode stores it as the
     * last mobile number when the login used an SMS code.
     */
    String currentAccount = "";

    AccountLoginHandler accountLoginHandler = new AccountLoginHandler();
    public UnionLoginHandler unionLoginHandler = new UnionLoginHandler();
    MyJMAdHandler adHandler = null;
    /**
     * Records the union site chosen: 'weixin', 'qq' or 'alipay'. A Sina Weibo tap leaves it
     * unchanged.
     */
    private String loginPlatform = "";
    volatile boolean isActive = true;
    /**
     * The count for timer.
     */
    volatile int countdownSeconds = 60;
    /**
     * True while a countdown should run. Clearing it makes VerifyCodeThread return at its next
     * tick. initRegisterViews sets it to false before any tap.
     */
    volatile boolean isSmsRequesting = true;
    private boolean isRegPasswordVisible = false;
    private boolean isLoginPasswordVisible = false;

    /**
     * Which login tab leads, read from the stored loginTab0 'type'. It stays 'sms' if that key is
     * absent or holds any value other than 'sms' or 'account'.
     */
    public String tabType = "sms";
    /**
     * These four are copied from the loginTab0 and loginTab1 'show' and 'show_img_code' values.
     * Only the exact text 'enabled' turns a tab or its picture captcha on. They can become null
     * when a tab's type matches but the key is absent; the readers check for null.
     */
    public String smsShowStatus = "disabled";
    public String accountShowStatus = "disabled";
    public String smsImgCodeStatus = "disabled";
    public String accountImgCodeStatus = "disabled";
    /**
     * Only the exact value 'enabled' makes initPages load the register page ad.
     * DynamicInitCallback reads it again after a dynamic-init reply.
     */
    String adStatus = null;
    String extraStatus = null;
    /**
     * When click and automatically unlock in milliseconds.
     */
    private long clickDelayMillis = 2000L;
    /**
     * Set by setClickLock when a union-login cell is tapped and cleared by ClickUnlockRunnable
     * after clickDelayMillis. A second tap within those 2000 ms is ignored.
     */
    boolean clickLocked;
    /**
     * Blocks repeated register taps. It is set on a tap and cleared by timer message 7 after
     * registerDelayMillis, not when the server replies, so a slow reply can overlap a second tap.
     */
    boolean isRegistering = false;
    /**
     * Delay in milliseconds after a register click.
     */
    private long registerDelayMillis = 2000L;
    /**
     * Given to the Weibo tool and EXTLoginTool for union logins. Its messages lead to
     * handleLoginSuccess, redirectToBind, or message 2014 on messageHandler.
     */
    private Handler callbackHandler = new UnionLoginCallbackHandler(this);

    /**
     * Writes the seconds left, e.g. "59  秒", and makes the button ignore taps. Message 1404081621
     * on LoginUiHandler makes it clickable again.
     */
    private void disableAndShowCountdown(TextView tv) {
        tv.setClickable(false);
        tv.setText(countdownSeconds + "  秒");
    }

    /**
     * uiHandler draws the SMS countdown, messageHandler receives union-login failures as 2014, and
     * timerHandler handles the register unlock, m_sMessage toasts and the first-install prize
     * results.
     */
    Handler uiHandler = new LoginUiHandler(this);
    Handler messageHandler = new LoginMessageHandler(this);
    /**
     * While a web page replaces the native layout, a back press with this equal to 31040 returns
     * to the native layout instead of leaving. onKeyDown resets it to 0 at that point.
     */
    int pendingCode = 0;
    Handler timerHandler = new LoginTimerHandler(this);
    /**
     * Either 'mobilecode' or 'password', set by switchToMobileLogin or switchToPasswordLogin. It
     * picks the validation rules and whether the password is encrypted. It is also sent to
     * AccountApi.login, and it decides whether dispatchRequestCode remembers the mobile number.
     */
    private String loginType = "mobilecode";
    /**
     * Read from the 'page_type' and 'page_param' extras in initPages and passed to
     * SocialEntryManager when request code 2035 opens the community page.
     */
    int mPageType = 0;
    HashMap<String, String> mPageParams = null;
    /**
     * Guards against overlapping login requests. LoginCallback clears it on either outcome, and
     * onResume also clears it.
     */
    boolean isLoginInProgress = false;
    /**
     * True while a configured web login or register page replaces the native layout. onKeyDown and
     * RecoverOriginLoginCallback read it.
     */
    boolean isWebLoginShown = false;
    /**
     * The countdown thread currently running. A VerifyCodeThread that no longer matches this field
     * returns at its next tick, so only the newest one counts down.
     */
    private volatile Thread verifyCodeThread = null;
    /**
     * Returned by getPageName; set to "login" or "register" whenever the page switches.
     */
    String loginPageName = "login";

    /**
     * Acts only when m_sMessage holds text, so RegisterCallback sets the message before calling
     * this. A register reply code of "31070" shows the register captcha, and any other code hides
     * it. With an empty message the captcha keeps whatever state it had.
     */
    final void updateCaptchaVisibility() {
        if (!TextUtils.isEmpty(m_sMessage)) {
            if ("31070".equals(accountRegisterHandler.code)) {
                captchaView.setVisibility(View.VISIBLE);
            } else {
                captchaView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Common end of every successful native, web and union login or register. It sets the push
     * alias for the user, returns result 1001, and lets dispatchRequestCode open the caller's
     * target. With no requestcode (-1) the activity finishes here, except in the first-install
     * prize flow, which loads the prize and leaves finishing to LoginTimerHandler's message 5 or
     * 6.
     */
    final void handleLoginSuccess() {
        PushManager.setAlias(mContext, getUserId(mContext));
        setResult(1001);
        Intent intent = this.getIntent();
        int requestCode = intent.getIntExtra("requestcode", -1);
        dispatchRequestCode(currentAccount, requestCode, intent);
        // 来自于首次安装页
        final String why_login = getIntent().getStringExtra("why_login");
        // The first-install check runs after dispatchRequestCode. A launch with both this extra
        // and a requestcode therefore also triggers that code's target.
        if ("for_accept_first_install_prize".equals(why_login)) {
            loadFirstInstallPrize();
        } else if (requestCode == -1)
            finish();

    }

    /**
     * Requests a new picture in the register captcha only while the phone register layout is
     * visible, so a failed register shows a fresh image there.
     */
    final void refreshPhoneCaptcha() {
        if (phoneRegisterLayout.getVisibility() == View.VISIBLE) {
            captchaView.refreshCaptcha();
        }

    }

    //绑定帐号
    public void redirectToBind() {
        // Marks Sina Weibo as the site awaiting a bind in the 'weibo' preferences, then opens
        // RegisterBindActivity with needBind set and closes this screen. commit() writes
        // synchronously, so the value is stored before the bind page starts.
        SharedPreferences weiboNoBindPrefs = this.getSharedPreferences("weibo", Context.MODE_PRIVATE);
        weiboNoBindPrefs.edit().putString("unlogin_site_name", "sina_weibo").commit();
        Intent intent = new Intent(LoginAndRegisterActivity.this, RegisterBindActivity.class);
        intent.putExtra("needBind", "true");
        dismissProgressDialog();
        ToastUtil.makeText(LoginAndRegisterActivity.this, "您需要先绑定一个优品账号", Toast.LENGTH_SHORT).show();
        startActivity(intent);
        finish();
    }

    @Override
    public int setIsFullScreen() {
        return 0;
    }

    /**
     * Handles taps on union-login grid cells; the cell's tag, set by UnionLoginAdapter, names the
     * site. For each known site, a stored status of 'suspend' opens the site's suspend_url in a
     * web page, and nothing opens if that URL is empty. Otherwise the site's login starts. The
     * statistics event is recorded for every tap on a known site, suspended or not.
     */
    @Override
    public void onClickListener(final View view) {
        super.onClickListener(view);
        if (view.getId() == R.id.ext_login_item_layout && !clickLocked) {
            // The lock is taken before the site is checked, so a tap on any cell, even one with an
            // unknown tag, blocks further cell taps for clickDelayMillis.
            setClickLock();
            String enterPlatform = (String) view.getTag();
            if ("sina_weibo".equalsIgnoreCase(enterPlatform)) {
                //判读是否停服
                if (weiboPrefs != null
                        && "suspend".equalsIgnoreCase(weiboPrefs.getString(
                        "status", "enabled"))) {
                    // weiboPrefs is null until initViews runs, and a null value counts as not
                    // suspended. The same rule holds for the WeChat, QQ and Alipay branches.
                    String suspendUrl = weiboPrefs.getString("suspend_url", "");
                    if (!TextUtils.isEmpty(suspendUrl)) {
                        Intent pageIntent = new Intent(LoginAndRegisterActivity.this,
                                ImgURLActivity.class);
                        pageIntent.putExtra(ImgURLActivity.urlExtraKey, suspendUrl);
                        startActivity(pageIntent);
                    }
                } else {
                    // The Sina Weibo tool receives callbackHandler directly; unlike the other
                    // three sites, EXTLoginTool is not initialised here.
                    SelreLorWeiboLoginTool.weiboLogin(LoginAndRegisterActivity.this, callbackHandler, true);
                }
                com.jm.android.selrelor.statistics.EventTracker.onLabelEvent(LoginAndRegisterActivity.this,
                        "用户登录注册", "联合登录的总点击量", "新浪微博登录点击量");
            } else if ("weixin".equalsIgnoreCase(enterPlatform)) {
                //判读是否停服
                if (weixinPrefs != null
                        && "suspend".equalsIgnoreCase(weixinPrefs.getString(
                        "status", "enabled"))) {
                    String suspendUrl = weixinPrefs.getString("suspend_url", "");
                    if (!TextUtils.isEmpty(suspendUrl)) {
                        Intent pageIntent = new Intent(LoginAndRegisterActivity.this,
                                ImgURLActivity.class);
                        pageIntent.putExtra(ImgURLActivity.urlExtraKey, suspendUrl);
                        startActivity(pageIntent);
                    }
                } else {
                    loginPlatform = "weixin";
                    // WeChat login starts only when the WeChat app is installed and supports the
                    // API; otherwise a toast asks the user to install it. EXTLoginTool is given
                    // callbackHandler before the SendAuth request goes out with the userinfo
                    // scope.
                    final IWXAPI wxApi = ShareAgent.getWXApi(LoginAndRegisterActivity.this);
                    if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
                        EXTLoginTool.initLoginTool(LoginAndRegisterActivity.this, callbackHandler, true);
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sso_login";
                        wxApi.sendReq(req);
                    } else {
                        ToastUtil.makeText(mContext, AppConfig.appName + ": 请先下载微信客户端",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                com.jm.android.selrelor.statistics.EventTracker.onLabelEvent(LoginAndRegisterActivity.this,
                        "用户登录注册", "联合登录的总点击量", "微信登录点击量");
            } else if ("qq".equalsIgnoreCase(enterPlatform)) {
                //判读是否停服
                if (qqPrefs != null
                        && "suspend".equalsIgnoreCase(qqPrefs.getString(
                        "status", "enabled"))) {
                    String suspendUrl = qqPrefs.getString("suspend_url", "");
                    if (!TextUtils.isEmpty(suspendUrl)) {
                        Intent pageIntent = new Intent(LoginAndRegisterActivity.this,
                                ImgURLActivity.class);
                        pageIntent.putExtra(ImgURLActivity.urlExtraKey, suspendUrl);
                        startActivity(pageIntent);
                    }
                } else {
                    // For QQ, EXTLoginTool is initialised here with callbackHandler, and
                    // startQqLogin may initialise it again before opening the web auth page.
                    loginPlatform = "qq";
                    EXTLoginTool.initLoginTool(this, callbackHandler, true);
                    startQqLogin();
                }
                com.jm.android.selrelor.statistics.EventTracker.onLabelEvent(LoginAndRegisterActivity.this,
                        "用户登录注册", "联合登录的总点击量", "QQ登录点击量");
            } else if ("alipay".equalsIgnoreCase(enterPlatform)) {
                //判读是否停服
                if (alipayPrefs != null
                        && "suspend".equalsIgnoreCase(alipayPrefs.getString(
                        "status", "enabled"))) {
                    String suspendUrl = alipayPrefs.getString("suspend_url", "");
                    if (!TextUtils.isEmpty(suspendUrl)) {
                        Intent pageIntent = new Intent(LoginAndRegisterActivity.this,
                                ImgURLActivity.class);
                        pageIntent.putExtra(ImgURLActivity.urlExtraKey, suspendUrl);
                        startActivity(pageIntent);
                    }
                } else {
                    // For Alipay, EXTLoginTool gets callbackHandler before the SDK auth starts.
                    loginPlatform = "alipay";
                    EXTLoginTool.initLoginTool(LoginAndRegisterActivity.this, callbackHandler, true);
                    startAlipayAuth();
                }
                com.jm.android.selrelor.statistics.EventTracker.onLabelEvent(LoginAndRegisterActivity.this,
                        "用户登录注册", "联合登录的总点击量", "支付宝登录点击量");
            }

        }

    }

    /**
     * Dispatches the native page's taps by view id. The handled taps are the SMS code request,
     * register, login, the switch to the register page, back, forgot password, the clear buttons,
     * the two password visibility toggles, the two login tabs and the login page's SMS button.
     */
    @Override
    protected void onClickListener(int id) {
        super.onClickListener(id);
        String errorMsg = "";
        if (id == R.id.phone_captcha_status) {
            requestPhoneCode();
        } else if (id == R.id.phone_register_button) {
            // isRegistering is released by timer message 7 after registerDelayMillis whatever
            // validateAndRegister decides. Even a form rejected locally blocks the button for 2000
            // ms.
            if (isRegistering) {
                return;
            }
            isRegistering = true;
            currentAccount = phoneInput.getText().toString().trim();
            String phoneCaptcha = phoneCaptchaInput.getText().toString().trim();
            String password = phonePasswordInput.getText().toString().trim();
            String captchaCode = captchaView.getCaptchaInput().getText().toString();
            // Only the mobile form is submitted from this screen, so the email-form username and
            // code arguments are passed as empty strings.
            validateAndRegister(true, "", "", password, captchaCode, currentAccount, phoneCaptcha);
            timerHandler.sendEmptyMessageDelayed(7, registerDelayMillis);
        } else if (id == R.id.loginButton) {
            // The login page's picture captcha is phoneCaptchaView; captchaView belongs to the
            // register form.
            loginUsername = loginUserNameInput.getText().toString().trim();
            currentAccount = loginUsername;
            loginPassword = loginPasswordInput.getText().toString().trim();
            loginCaptchaCode = phoneCaptchaView.getCaptchaInput().getText().toString();


            // Checks stop at the first failure, so errorMsg holds one message. For example,
            // password mode with name "amy" and password "abc" yields "请输入4-16位字母或数字". The picture
            // captcha is required only while phoneCaptchaView is on screen.
            if (loginType.equals("password")) {
                if (loginUsername == null || "".equals(loginUsername)) {
                    errorMsg += "用户名不能为空哦";
                } else if (loginPassword == null || "".equals(loginPassword)) {
                    errorMsg += "密码不能为空哦";
                } else if (loginPassword.length() < 4) {
                    errorMsg += "请输入4-16位字母或数字";
                } else if (phoneCaptchaView.isShown()
                        && (loginCaptchaCode == null || "".equals(loginCaptchaCode))) {
                    errorMsg += "图片验证码不能为空";
                }
            } else if (loginType.equals("mobilecode")) {
                // In SMS mode the password field carries the SMS code. The number must be exactly
                // 11 characters, so "1380013800" with 10 digits is rejected with "手机号为11位哦".
                if (loginUsername == null || "".equals(loginUsername)) {
                    errorMsg += "手机号不能为空哦";
                } else if (loginUsername.length() != 11) {
                    errorMsg += "手机号为11位哦";
                } else if (loginPassword == null || "".equals(loginPassword)) {
                    errorMsg += "验证码不能为空哦";
                } else if (phoneCaptchaView.isShown()
                        && (loginCaptchaCode == null || "".equals(loginCaptchaCode))) {
                    errorMsg += "图片验证码不能为空";
                }
            }
            // An empty errorMsg means every check passed; only then is the keyboard hidden and the
            // request sent.
            if (!"".equals(errorMsg)) {
                ToastUtil.makeText(LoginAndRegisterActivity.this, errorMsg, Toast.LENGTH_SHORT).show();

            } else {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);


                // Only password-mode logins are encrypted with passwordEncryptor; an SMS code is
                // sent as typed.
                try {
                    if (loginType.equals("password")) {
                        loginPassword = passwordEncryptor.encrypt(loginPassword);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loginAccount();
            }

            // Counted on every login tap, including taps rejected by validation.
            com.jm.android.selrelor.statistics.EventTracker.onEvent(LoginAndRegisterActivity.this, "用户登录注册", "登录按钮点击量");
        } else if (id == R.id.regbutton) {
            // Switches this screen to registration. If the stored register_status is true and
            // register_url is non-empty, the web page replaces the native layout; otherwise
            // showRegisterPage shows the native form.
            com.jm.android.selrelor.statistics.EventTracker.recordPage("register", "", "", "",
                    System.currentTimeMillis(), "", "");
            com.jm.android.selrelor.statistics.EventTracker.onPageView(this, "PV_登录注册_注册页面");
            // The manager is pointed at 'type_login_conf' before the switches are read, as
            // initPages also does.
            SharedPrefsManager loginConf = SharedPrefsManager.getInstance(getApplicationContext());
            loginConf.init(getApplicationContext(), "type_login_conf");
            loginPageName = "register";

            String register_url = loginConf.getString("register_url", "");
            boolean status = loginConf.getBoolean("register_status", false);
            if (status && !TextUtils.isEmpty(register_url)) {
                isWebLoginShown = true;
                nativeLayout.setVisibility(View.GONE);

                setupWebView("注册", register_url, null, false);
            } else {
                isWebLoginShown = false;
                showRegisterPage();
                // 建立原生注册方式
            }
        } else if (id == R.id.buttonBack) {
            // In the first-install prize flow, back shows the account error dialog, whose OK
            // button finishes with 9999. Otherwise the activity returns 9999 at once, the same
            // default result that initLoginViews sets.
            final String why_login = getIntent().getStringExtra("why_login");
            // from first-install dlg
            if ("for_accept_first_install_prize".equals(why_login)) {
                showAccountErrorDialog();
            } else {
                setResult(9999, new Intent());

                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(loginPasswordInput.getWindowToken(), 0); // 强制隐藏键盘

                finish();
            }
        } else if (id == R.id.tv_findpassword) {
            Intent fpIntent = new Intent(this, ResetPasswordActivity.class);
            startActivity(fpIntent);
            com.jm.android.selrelor.statistics.EventTracker.onEvent(LoginAndRegisterActivity.this, "用户登录注册",
                    "忘记密码");
        } else if (id == R.id.login_edit_delete_username) {
            // Clear the AutoCompleteTextView
            loginUserNameInput.setText("");
        } else if (id == R.id.login_edit_delete_pass) {
            loginPasswordInput.setText("");
        } else if (id == R.id.edit_delete_phone) {
            phoneInput.setText("");
        } else if (id == R.id.edit_delete_phone_pass) {
            phonePasswordInput.setText("");
        } else if (id == R.id.edit_delete_phone_captcha) {
            phoneCaptchaInput.setText("");
        } else if (id == R.id.reg_password_visible) {
            // The password is shown only when the label reads "显示" and isRegPasswordVisible is
            // false. Every other combination hides it and sets the label back to "显示", so label
            // and flag are brought into step on each tap.
            if (phonePasswordInput.getText().toString() == null
                    || phonePasswordInput.getText().toString().equals("")) {
                Toast.makeText(this, "请先输入密码", Toast.LENGTH_SHORT).show();
            } else {
                if (regPasswordVisibleToggle.getText().toString().equals("显示")
                        && !isRegPasswordVisible) {
                    isRegPasswordVisible = true;
                    regPasswordVisibleToggle.setText("隐藏");
                    phonePasswordInput.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    isRegPasswordVisible = false;
                    regPasswordVisibleToggle.setText("显示");
                    phonePasswordInput.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
            }

        } else if (id == R.id.login_password_visible) {
            // Same toggle rule as the register password, applied to the login password, its label
            // and isLoginPasswordVisible.
            if (loginPasswordInput.getText().toString() == null
                    || loginPasswordInput.getText().toString().equals("")) {
                Toast.makeText(this, "请先输入密码", Toast.LENGTH_SHORT).show();
            } else {
                if (loginPasswordVisibleToggle.getText().toString().equals("显示")
                        && !isLoginPasswordVisible) {
                    isLoginPasswordVisible = true;
                    loginPasswordVisibleToggle.setText("隐藏");
                    loginPasswordInput.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    isLoginPasswordVisible = false;
                    loginPasswordVisibleToggle.setText("显示");
                    loginPasswordInput.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
            }
        } else if (id == R.id.login_tab_title) {
            // The tapped tab's current title, not the tab itself, decides the mode, because
            // loadLoginTabs may have given either tab the "手机登录" title. The underline indicator
            // moves to the tapped tab.
            loginPageName = "login";
            accountLoginDirective.setVisibility(View.VISIBLE);
            phoneLoginDirective.setVisibility(View.GONE);
            if (loginTabTitle.getText().toString().equals("手机登录")) {
                switchToMobileLogin();
            } else {
                switchToPasswordLogin();
            }
        } else if (id == R.id.login_tab_phone_title) {
            // Mirror of the other tab: the underline moves here and this tab's title text chooses
            // SMS or password mode.
            loginPageName = "login";
            accountLoginDirective.setVisibility(View.GONE);
            phoneLoginDirective.setVisibility(View.VISIBLE);
            if (phoneLoginTabTitle.getText().toString().equals("手机登录")) {
                switchToMobileLogin();
            } else {
                switchToPasswordLogin();
            }
        } else if (id == R.id.login_phone_check) {
            // Unlike requestPhoneCode, the login number is passed to verifyPhoneAndSend without a
            // local length or prefix check.
            verifyPhoneAndSend(loginUserNameInput.getText().toString(), false, "");
        }

    }

    /**
     * Shows the native register form with the same visibility changes that initViews makes for
     * entryMode 1, and hides the keyboard.
     */
    private void showRegisterPage() {
        upperPartLayout.setVisibility(View.GONE);
        phoneRegisterLayout.setVisibility(View.VISIBLE);
        registerTabTitle.setVisibility(View.VISIBLE);
        registerTabTitle.setText("注册");
        registerTopLayout.setVisibility(View.GONE);
        // peekDecorView returns null if the window has no decor view yet; the keyboard is then
        // left alone.
        View focusView = getWindow().peekDecorView();
        if (focusView != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
        // Clearing isSmsRequesting ends any running countdown thread at its next tick. Message
        // 1404081621 resets the counter to 60 and makes both code buttons clickable again.
        isSmsRequesting = false;
        uiHandler.sendEmptyMessage(1404081621);
    }
    
    // 支付宝SDK
    private void startAlipayAuth() {
        // Hands control to the Alipay SDK's auth with the fixed app, auth type, redirect and
        // partner values given here; this method reads no result itself.
        AlipaySDK.auth(
                LoginAndRegisterActivity.this,
                new APAuthInfo("ALIPAY_APP_ID", "WAP_FAST_LOGIN", "authresult://com.android.auth.callback:80",
                        "ALIPAY_PARTNER_ID"));
    }

    private void startQqLogin() {
        // Without SSO support, the qq preferences' auth_url opens in ImgURLActivity with
        // needSetCookie "0" and webqq "1", and an empty auth_url opens nothing. With SSO, login
        // starts only when the session is not valid, so an already valid session starts nothing
        // here.
        Tencent mTencent = TencentManager.initTencent(mContext);
        if (!mTencent.isSupportSSOLogin(this)) {
            String authUrl = qqPrefs.getString("auth_url", "");
            if (!(TextUtils.isEmpty(authUrl))) {
                EXTLoginTool.initLoginTool(this, callbackHandler, true);
                Intent pageIntent = new Intent(LoginAndRegisterActivity.this,
                        ImgURLActivity.class);
                pageIntent.putExtra(ImgURLActivity.urlExtraKey, authUrl);
                pageIntent.putExtra("needSetCookie", "0");
                pageIntent.putExtra("webqq", "1");
                startActivity(pageIntent);
            }
        } else {

            if (!mTencent.isSessionValid()) {
                mTencent.login(this, "all", new BaseUiListener());
            }
        }
    }

    private void requestPhoneCode() {
        // A number is accepted locally only if it has exactly 11 characters and starts with "1",
        // e.g. "13800138000". Anything else posts 1404081617, which shows "手机号不正确".
        String phoneNumber = phoneInput.getText().toString();
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11
                && phoneNumber.startsWith("1")) {
            // The flag is raised before the send; onSmsSent raises it again when it starts the
            // countdown thread.
            isSmsRequesting = true;
            verifyPhoneAndSend(phoneNumber, false, "");
        } else {
            uiHandler.sendEmptyMessage(1404081617);
        }

    }

    /**
     * Checks either the mobile form or the email form, stopping at the first problem. When every
     * check passes it encrypts the password with a register key and calls registerAccount. Only
     * the mobile form applies the picture captcha rule conditionally, when captchaView is visible;
     * the email form always requires it.
     */
    private void validateAndRegister(boolean isMobile, String username, String imgCodeStr,
            String password, String captcha, String phoneNumber, String messageCodeStr) {


        com.jm.android.selrelor.statistics.EventTracker.onEvent(this, "用户登录注册", "注册按钮点击量");

        String errorMsg = "";

        if (isMobile) {
            // Example for the mobile form: phone "13800138000", SMS code "1234" and password
            // "abc12" stop at the length rule with "密码的长度为：6-16位", since 5 characters are under 6.
            if (TextUtils.isEmpty(phoneNumber)) {
                errorMsg += "手机号不能为空哦";
            } else if (phoneNumber.length() != 11) {
                errorMsg += "\n手机号不正确";
            } else if (TextUtils.isEmpty(messageCodeStr)) {
                errorMsg += "\n验证码不能为空哦";
            } else if (TextUtils.isEmpty(password)) {
                errorMsg += "\n密码不能为空哦";
            } else if (password.length() < 6) {
                errorMsg += "\n密码的长度为：" + "6-16位";
            } else if (captchaView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(captcha)) {
                errorMsg += getString(R.string.tip_captcha_empty);
            }

        } else {
            if (TextUtils.isEmpty(username)) {
                errorMsg += "输入的邮箱不能为空哦";
            } else if (!NetworkUtils.isEmail(username)) {
                errorMsg += "\n输入的邮箱格式不正确";

            } else if (TextUtils.isEmpty(imgCodeStr)) {
                errorMsg += "\n用户名不能为空哦";
            } else if (imgCodeStr.length() < 4) {
                errorMsg += "\n用户名的长度为：4-12位";
            } else if (TextUtils.isEmpty(password)) {
                errorMsg += "\n密码不能为空哦";
            } else if (password.length() < 6) {
                errorMsg += "\n密码的长度为：6-16位";
            } else if (TextUtils.isEmpty(captcha)) {
                errorMsg += getString(R.string.tip_captcha_empty);
            }

        }

        // Any message means nothing is sent; the user only sees the toast.
        if (!TextUtils.isEmpty(errorMsg)) {

            ToastUtil.makeText(LoginAndRegisterActivity.this, errorMsg, Toast.LENGTH_SHORT).show();

        } else {

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            // This encoder uses the register key, separate from the default-key instance that
            // login uses.
            Tracker secretEncoder = new Tracker("REGISTER_ENCRYPT_KEY");
            try {
                // 判断用户是采用邮箱注册或者手机注册
                if (isMobile) {
                    // The fields of the form not in use are blanked so the request carries only
                    // one identity. The encoded phone number or email is stored in AdClosedRecord
                    // before the request goes out.
                    username = "";
                    imgCodeStr = "";
                    AdClosedRecord.getInstance(mContext)
                            .setEncodedAccount(NetworkUtils.encodeAccount(phoneNumber));
                } else {

                    phoneNumber = "";
                    messageCodeStr = "";
                    AdClosedRecord.getInstance(mContext)
                            .setEncodedAccount(NetworkUtils.encodeAccount(username));
                }
                // If encryption throws, the catch below keeps the password as entered, as its
                // comment states.
                password = secretEncoder.encrypt(password);

            } catch (Exception e2) {
                // On failure the password is sent as entered.
            }

            registerAccount(username, imgCodeStr, password, captcha, phoneNumber, messageCodeStr);

        }
    }

    /**
     * Its only button runs AccountErrorDialogCallback, which finishes the activity with result
     * 9999.
     */
    private void showAccountErrorDialog() {
        alertCustomeDialog(this, AppConfig.appName, "您的账号有误，请重新登陆或者联系小优", "确定",
                new AccountErrorDialogCallback(this), null, null);
    }

    /**
     * Runs dispatchRequestCode again for the launch's requestcode. It returns true when there is
     * no intent or no code; otherwise it returns whether the target lets the activity finish,
     * which is false only while the 2035 profile check is pending.
     */
    final boolean processPendingResult() {
        Intent intent = getIntent();
        if (intent != null) {
            int code = intent.getIntExtra("requestcode", -1);
            if (code != -1) {
                return dispatchRequestCode(currentAccount, code, intent);
            }
        }
        return true;
    }

    /**
     * Maps the caller's requestcode to the page to open after login. Most codes start an activity
     * and finish; 1987 loads the first-install prize; 1992 and 1993 broadcast the caller's
     * callback string. 1999 without a productid and 11111 with an unparsable link show a toast and
     * keep the screen open. Unknown codes, including -1, do nothing. The result is false only when
     * code 2035 waits for the profile check.
     */
    private boolean dispatchRequestCode(String userName, int requestCode, Intent intent) {
        boolean shouldFinish = true;

        // Only SMS-code logins remember the account as the last mobile, and an empty account is
        // never stored.
        if ("mobilecode".equals(loginType) && !TextUtils.isEmpty(userName)) {
            AdClosedRecord.getInstance(mContext).setLastMobile(userName);
        }
        // The watcher is given the new user id before any target page opens.
        WatcherManager.getInstance().setUid(getUserId(this));
        switch (requestCode) {
            case 1987:
                loadFirstInstallPrize();
                break;
            // 订单详情
            case 1988:
                Intent orderDetailIntent = new Intent(mContext,
                        OrderDetailNewActivity.class);
                String orderid = intent.getStringExtra("order_id");
                orderDetailIntent.putExtra("status", "");
                orderDetailIntent.putExtra("order_id", orderid);
                startActivity(orderDetailIntent);
                finish();
                break;
            case 1989:
                Intent schemeEnjoyIntent = new Intent(mContext, MyEnjoyActivity.class);
                schemeEnjoyIntent.putExtra("urlschemetomydesire", true);
                startActivity(schemeEnjoyIntent);
                finish();
                break;
            case 1990:
                startActivity(new Intent(mContext, PromoCardActivity.class));
                finish();
                break;
            case 1991:
                String hashID = intent.getStringExtra("hashid");
                String productName = intent.getStringExtra("product-name");
                Intent luxuryGamplayIntent = new Intent(mContext, MagicProductActivity.class);
                Bundle b = new Bundle();
                b.putInt("type_magic_sauma", 0);
                b.putString("type", "product");
                b.putString("hash", hashID);
                b.putString("prize_name", productName);
                b.putString("surpries_price", "");
                b.putString("moment", "");
                luxuryGamplayIntent.putExtras(b);
                startActivity(luxuryGamplayIntent);
                finish();
                break;
            case 1992:
            case 1993:
                // The callback string is broadcast only when present, but the activity finishes
                // either way.
                String callback = intent.getStringExtra("INTENT_KEY_CALLBACK");
                if (!TextUtils.isEmpty(callback)) {
                    Intent broadcast = new Intent("ACTION_LOGIN_OR_REGISTER_SUCCESS");
                    broadcast.putExtra("INTENT_LOGIN_OR_REGISTER_CALLBACK", callback);
                    sendBroadcast(broadcast);
                }
                finish();
                break;
            case 1994:
                Intent privateIntent = new Intent(mContext, PrivateActivity.class);
                mContext.startActivity(privateIntent);
                finish();
                break;
            case 1995:
                Intent giftCardIntent = new Intent(mContext, PromoCardActivity.class);
                mContext.startActivity(giftCardIntent);
                finish();
                break;
            // 扫一扫
            case 1996:
                Intent scannerIntent = new Intent(mContext, CaptureActivity.class);
                mContext.startActivity(scannerIntent);
                finish();
                break;
            case 1997:
                Intent myEnjoyIntent = new Intent(mContext, MyEnjoyActivity.class);
                mContext.startActivity(myEnjoyIntent);
                finish();
                break;
            case 1998:
                Intent myBillIntent = new Intent(mContext, PromoCardActivity.class);
                myBillIntent.putExtra("INTENT_IS_PROMOCARD", false);
                mContext.startActivity(myBillIntent);
                finish();
                break;
            case 1999:
                // 跳转产品详情
                String productId = intent.getStringExtra("productid");
                // With no productid, m_sMessage is set to "参数异常" and timer message 2015 shows it;
                // the activity stays open.
                if (TextUtils.isEmpty(productId)) {
                    m_sMessage = "参数异常";
                    timerHandler.sendMessage(timerHandler.obtainMessage(2015));
                } else {
                    JmSchemeProductDetailsIntent productIntent = new JmSchemeProductDetailsIntent(mContext);
                    productIntent.putExtra("itemid", productId);
                    productIntent.openScheme(mContext);
                    finish();
                }

                break;
            case 2000:
                Intent searchIntent = new Intent();
                searchIntent.putExtra("search_type", intent.getStringExtra("search_type"));
                ProductListActivity.start4(this, searchIntent);
                finish();
                break;
            case 2010:
                Intent memberIntent = new Intent(mContext, MoreUserMemberActivity.class);
                mContext.startActivity(memberIntent);
                finish();
                break;
            // "订单"
            case 2011:
                Intent myOrderIntent = new Intent(mContext, OrderListActivity.class);
                mContext.startActivity(myOrderIntent);
                finish();
                break;
            case 2012:
                String intent_which_tab = intent.getStringExtra("INTENT_WHICH_TAB");
                Intent activityIntent = new Intent(mContext, OrderListActivity.class);
                activityIntent.putExtra("INTENT_WHICH_TAB", intent_which_tab);
                mContext.startActivity(activityIntent);
                finish();
                break;
            case 2013:
                Intent feedbackIntent = new Intent(mContext, FeedbackActivity.class);
                mContext.startActivity(feedbackIntent);
                finish();
                break;
            // 物流详情
            case 2014:
                String orderId = intent.getStringExtra("orderid");
                String logisticId = intent.getStringExtra("logistic");
                String trackNo = intent.getStringExtra("track");

                Intent flowIntent = new Intent(mContext, FlowActivity.class);
                flowIntent.putExtra("order_id", orderId);
                flowIntent.putExtra("logistic_id", logisticId);
                flowIntent.putExtra("logistic_track_no", trackNo);
                mContext.startActivity(flowIntent);
                finish();
                break;
            case 2015:
                Intent msgSubIntent = new Intent(mContext, MySubscriptionActivity.class);
                mContext.startActivity(msgSubIntent);
                finish();
                break;
            case 2016:
                Intent addrManageIntent = new Intent(mContext, AddresssManageActivity.class);
                mContext.startActivity(addrManageIntent);
                finish();
                break;
            case 2017:
                Intent myCouponIntent = new Intent(mContext, MyEnjoyActivity.class);
                myCouponIntent.putExtra("INTENT_FROM_URL_SCHEME", true);
                mContext.startActivity(myCouponIntent);
                finish();
                break;
            case 2018:
                Intent subSettingIntent = new Intent(mContext, SubSetActivity.class);
                mContext.startActivity(subSettingIntent);
                finish();
                break;
            case 2019:
                Intent mineIntent = new Intent(mContext, MineActivity.class);
                mContext.startActivity(mineIntent);
                finish();
                break;
            case 2020:
                // The listener is static and may have been set by any earlier caller; if none is
                // set the activity just finishes.
                if (sFinishListener != null) {
                    sFinishListener.onFinish();
                }
                finish();
                break;
            // 手机充值
            case 2030:
                Intent rechargeIntent = new Intent(mContext, PhoneRechargeActivity.class);
                mContext.startActivity(rechargeIntent);
                finish();
                break;
            case 2031:
                Intent tabIntent = new Intent(mContext, OrderListActivity.class);
                tabIntent.putExtra("INTENT_WHICH_TAB", "presale");
                mContext.startActivity(tabIntent);
                finish();
                break;
            case 2033:
                Intent imyIntent = new Intent(mContext, ImgURLActivity.class);
                imyIntent.putExtra(ImgURLActivity.urlExtraKey, SdkConfig.webBaseUrl + "/home");
                mContext.startActivity(imyIntent);
                finish();
                break;
            case 2034:
                Intent detailIntent = new Intent(mContext, SocialDetailActivity.class);
                detailIntent.putExtra("key_from_where", "c_page_set_post");
                detailIntent.putExtra("show_id", intent.getStringExtra("show_id"));
                mContext.startActivity(detailIntent);
                finish();
                break;
            // Broadcasts 'need_request_account' first. When the stored
            // is_check_user_complete_for_community flag is true, checkUserComplete opens the
            // community page later and finishes then, so shouldFinish is false here. Otherwise the
            // page opens now with mPageType and mPageParams.
            case 2035:
                Intent localIntent = new Intent();
                localIntent.setAction("need_request_account");
                sendBroadcast(localIntent);
                if (SharedPrefsManager.getInstance(this).getBoolean("is_check_user_complete_for_community", false)) {
                    checkUserComplete(this);
                    shouldFinish = false;
                    break;
                }
                SocialEntryManager.getInstance().openSocialPage(this, mPageType, mPageParams);
                finish();
                break;
            case 2036:
                Intent labelIntent = new Intent(mContext, SocialLabelActivity.class);
                labelIntent.putExtra("label", intent.getStringExtra("label"));
                mContext.startActivity(labelIntent);
                finish();
                break;
            case 11111:
                // The link is read from getIntent() rather than the intent argument; both callers
                // pass getIntent(), so they are the same. A value that is not a scheme URL simply
                // finishes the activity.
                String urlScheme = getIntent().getStringExtra("scheme_from");
                UrlSchemeRouter router = new UrlSchemeRouter(this);
                if (UrlSchemeRouter.isSchemeUrl(urlScheme)) {
                    UrlSchemeRouter.SchemeEntity target = UrlSchemeRouter.parseUrl(urlScheme);
                    // A scheme URL that does not parse shows a toast and breaks out before
                    // finish(), leaving the screen open.
                    if (target == null) {
                        ToastUtil.makeText(this,
                                "此链接无效或当前版本较低，请访问app.example下载最新版本！", Toast.LENGTH_LONG)
                                .show();
                        break;
                    }
                    router.dispatch(target, "", true, Intent.FLAG_ACTIVITY_NEW_TASK, "url_scheme",
                            new JumpableImage(), "");
                }
                finish();
                break;
            default:
                break;
        }
        return shouldFinish;
    }

    /**
     * UserCompleteCheckCallback opens the community page and finishes on success, failure and
     * error alike.
     */
    protected void checkUserComplete(Context context) {
        AccountApis.completeAccount(context, new UserCompleteCheckCallback(this, context));
    }

    /**
     * Sends the register request through AccountApi. The parsed reply is written into
     * accountRegisterHandler, which RegisterCallback then reads for its code and message.
     */
    public void registerAccount(String userName, String password, String passWord, String imgCode,
            String mobile, String messageCheckCode) {
        RegisterCallback callback = new RegisterCallback(this, this);
        AccountApi.register(this, accountRegisterHandler, mobile, userName, password, passWord,
                imgCode, messageCheckCode, callback);

    }

    public void loginAccount() {
        // A second tap while a request is outstanding only shows "不要登录太频繁哟". The flag is cleared
        // by LoginCallback or by onResume.
        if (isLoginInProgress) {
            showToastMsg("不要登录太频繁哟");
            return;
        }
        isLoginInProgress = true;

        LoginCallback callback = new LoginCallback(this, this);
        // The reply is parsed into accountLoginHandler, whose code LoginCallback checks;
        // currentAccount, loginType, loginPassword and loginCaptchaCode must already be set by the
        // login tap.
        AccountApi.login(this, accountLoginHandler, currentAccount, loginType, loginPassword,
                loginCaptchaCode, callback);
    }

    @Override
    public int setLayoutId() {
        return R.layout.login_and_register_layout;
    }

    @Override
    public int setModelId() {
        return 0;
    }

    /**
     * Chooses and builds the first page. For register (1) or login (0), the matching
     * type_login_conf switch and URL decide between a configured web page and the native views.
     * The register ad loads only in register mode with adStatus 'enabled', whichever page shows.
     * The recover-login callback and the social page extras are set for every mode.
     */
    @Override
    public void initPages() {
        nativeLayout = (RelativeLayout) this.findViewById(R.id.rel_native);
        regadImage = (UrlImageView) this.findViewById(R.id.reg_ad);
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        if (b != null) {
            entryMode = b.getInt("key_login_or_flag");
        }
        SharedPrefsManager loginConf = SharedPrefsManager.getInstance(getApplicationContext());
        loginConf.init(getApplicationContext(), "type_login_conf");

        // 注册入口
        if (entryMode == 1) {
            com.jm.android.selrelor.statistics.EventTracker.recordPage("register", "", "", "",
                    System.currentTimeMillis(), "", "");
            com.jm.android.selrelor.statistics.EventTracker.onPageView(this, "PV_登录注册_注册页面");
            loginPageName = "register";
            boolean status = loginConf.getBoolean("register_status", false);
            String register_url = loginConf.getString("register_url", "");
            adStatus = AdClosedRecord.getInstance(mContext).getRegisterAdStatus();
            // The web page is used only when its status is true and its URL is non-empty;
            // otherwise the native views are built.
            if (status && !TextUtils.isEmpty(register_url)) {
                isWebLoginShown = true;
                nativeLayout.setVisibility(View.GONE);
                setupWebView("注册", register_url, null, false);
                // bindWebAlertHandler lets the web page report success, which LoginJsAlertHandler
                // turns into handleLoginSuccess.
                bindWebAlertHandler();
            } else {

                initViews();
            }

            if (!TextUtils.isEmpty(adStatus) && adStatus.equals("enabled")) {
                // 加载注册额广告位
                if (adHandler == null) {
                    // The ad handler is created once and reused; RegisterAdCallback reads its
                    // parsed ads on success.
                    adHandler = new MyJMAdHandler();
                }
                RegisterAdCallback adCallback = new RegisterAdCallback(this, mContext);
                AdApis.loadAdPosition(this, adHandler, adCallback, "register_page");
            }
        } else if (entryMode == 0) {
            com.jm.android.selrelor.statistics.EventTracker.recordPage("login", "", "", "",
                    System.currentTimeMillis(), "", "");
            com.jm.android.selrelor.statistics.EventTracker.onPageView(this, "PV_登录注册_登陆页面");
            loginPageName = "login";
            String login_url = loginConf.getString("login_url", "");
            boolean status = loginConf.getBoolean("login_status", false);
            if (status && !TextUtils.isEmpty(login_url)) {
                isWebLoginShown = true;
                nativeLayout.setVisibility(View.GONE);

                setupWebView("登录", login_url, null, false);
                bindWebAlertHandler();
            } else {
                initViews();
            }

        }

        // Set for every mode so a web page can ask to return to the native login; onDestroy clears
        // it again.
        WebViewFunctionCallBack.setIRecoverOrginLogin(new RecoverOriginLoginCallback(this));

        mPageType = getIntent().getIntExtra("page_type", 0);
        // getSerializableExtra returns null when the extra is absent, so mPageParams may be null
        // when passed to SocialEntryManager.
        mPageParams = (HashMap<String, String>) getIntent().getSerializableExtra("page_param");
    }

    final void bindWebAlertHandler() {
        // webView exists only after setupWebView has run, so on the native path nothing is bound.
        if (webView != null) {
            webView.setJSAlterAndroid(new LoginJsAlertHandler(this));
        }
    }

    /**
     * Builds the native page. It is the only place progressDialog is created, and
     * RecoverOriginLoginCallback uses that to tell whether the native views exist. The order
     * matters: loadLoginTabs calls switchToMobileLogin or switchToPasswordLogin, which use views
     * that initRegisterViews, initPhoneRegisterViews and initLoginViews must have found first.
     */
    private void initViews() {
        nativeLayout.setVisibility(View.VISIBLE);
        this.findViewById(R.id.layout_login_and_register).setBackgroundResource(R.drawable.login_bg);
        progressDialog = new ProgressDialog(LoginAndRegisterActivity.this);

        loginTabTitle = (TextView) findViewById(R.id.login_tab_title);
        loginTabTitle.setOnClickListener(this);
        registerTabTitle = (TextView) findViewById(R.id.register_tab_title);
        registerTopLayout = (LinearLayout) findViewById(R.id.registerbindTop);
        phoneLoginTabTitle = (TextView) findViewById(R.id.login_tab_phone_title);
        phoneLoginTabTitle.setOnClickListener(this);
        accountLoginDirective = findViewById(R.id.view_directive_login_account);
        phoneLoginDirective = findViewById(R.id.view_directive_login_phone);
        phoneCheckButton = (TextView) findViewById(R.id.login_phone_check);
        phoneCheckButton.setOnClickListener(this);
        phoneLoginLayout = (RelativeLayout) findViewById(R.id.rel_login_phone);
        accountLoginLayout = (RelativeLayout) findViewById(R.id.rel_login_account);
        phoneRegisterLayout = (RelativeLayout) findViewById(R.id.phone_register_layout);
        upperPartLayout = (RelativeLayout) findViewById(R.id.lay_uppart);
        lowerPartLayout = (RelativeLayout) findViewById(R.id.lay_downpart);
        extLoginPrefs = mContext.getSharedPreferences("ext_login", Context.MODE_PRIVATE);
        // The union-login row hides when ext_login_status is 'disabled' (any letter case) or no
        // site is stored; a missing status counts as 'enabled'.
        String ext_status = extLoginPrefs.getString("ext_login_status",
                "enabled");
        extLoginSize = extLoginPrefs.getInt("ext_login_size", 0);
        if ("disabled".equalsIgnoreCase(ext_status)
                || extLoginPrefs.getInt("ext_login_size", 0) == 0) {
            lowerPartLayout.setVisibility(View.GONE);
        } else {
            lowerPartLayout.setVisibility(View.VISIBLE);
        }

        // Register mode hides the login part and the top switch and shows the "注册" title; login
        // mode shows the login part and hides the register form.
        if (entryMode == 1) {
            upperPartLayout.setVisibility(View.GONE);
            phoneRegisterLayout.setVisibility(View.VISIBLE);
            registerTabTitle.setVisibility(View.VISIBLE);
            registerTabTitle.setText("注册");
            registerTopLayout.setVisibility(View.GONE);
            com.jm.android.selrelor.statistics.EventTracker.onEvent(this, "用户登录注册", "注册页PV");
            com.jm.android.selrelor.statistics.EventTracker.onCountEvent(this, "注册页PV");
        } else if (entryMode == 0) {
            upperPartLayout.setVisibility(View.VISIBLE);
            phoneRegisterLayout.setVisibility(View.GONE);
            com.jm.android.selrelor.statistics.EventTracker.onEvent(this, "用户登录注册", "登录页PV");
        }

        // All union-login preference files are opened here, before initLoginViews builds the grid
        // whose taps read them.
        httpHeadPrefs = mContext.getSharedPreferences("httphead", Context.MODE_PRIVATE);
        weiboPrefs = mContext.getSharedPreferences("sina_weibo", Context.MODE_PRIVATE);
        qqPrefs = mContext.getSharedPreferences("qq", Context.MODE_PRIVATE);
        alipayPrefs = mContext.getSharedPreferences("alipay", Context.MODE_PRIVATE);
        weixinPrefs = mContext.getSharedPreferences("weixin", Context.MODE_PRIVATE);
        userBgImage = (ImageView) findViewById(R.id.user_bg);
        passwordBgImage = (ImageView) findViewById(R.id.password_bg);
        phoneBgImage = (ImageView) findViewById(R.id.phone_bg);
        msgBgImage = (ImageView) findViewById(R.id.msg_bg);
        regPasswordBgImage = (ImageView) findViewById(R.id.reg_password_bg);
        // The tip row appears only when AppConfig.loginTip holds text.
        if (!TextUtils.isEmpty(AppConfig.loginTip)) {
            TextView tipTextView = (TextView) findViewById(R.id.login_tip_text);
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(AppConfig.loginTip);
        }
        // Register views come first so backButton exists before any union-login tap calls
        // setClickLock.
        initRegisterViews();
        initPhoneRegisterViews();
        initLoginViews();
        loadLoginTabs();// 获取登录页tab配置
    }

    /**
     * One stored login tab: 'type' is 'sms' or 'account', and 'show' and 'showImgCode' hold its
     * switches as read. Any field may be null when its key is absent.
     */
    class LoginTabConfig {
        String type;
        String show;
        String showImgCode;
    }

    /**
     * loadLoginTabs appends two entries each time it runs, and nothing clears the list.
     */
    private List<LoginTabConfig> tabConfigs = new ArrayList<LoginTabConfig>();

    /**
     * True when a tab matching the current loginType ('sms' for mobilecode, 'account' for
     * password) has show_img_code 'enabled'. The loop stops at the first such tab. With no
     * matching tab, or with another loginType, it returns false.
     */
    final boolean hasEnabledLoginType() {
        boolean isEnable = false;
        for (LoginTabConfig tabConfig : tabConfigs) {
            if (loginType.equals("mobilecode")) {
                if (tabConfig.type == null || !tabConfig.type.equals("sms")) {
                    continue;
                } else {
                    if (tabConfig.showImgCode != null && tabConfig.showImgCode.equals("enabled")) {
                        isEnable = true;
                        break;
                    }
                }
            } else if (loginType.equals("password")) {
                if (tabConfig.type == null || !tabConfig.type.equals("account"))
                    continue;
                if (tabConfig.showImgCode != null && tabConfig.showImgCode.equals("enabled")) {
                    isEnable = true;
                    break;
                }
            }
        }
        return isEnable;
    }

    /**
     * Reads the loginTab0 and loginTab1 preferences into tabConfigs and the status fields, then
     * sets the tab titles and the starting mode. Example: loginTab0 type 'sms' with show 'enabled'
     * titles the phone tab "手机登录" and the other "账号登录", and starts in SMS mode. The same type with
     * any other show value hides the phone layout and starts in password mode.
     */
    private void loadLoginTabs() {
        phoneCaptchaView = (CaptchaView) findViewById(R.id.phone_captchaViewRegister);
        boolean canMobileLogin = false;
        boolean canAccountLogin = false;
        // Both passes read the lead tab type from loginTab0, so tabType ends the same after either
        // pass; only the per-tab fields differ between i = 0 and i = 1.
        for (int i = 0; i < 2; i++) {
            // 获取tabtype
            if (mContext.getSharedPreferences("loginTab0", Context.MODE_PRIVATE).getString("type", null) != null
                    && mContext.getSharedPreferences("loginTab0", Context.MODE_PRIVATE).getString("type", null)
                            .equals("sms")) {
                tabType = "sms";
            } else if (mContext.getSharedPreferences("loginTab0", Context.MODE_PRIVATE).getString("type", null) != null
                    && mContext.getSharedPreferences("loginTab0", Context.MODE_PRIVATE).getString("type", null)
                            .equals("account")) {
                tabType = "account";
            }
            SharedPreferences sp = getSharedPreferences("loginTab" + i, Context.MODE_PRIVATE);
            LoginTabConfig tc = new LoginTabConfig();
            tc.type = sp.getString("type", null);
            tc.show = sp.getString("show", null);
            tc.showImgCode = sp.getString("show_img_code", null);
            tabConfigs.add(tc);
            // A tab whose type is neither 'sms' nor 'account' leaves the status fields at their
            // earlier values, which start as 'disabled'.
            if (tc.type != null && tc.type.equals("sms")) {
                smsShowStatus = tc.show;
                smsImgCodeStatus = tc.showImgCode;
            } else if (tc.type != null && tc.type.equals("account")) {
                accountShowStatus = tc.show;
                accountImgCodeStatus = tc.showImgCode;
            }

        }
        // 设置显示
        if (tabType.equals("sms")) {
            if (smsShowStatus != null && smsShowStatus.equals("enabled")) {
                phoneLoginTabTitle.setText("手机登录");
                loginTabTitle.setText("账号登录");
                accountLoginDirective.setVisibility(View.GONE);
                phoneLoginDirective.setVisibility(View.VISIBLE);
                switchToMobileLogin();
                canMobileLogin = true;
            } else {
                phoneLoginLayout.setVisibility(View.GONE);
                switchToPasswordLogin();
            }
            // In the sms branch account login is always possible, and in the account branch mobile
            // login is always possible. Both flags are true only when the leading tab is enabled.
            canAccountLogin = true;
        } else if (tabType.equals("account")) {

            if (accountShowStatus != null && accountShowStatus.equals("enabled")) {
                phoneLoginTabTitle.setText("账号登录");
                loginTabTitle.setText("手机登录");
                accountLoginDirective.setVisibility(View.GONE);
                phoneLoginDirective.setVisibility(View.VISIBLE);
                switchToPasswordLogin();
                canAccountLogin = true;
            } else {
                accountLoginLayout.setVisibility(View.GONE);
                canMobileLogin = true;
            }
            canMobileLogin = true;
        }

        // This runs only when the leading tab is not enabled. For example, a disabled sms tab
        // leaves canAccountLogin alone true, and the title becomes "账户登录".
        if ((canAccountLogin && !canMobileLogin) || (canMobileLogin && !canAccountLogin)) {
            // 只有一个可用登录方式，隐藏页面切换 按钮
            if (entryMode != 1) {
                // Register mode keeps its own "注册" title, so the single-method title is applied
                // only on the login page.
                registerTopLayout.setVisibility(View.GONE);
                registerTabTitle.setVisibility(View.VISIBLE);
                if (canAccountLogin)
                    registerTabTitle.setText("账户登录");
                else if (canMobileLogin)
                    registerTabTitle.setText("手机登录");
            }
        }
    }

    /**
     * Every switch clears the name, password and captcha inputs, so typed text is lost on a tab
     * change. The captcha shows only if accountImgCodeStatus is 'enabled' and the page is not in
     * register mode, and showing it fetches a fresh image.
     */
    private void switchToPasswordLogin() {
        loginType = "password";
        accountLoginLayout.setVisibility(View.VISIBLE);

        loginUserNameInput.setHint("邮箱/用户名/手机号");
        loginUserNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        loginUserNameInput.setText("");
        clearUsernameButton.setVisibility(View.GONE);
        phoneCheckButton.setVisibility(View.GONE);
        loginPasswordInput.setHint("请输入密码");
        loginPasswordInput.setText("");
        phoneCaptchaView.getCaptchaInput().setText("");
        forgotPasswordView.setVisibility(View.VISIBLE);

        if (accountImgCodeStatus != null && accountImgCodeStatus.equals("enabled")
                && entryMode != 1) {
            phoneCaptchaView.setVisibility(View.VISIBLE);
            phoneCaptchaView.refreshCaptcha();
        } else {

            phoneCaptchaView.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the password switch, but with a phone keyboard, the SMS button shown and forgot
     * password hidden. The captcha follows smsImgCodeStatus, and is again never shown in register
     * mode.
     */
    private void switchToMobileLogin() {
        loginType = "mobilecode";
        phoneLoginLayout.setVisibility(View.VISIBLE);

        loginUserNameInput.setHint("11位手机号");
        loginUserNameInput.setInputType(InputType.TYPE_CLASS_PHONE);
        loginUserNameInput.setText("");
        phoneCheckButton.setVisibility(View.VISIBLE);
        clearUsernameButton.setVisibility(View.GONE);
        loginPasswordInput.setHint("验证码");
        loginPasswordInput.setText("");
        phoneCaptchaView.getCaptchaInput().setText("");
        forgotPasswordView.setVisibility(View.GONE);
        if (smsImgCodeStatus != null && smsImgCodeStatus.equals("enabled") && entryMode != 1) {
            phoneCaptchaView.setVisibility(View.VISIBLE);
            phoneCaptchaView.refreshCaptcha();

        } else {

            phoneCaptchaView.setVisibility(View.GONE);
        }

    }

    private void initPhoneRegisterViews() {
        // The register captcha is linked to the activity and gets an image at once, whether or not
        // it is visible; updateCaptchaVisibility decides later.
        captchaView = (CaptchaView) findViewById(R.id.captchaViewRegister);
        captchaView.setSelrelorActivity(this);
        captchaView.refreshCaptcha();
        phoneInput = (EditText) findViewById(R.id.phone_value);

        clearPhoneCaptchaButton = (ImageView) findViewById(R.id.edit_delete_phone_captcha);
        clearPhoneButton = (ImageView) findViewById(R.id.edit_delete_phone);
        clearPhoneButton.setOnClickListener(this);
        clearPhoneCaptchaButton.setOnClickListener(this);
        // Each input gets its own HintFocusListener instance, because the listener keeps the saved
        // hint as its own state.
        phoneInput.setOnFocusChangeListener(new PhoneInputFocusListener(this));
        phoneCaptchaInput = (EditText) findViewById(R.id.phone_captcha_value);
        phoneCaptchaStatus = (TextView) findViewById(R.id.phone_captcha_status);
        phoneCaptchaStatus.setOnClickListener(this);
        phoneCaptchaInput.setOnFocusChangeListener(new PhoneCaptchaFocusListener(this));
        // The clear buttons for the SMS code and the password follow their text through
        // ClearButtonWatcher; the phone field has a clear button but no watcher.
        phoneCaptchaInput.addTextChangedListener(new PhoneCaptchaTextWatcher(this));
        phonePasswordInput = (EditText) findViewById(R.id.phone_password_value);
        phonePasswordInput.setOnFocusChangeListener(new PhonePasswordFocusListener(this));
        phonePasswordInput.addTextChangedListener(new PhonePasswordTextWatcher(this));
        findViewById(R.id.edit_delete_phone_pass).setOnClickListener(this);
        phoneRegisterButton = (TextView) findViewById(R.id.phone_register_button);
        phoneRegisterButton.setOnClickListener(this);
    }

    private void initLoginViews() {
        // Wires the login controls, fills the union-login grid, creates passwordEncryptor, sets
        // the default result 9999 and prefills the last user name.
        com.jm.android.selrelor.tools.PageTracker.getInstance().enterPage(SdkConfig.pageTrackPrefix + "login");

        userNameView = (TextView) findViewById(R.id.userName);
        userNameView.setFocusableInTouchMode(true);
        // Focus starts on userNameView rather than on an input field.
        userNameView.requestFocusFromTouch();
        regPasswordVisibleToggle = (TextView) findViewById(R.id.reg_password_visible);
        regPasswordVisibleToggle.setOnClickListener(this);
        loginPasswordVisibleToggle = (TextView) findViewById(R.id.login_password_visible);
        loginPasswordVisibleToggle.setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.loginButton);
        loginButton.setOnClickListener(this);
        registerButton = (TextView) findViewById(R.id.regbutton);
        registerButton.setOnClickListener(this);
        loginUserNameInput = (AutoCompleteTextView) findViewById(R.id.loginUserNameValue);
        loginPasswordInput = (EditText) findViewById(R.id.userPassValue);
        forgotPasswordView = (TextView) findViewById(R.id.tv_findpassword);
        forgotPasswordView.setOnClickListener(this);
        GridView gridView = (GridView) findViewById(R.id.ext_login_gridview);
        List<String> list = new ArrayList<String>();

        // Site names are read from keys "0" to extLoginSize-1. A site is listed unless its name is
        // empty or its own preferences file has status 'disabled'. A 'suspend' site is still
        // listed, and tapping it opens its suspend page.
        for (int i = 0; i < extLoginSize; i++) {
            String extLogin = extLoginPrefs.getString("" + i, "");
            if (!TextUtils.isEmpty(extLogin)
                    && !"disabled".equalsIgnoreCase(mContext
                    .getSharedPreferences(extLogin, Context.MODE_PRIVATE).getString("status",
                            "enabled"))) {
                list.add(extLogin);
            }
        }

        // When union login is hidden by AppConfig, the list is emptied and the grid shrinks to one
        // centred column.
        if (AppConfig.hideUnionLogin) {
            View explainLayout = this.findViewById(R.id.explain_layout);
            if (explainLayout != null)
                explainLayout.setVisibility(View.GONE);
            list.clear();
            gridView.setGravity(Gravity.CENTER);
            gridView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            gridView.setNumColumns(1);
        }

        gridView.setAdapter(new UnionLoginAdapter(LoginAndRegisterActivity.this, list));

        clearUsernameButton = (TextView) findViewById(R.id.login_edit_delete_username);
        clearPasswordButton = (TextView) findViewById(R.id.login_edit_delete_pass);
        clearUsernameButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        // 实例化加密类
        passwordEncryptor = new Tracker(Tracker.getDefaultKey());
        // Until a login succeeds and sets 1001, the caller receives 9999.
        setResult(9999);
        // The last user name from AdClosedRecord is prefilled; the clear button stays hidden after
        // prefilling.
        loginUserNameInput.setText(AdClosedRecord.getInstance(mContext).getLastUserName());
        if (!TextUtils.isEmpty(loginUserNameInput.getText())) {
            clearUsernameButton.setVisibility(View.GONE);
        }
        loginUserNameInput.setOnEditorActionListener(new LoginEditorActionListener(this));
        SuggestionAdapter emailAdapter = new SuggestionAdapter(
                LoginAndRegisterActivity.this, getResources().getString(
                        R.string.zhanghao_2));
        // Set the adapter
        loginUserNameInput.setAdapter(emailAdapter);
        // The suggestion adapter and watcher offer completions as the name is typed, and a picked
        // suggestion goes to EmailSuggestionItemClickListener.
        loginUserNameInput.setOnFocusChangeListener(new UserNameFocusListener(this));
        loginUserNameInput.addTextChangedListener(new EmailSuggestWatcher(this, emailAdapter));
        loginUserNameInput.setOnItemClickListener(new EmailSuggestionItemClickListener(this));
        loginPasswordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
        // PasswordTextWatcher needs clearPasswordButton, which is assigned above, before this
        // watcher is built.
        loginPasswordInput.addTextChangedListener(new PasswordTextWatcher(this));
        loginPasswordInput.setOnEditorActionListener(new HideKeyboardOnEditorActionListener(this));
    }

    /**
     * 注册页面的一些UI控件，以及一些方法
     */
    private void initRegisterViews() {
        // Besides the back button, this resets the SMS state: isSmsRequesting becomes false, and
        // message 1404081621 resets the counter and re-enables the resend buttons.
        com.jm.android.selrelor.tools.PageTracker.getInstance().enterPage(SdkConfig.pageTrackPrefix + "register");

        backButton = (TextView) findViewById(R.id.buttonBack);
        backButton.setOnClickListener(this);

        isSmsRequesting = false;
        uiHandler.sendEmptyMessage(1404081621);
    }

    /**
     * Activity.onTouchEvent receives only touches that no view consumed, so tapping empty space
     * hides the keyboard if a focused view has a window token.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (null != getCurrentFocus() && null != getCurrentFocus().getWindowToken()) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * isActive is cleared first so the countdown thread and union-login handler stop touching the
     * activity; the recover-login callback set in initPages is removed.
     */
    @Override
    protected void onDestroy() {
        isActive = false;
        WebViewFunctionCallBack.setIRecoverOrginLogin(null);
        cancelProgressDialog();
        super.onDestroy();
    }

    /**
     * Outside register mode, an already logged-in user makes the screen finish with 1001 as soon
     * as it starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (entryMode != 1 && isLogin(this)) {
            setResult(1001);
            finish();
        }
    }

    /**
     * When the user comes back from another page, both modes finish with 1001 if a user is now
     * logged in; register mode otherwise stays.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (entryMode == 1 && isLogin(this)) {
            setResult(1001);
            finish();
        } else if (entryMode == 1) {
            return;
        }
        if (isLogin(this)) {
            setResult(1001);
            finish();
        }
    }

    /**
     * The unlock is posted on backButton, which initRegisterViews sets before the grid exists. If
     * backButton were null, clickLocked would stay set.
     */
    private void setClickLock() {
        clickLocked = true;
        if (backButton != null) {
            backButton.postDelayed(new ClickUnlockRunnable(this), clickDelayMillis);
        }
    }

    /**
     * Every result first goes to Tencent's static handler. 15012 with 15013 finishes as logged in,
     * and -1 with RESULT_OK finishes. Other results go to Sina Weibo's auth callback; outside
     * register mode a 1001 result finishes with 1001, and the result also goes to the Tencent
     * instance.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 15012) {
            if (resultCode == 15013) {
                setResult(1001);
                finish();
            }
        } else if (requestCode == -1) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else {
            SinaWeiboUtil.getInstance(this).authCallBack(requestCode, resultCode, data);
            if (entryMode != 1) {
                if (resultCode == 1001) {
                    setResult(1001);
                    finish();
                }
                TencentManager.initTencent(mContext).onActivityResult(requestCode,
                        resultCode, data);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Clearing the login guard here lets the user log in again after returning from another
        // page, even if no LoginCallback arrived.
        isLoginInProgress = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * setIntent makes later getIntent() reads, such as why_login and requestcode, see the new
     * intent. The Weibo handler gets it only when weiboShareApi is set.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (weiboShareApi != null) {
            weiboShareApi.handleWeiboRequest(intent, this);
        }
    }

    @Override
    public void onRequest(BaseRequest request) {
    }

    @Override
    public void onResponse(BaseResponse response) {
    }

    /**
     * Safe to call before initViews, since progressDialog is null on the web-page path.
     */
    final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Static accessor so code holding only the activity reference can close its progress dialog.
     */
    public static void dismissProgressStatic(LoginAndRegisterActivity activity) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onDialogDismissed() {
        dismissProgressDialog();
    }

    /**
     * Without a network it only shows the error and leaves the screen open. Otherwise
     * MagicBoxLoadTask runs on its own thread under a progress dialog and reports to timerHandler,
     * where messages 5 and 6 finish the activity.
     */
    final void loadFirstInstallPrize() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgressDialog();
            Thread firstInstallThread = new Thread(new MagicBoxLoadTask(this));
            executeNetworkThread(firstInstallThread);

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is handled; every other key returns false without
        // passing through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // from first-install dlg
                final String why_login = getIntent().getStringExtra("why_login");
                // In the first-install flow, back shows the account dialog until selreLorDialog
                // reports it has shown; after that, back falls through to the checks below.
                if ("for_accept_first_install_prize".equals(why_login)
                        && (selreLorDialog == null || !selreLorDialog.hasShowed())) {
                    showAccountErrorDialog();
                    return true;
                }
                if (isWebLoginShown) {
                    // With pendingCode 31040, back hides the web view and shows the native layout,
                    // and the activity stays open. Any other code lets the base class handle the
                    // key.
                    if (pendingCode == 31040) {
                        // 注册页面
                        isWebLoginShown = false;
                        pendingCode = 0;
                        this.findViewById(R.id.active_img_url).setVisibility(View.GONE);
                        nativeLayout.setVisibility(View.VISIBLE);

                        return true;
                    } else {
                        return super.onKeyDown(keyCode, event);
                    }
                }

                // On the native page, back finishes without setting a result here, so the caller
                // gets whatever result was set last, normally 9999.
                finish();
            }
        }
        return false;
    }

    final void initDynamicAd() {
        // The request's reply goes to DynamicInitCallback, which re-reads the register ad switch.
        DynamicInitHandler handler = new DynamicInitHandler(this);
        DynamicInitApis.requestDynamicInit(this, new DynamicInitCallback(this, this, handler), handler);
    }

    /**
     * Start loading.
     */
    @Override
    protected void onSmsSent() {
        // Starts the countdown when the SMS code request went out: message 1404081618 disables the
        // button and shows the count. The previous thread is interrupted, and a fresh
        // VerifyCodeThread replaces it in verifyCodeThread, so the identity check inside the old
        // one also stops it.
        uiHandler.sendMessage(uiHandler.obtainMessage(1404081618));
        isSmsRequesting = true;
        if (verifyCodeThread != null) {
            verifyCodeThread.interrupt();
        }
        verifyCodeThread = new VerifyCodeThread(this);
        verifyCodeThread.start();
    }

    @Override
    protected void onSmsSendFailed() {

    }

    @Override
    public String getPageName() {
        // Returns "login" or "register", following the last page switch.
        return loginPageName;
    }

    public static AutoCompleteTextView getLoginAccountInput(LoginAndRegisterActivity activity) {
        return activity.loginUserNameInput;
    }

    public static TextView getClearLoginAccountButton(LoginAndRegisterActivity activity) {
        return activity.clearUsernameButton;
    }

    /** The handler that the first-install prize load (magic box) reports to. */
    public static Handler getWeiboBindHandler(LoginAndRegisterActivity activity) {
        // timerHandler also serves the register unlock (7) and m_sMessage toasts (2015).
        return activity.timerHandler;
    }

    /** Results of the union (Weibo/QQ/WeChat/Alipay) login that the login pipe posts. */
    static class UnionLoginCallbackHandler extends Handler {
        final LoginAndRegisterActivity activity;

        UnionLoginCallbackHandler(LoginAndRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Messages that arrive after onDestroy are dropped.
            if (!activity.isActive) {
                return;
            }
            // Both progress dialogs close before any outcome is handled.
            activity.dismissProgressDialog();
            activity.cancelProgressDialog();
            switch (msg.what) {
                // 2022 completes the login; 2021 and 2043 both send the user to bind an account.
                // Every other code is forwarded to messageHandler as 2014.
                case 2022:
                    activity.handleLoginSuccess();
                    break;
                case 2021:
                case 2043:
                    activity.redirectToBind();
                    break;
                default:
                    activity.messageHandler.sendEmptyMessage(2014);
                    break;
            }
        }
    }

    /**
     * 1404081617: the number typed is no mobile number; 1404081618: the code was sent and the
     * countdown starts; 1404081619: one second of it passed; 1404081621: the code can be asked for
     * again.
     */
    static class LoginUiHandler extends Handler {
        final LoginAndRegisterActivity activity;

        LoginUiHandler(LoginAndRegisterActivity activity) {
            this.activity = activity;
        }

        /**
         * The countdown is drawn on the register form's code button while that form is visible,
         * and on the login page's SMS button otherwise.
         */
        private TextView codeButton() {
            return activity.phoneRegisterLayout != null
                    && activity.phoneRegisterLayout.getVisibility() == View.VISIBLE
                    ? activity.phoneCaptchaStatus : activity.phoneCheckButton;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            TextView button = codeButton();
            switch (msg.what) {
                case 1404081617:
                    ToastUtil.makeText(activity, "手机号不正确", Toast.LENGTH_SHORT).show();
                    break;
                case 1404081618:
                case 1404081619:
                    if (button != null) {
                        activity.disableAndShowCountdown(button);
                    }
                    break;
                case 1404081621:
                    // The reset takes the activity's lock, as VerifyCodeThread does when it
                    // decrements, so a tick cannot interleave with the reset to 60.
                    synchronized (activity) {
                        activity.countdownSeconds = 60;
                    }
                    // Both code buttons are reset, since either may have been counting down.
                    for (TextView view : new TextView[]{activity.phoneCaptchaStatus, activity.phoneCheckButton}) {
                        if (view != null) {
                            view.setClickable(true);
                            view.setText(activity.getString(R.string.button_resend));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 7: the register button may be pressed again; 2015: shows m_sMessage; 5/6: the
     * first-install prize (magic box) loaded or not.
     */
    static class LoginTimerHandler extends Handler {
        final LoginAndRegisterActivity activity;

        LoginTimerHandler(LoginAndRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 7:
                    activity.isRegistering = false;
                    break;
                case 2015:
                    activity.showToastMsg(activity.m_sMessage);
                    break;
                // msg.obj must be the loaded MagicListHandler. Its show_voice is stored in
                // server_define, MagicActivity opens with the moment and list data, and the
                // first-install state is written when the launch came from that flow.
                case 5: {
                    activity.cancelProgressDialog();
                    com.jm.android.selrelor.handler.MagicListHandler magic =
                            (com.jm.android.selrelor.handler.MagicListHandler) msg.obj;
                    activity.getSharedPreferences("server_define", Context.MODE_PRIVATE).edit()
                            .putString("show_voice", magic.show_voice).commit();
                    Intent intent = new Intent(activity, MagicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("moment", magic.moment);
                    bundle.putStringArrayList("listData", magic.listData);
                    if ("for_accept_first_install_prize".equals(activity.getIntent().getStringExtra("why_login"))) {
                        bundle.putString("where_to_magic_box", "for_first_install_prize");
                        com.jm.android.selrelor.tools.FileUtils.writeFirstInstallState(activity,
                                com.jm.android.selrelor.tools.Constant.SOURCE_VALUE);
                    }
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.finish();
                    break;
                }
                // A failed load shows m_sMessage, or a fixed message when it is empty, and closes
                // the screen.
                case 6:
                    activity.cancelProgressDialog();
                    activity.showToastMsg(TextUtils.isEmpty(activity.m_sMessage)
                            ? "获取魔盒数据失败，请稍后再试" : activity.m_sMessage);
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }

    /** Counts the SMS code's 60 seconds down, one message a second. */
    static class VerifyCodeThread extends Thread {
        final LoginAndRegisterActivity activity;

        VerifyCodeThread(LoginAndRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The loop runs while a countdown is wanted and the activity is alive; either flag
            // turning false ends it within a second.
            while (activity.isSmsRequesting && activity.isActive) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    // interrupt() from onSmsSent ends the old thread here without posting
                    // anything.
                    return;
                }
                synchronized (activity) {
                    // A replaced thread, or a cleared flag seen under the lock, returns without
                    // touching the counter.
                    if (!activity.isSmsRequesting || activity.verifyCodeThread != this) {
                        return;
                    }
                    // Starting from 60, ticks 1 to 59 post 1404081619 with 59 down to 1. The 60th
                    // tick reaches 0, clears the flag and posts 1404081621, so the button
                    // re-enables after about 60 seconds.
                    activity.countdownSeconds--;
                    if (activity.countdownSeconds < 1) {
                        activity.isSmsRequesting = false;
                        activity.uiHandler.sendEmptyMessage(1404081621);
                        return;
                    }
                    activity.uiHandler.sendEmptyMessage(1404081619);
                }
            }
        }
    }

    static class ClickUnlockRunnable implements Runnable {
        final LoginAndRegisterActivity activity;

        ClickUnlockRunnable(LoginAndRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs on the main thread via View.postDelayed, clickDelayMillis after the tap that
            // locked it.
            activity.clickLocked = false;
        }
    }

    static class AccountErrorDialogCallback implements SelreLorDialog.OnClickListener {
        final LoginAndRegisterActivity activity;

        AccountErrorDialogCallback(LoginAndRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick() {
            // Finishes with 9999 and an empty intent, the same result as the back button.
            activity.setResult(9999, new Intent());
            activity.finish();
        }
    }

    /** Clears an input's hint while it has focus and is empty; the hint comes back on leaving. */
    static class HintFocusListener implements View.OnFocusChangeListener {
        /**
         * The saved hint belongs to this listener instance, so one instance must not be shared
         * between inputs.
         */
        private CharSequence hint;

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText input = (EditText) v;
            // An input that holds text keeps its hint untouched on both focus gain and loss.
            // Example: an empty phone field loses its hint on focus and gets it back when focus
            // leaves.
            if (input.getText().length() != 0) {
                return;
            }
            if (hasFocus) {
                hint = input.getHint();
                input.setHint("");
            } else if (hint != null) {
                input.setHint(hint);
            }
        }
    }

    /**
     * The activity argument is not used; behaviour is exactly HintFocusListener's.
     */
    static class PhoneInputFocusListener extends HintFocusListener {
        PhoneInputFocusListener(LoginAndRegisterActivity activity) {
        }
    }

    static class PhoneCaptchaFocusListener extends HintFocusListener {
        PhoneCaptchaFocusListener(LoginAndRegisterActivity activity) {
        }
    }

    static class PhonePasswordFocusListener extends HintFocusListener {
        PhonePasswordFocusListener(LoginAndRegisterActivity activity) {
        }
    }

    /** Shows a clear button while its input holds text. */
    static class ClearButtonWatcher implements android.text.TextWatcher {
        /**
         * The button may be null, in which case the watcher does nothing.
         */
        final View clearButton;

        ClearButtonWatcher(View clearButton) {
            this.clearButton = clearButton;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            if (clearButton != null) {
                // INVISIBLE rather than GONE keeps the button's layout space, so the field does
                // not shift as text comes and goes.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    static class PhoneCaptchaTextWatcher extends ClearButtonWatcher {
        PhoneCaptchaTextWatcher(LoginAndRegisterActivity activity) {
            // clearPhoneCaptchaButton is found before this watcher is built in
            // initPhoneRegisterViews.
            super(activity.clearPhoneCaptchaButton);
        }
    }

    static class PhonePasswordTextWatcher extends ClearButtonWatcher {
        PhonePasswordTextWatcher(LoginAndRegisterActivity activity) {
            // Looks the password clear button up by id, since no field holds it.
            super(activity.findViewById(R.id.edit_delete_phone_pass));
        }
    }

    static class PasswordTextWatcher extends ClearButtonWatcher {
        PasswordTextWatcher(LoginAndRegisterActivity activity) {
            super(activity.clearPasswordButton);
        }
    }

    static class UserNameFocusListener extends HintFocusListener {
        UserNameFocusListener(LoginAndRegisterActivity activity) {
        }
    }

    /** The union-login entries: one cell per site, its tag the site name the click reads. */
    static class UnionLoginAdapter extends android.widget.BaseAdapter {
        final LoginAndRegisterActivity activity;
        final List<String> sites;

        UnionLoginAdapter(LoginAndRegisterActivity activity, List<String> sites) {
            this.activity = activity;
            this.sites = sites;
        }

        @Override
        public int getCount() {
            // The list is fixed at construction; it is empty when union login is hidden.
            return sites.size();
        }

        @Override
        public Object getItem(int position) {
            return sites.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = convertView;
            if (item == null) {
                item = android.view.LayoutInflater.from(activity).inflate(R.layout.lg_ext_login_item, parent, false);
                // A fresh cell gets the id that onClickListener(View) checks and the activity as
                // its listener; recycled cells keep both.
                item.setId(R.id.ext_login_item_layout);
                item.setOnClickListener(activity);
            }
            // The tag is set on every bind, so a recycled cell reports the site of its new
            // position.
            item.setTag(sites.get(position));
            return item;
        }
    }

    /** The user's profile state, read before the community page opens. */
    static class UserCompleteCheckCallback extends CommonRspHandler<RefreshFixPersonalInfoStatusHandler> {
        final LoginAndRegisterActivity activity;
        final Context context;

        UserCompleteCheckCallback(LoginAndRegisterActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        /**
         * Failure and error also open the community page, with an empty status object instead of
         * null, and the activity always finishes.
         */
        private void open(RefreshFixPersonalInfoStatusHandler status) {
            SocialEntryManager.getInstance().setPersonalInfoStatus(
                    status != null ? status : new RefreshFixPersonalInfoStatusHandler());
            SocialEntryManager.getInstance().openSocialPage(context, activity.mPageType, activity.mPageParams);
            activity.finish();
        }

        @Override
        public void onFail(BaseJsonData response) {
            open(null);
        }

        @Override
        public void onError(NetError error) {
            open(null);
        }

        @Override
        public void onResponse(RefreshFixPersonalInfoStatusHandler data) {
            open(data);
        }
    }

    /** Outcome of account/register: code 0 logs the new account in. */
    static class RegisterCallback extends ApiCallback {
        final LoginAndRegisterActivity activity;

        RegisterCallback(LoginAndRegisterActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            activity.cancelProgressDialog();
            activity.m_sMessage = activity.accountRegisterHandler.getMessage();
            if (activity.accountRegisterHandler.getCode() == 0) {
                activity.handleLoginSuccess();
            } else {
                activity.updateCaptchaVisibility();
                activity.refreshPhoneCaptcha();
                activity.showToastMsg(activity.m_sMessage);
            }
        }

        @Override
        public void onFailure(int statusCode, String message) {
            activity.cancelProgressDialog();
            activity.showToastMsg(message);
        }
    }

    /** Outcome of account/login: code 0 is a login. */
    static class LoginCallback extends ApiCallback {
        final LoginAndRegisterActivity activity;

        LoginCallback(LoginAndRegisterActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, String message) {
            activity.isLoginInProgress = false;
            activity.cancelProgressDialog();
            if (activity.accountLoginHandler.getCode() == 0) {
                activity.handleLoginSuccess();
            } else {
                activity.showToastMsg(activity.accountLoginHandler.getMessage());
                if (activity.phoneCaptchaView != null && activity.phoneCaptchaView.isShown()) {
                    activity.phoneCaptchaView.refreshCaptcha();
                }
            }
        }

        @Override
        public void onFailure(int statusCode, String message) {
            activity.isLoginInProgress = false;
            activity.cancelProgressDialog();
            activity.showToastMsg(message);
        }
    }

    /** The register page's ad: its first image, opened on a tap. */
    static class RegisterAdCallback extends BaseRequestListener {
        final LoginAndRegisterActivity activity;

        RegisterAdCallback(LoginAndRegisterActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onExSuccess(RequestResult data) {
            MyJMAdHandler ads = activity.adHandler;
            if (ads == null || ads.mAdMyjumei == null || ads.mAdMyjumei.getAdbertisments() == null
                    || ads.mAdMyjumei.getAdbertisments().isEmpty() || activity.regadImage == null) {
                return;
            }
            final JumpableImage ad = ads.mAdMyjumei.getAdbertisments().get(0);
            activity.regadImage.setVisibility(View.VISIBLE);
            activity.inflateImage(ad.img, activity.regadImage, false);
            activity.regadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap opens the ad's target with "register_page" as its source.
                    URLSchemeEngine.dispatchJumpableImage(activity, ad, "register_page");
                }
            });
        }

        @Override
        public void onExFailed(RequestResult data) {
        }

        @Override
        public void onExError(JMNewError error) {
        }
    }

    /** After the dynamic init the register ad's switch is read again. */
    static class DynamicInitCallback extends LegacyDefaultRequestListener {
        final LoginAndRegisterActivity activity;

        DynamicInitCallback(LoginAndRegisterActivity activity, Context context, DynamicInitHandler handler) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onExSuccess(RequestResult data) {
            activity.adStatus = AdClosedRecord.getInstance(activity).getRegisterAdStatus();
        }

        @Override
        public void onExFailed(RequestResult data) {
        }

        @Override
        public void onExError(JMNewError error) {
        }
    }

    /** The web login page asks to go back to the app's own login. */
    static class RecoverOriginLoginCallback implements WebViewFunctionCallBack.IRecoverOrginLogin {
        final LoginAndRegisterActivity activity;

        RecoverOriginLoginCallback(LoginAndRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void recoverOrginLogin() {
            activity.isWebLoginShown = false;
            View web = activity.findViewById(R.id.active_img_url);
            if (web != null) {
                web.setVisibility(View.GONE);
            }
            if (activity.progressDialog == null) {
                activity.initViews();
            }
            activity.nativeLayout.setVisibility(View.VISIBLE);
        }
    }

    /** The web login or register page reports success: the account is logged in. */
    static class LoginJsAlertHandler implements com.selrelor.web.SelreLorCustomWebView.JSAlterAndroid {
        final LoginAndRegisterActivity activity;

        LoginJsAlertHandler(LoginAndRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoginSuccess(String username, String password, String tokener) {
            activity.handleLoginSuccess();
        }

        @Override
        public void onRegisterSuccess(String username, String password, String tokener) {
            activity.handleLoginSuccess();
        }
    }
}
