/*
 * Login screen that hosts a phone tab and an account tab, an optional H5 page, and a row of
 * third-party login buttons, and passes the outcome back to its caller. initPages creates both
 * fragments and the LeakHandler (extLoginHandler) that third-party login tools get before each
 * auth request. LeakHandler maps each result code in msg.what to login success, a toast, or a
 * route to a verify or bind-phone page. Those pages report back through onActivityResult, matched
 * by request code. loginType is pushed to the presenter, and currentPlatform with newRegisterUser
 * picks the statistics event sent after success.
 */
package com.selrelor.login.loginbiz.activities.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AlipaySDK;
import com.bumptech.glide.Glide;
import com.haoge.easyandroid.easy.c;
import com.jm.android.selrelor.baselib.push.AcsPushHelper;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.EventBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsType;
import com.jm.android.selrelor.baselib.tools.ActivityStack;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.KeyboardUtils;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.log.JmLog;
import com.jm.android.sasdk.track.MaterialEvent;
import com.selrelor.login.BDAuthUtil;
import com.selrelor.login.BaseUiListener;
import com.selrelor.login.EXTLoginTool;
import com.selrelor.login.SelreLorWeiboLoginTool;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.R2;
import com.selrelor.login.loginbiz.activities.login.account.LoginWithAccountFragment;
import com.selrelor.login.loginbiz.activities.login.guide.NewGuideDialogUtils;
import com.selrelor.login.loginbiz.activities.login.h5.LoginWithH5Fragment;
import com.selrelor.login.loginbiz.activities.login.phone.LoginWithPhoneFragment;
import com.selrelor.login.loginbiz.activities.login.widget.ExtLoginView;
import com.selrelor.login.loginbiz.api.UcAccountManager;
import com.selrelor.login.loginbiz.pojo.ExtLoginRsp;
import com.selrelor.login.loginbiz.pojo.LoginNoticeRsp;
import com.selrelor.login.loginbiz.pojo.RegisterRsp;
import com.selrelor.login.loginbiz.pojo.UserAgreementBean;
import com.selrelor.login.loginbiz.statistics.LoginStatistics;
import com.selrelor.login.loginbiz.widget.AgreementPopupWindow;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.share.QQSdkUtil;
import com.selrelor.share.WXSdkUtil;
import com.selrelor.share.sina.SinaWeiboUtil;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.tools.DynamicConfigManager;
import com.selrelor.usercenter.lib.tools.FastClickFilter;
import com.selrelor.usercenter.lib.tools.UCPreferenceUtil;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.nonview.router.extras.RouteBundleExtras;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Screen that owns the login views and implements both the presenter's view contract and the
 * third-party button listener, so the presenter and ExtLoginView call back into it.
 */
@NBSInstrumented
public class LoginActivity extends UserCenterBaseActivity<LoginPresenter> implements LoginActivityView, ExtLoginView.OnExtLoginClickListener {

    /**
     * Holds the activity only through a WeakReference, so a message that arrives after the
     * activity has been collected is dropped without touching it.
     */
    static class LeakHandler extends Handler {
        WeakReference<LoginActivity> actRef = null;
        private LeakHandler(LoginActivity act) {
            actRef = new WeakReference<>(act);
        }
        @Override
        public void handleMessage(Message msg) {
            if (actRef != null) {
                LoginActivity act = actRef.get();
                if (act != null) {
                    super.handleMessage(msg);
                    // Only a String in msg.obj is used as the error text; any other object leaves
                    // it empty, which selects the fallback strings below.
                    String errorMsg = "";
                    if(msg.obj instanceof String){
                        errorMsg = (String) msg.obj;
                    }
                    // Every message to a live activity closes the progress dialog before dispatch,
                    // whatever the result code.
                    act.dismissProgressDialog();
                    switch (msg.what) {
                        // Both bind results count as success. A non-empty login_type sets
                        // newRegisterUser to true only for "bind_register" and to false for any
                        // other value. An empty or missing value keeps the false that
                        // onExtLoginClick set.
                        case BIND_PHONE_ALREADY:
                        case BIND_ALREADY: {
                            String loginType = null;
                            if (msg.getData() != null) {
                                loginType = msg.getData().getString("login_type");
                            }
                            if (!TextUtils.isEmpty(loginType)) {
                                act.setNewRegisterUser("bind_register".equals(loginType));
                            }
                            act.onLoginSuccess();
                            break;
                        }
                        case NEED_VERIFY_PHONE:
                            act.toPhoneVerifyActivity(msg);
                            break;
                        case NEED_VERIFY_SAFE:
                            act.toUserVerifyActivity(msg);
                            break;
                        case NEED_BIND_PHONE:
                            act.dismissProgressDialog();
                            // Bind type 2 is started with request code 15012, one of the three
                            // codes onActivityResult treats as a bind or verify page returning.
                            act.toBindPhoneActivity(msg, 2, 15012);
                            break;
                        case NEED_BIND_PHONE_AND_REGISTER:
                            //三方登录，需要绑定手机，走注册页
                            act.toBindPhoneActivity(msg, 1, 120);
                            break;
                        // ERROR and FAILURE differ only in their fallback text. Both report the
                        // auth-fail event with the register flag that onExtLoginClick stored for
                        // the chosen platform.
                        case ERROR:
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = act.getString(R.string.lg_notice_get_bind_data_failed, AppConstants.tipTitle);
                            }
                            act.toastMessage(errorMsg);
                            PipeManager.get(MainPipe.class).financialEventPlatformReport("jr_app_login", "login_3rd_auth_fail", UCPreferenceUtil.getInstance(act).getExtLoginRegisterFlag());
                            break;
                        case FAILURE:
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = act.getString(R.string.lg_commen_get_data_failed);
                            }
                            act.toastMessage(errorMsg);
                            PipeManager.get(MainPipe.class).financialEventPlatformReport("jr_app_login", "login_3rd_auth_fail", UCPreferenceUtil.getInstance(act).getExtLoginRegisterFlag());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }


    /**
     * Values of msg.what dispatched by LeakHandler; a code with no matching case, such as
     * BINDED_OTHER_USER, falls to the empty default.
     */
    public static final int BINDED_OTHER_USER = 2013;
    public static final int BIND_ALREADY = 2012;
    public static final int BIND_PHONE_ALREADY = 2022;
    public static final int NEED_VERIFY_SAFE = 2023;
    public static final int NEED_BIND_PHONE = 2021;
    public static final int NEED_BIND_PHONE_AND_REGISTER = 2043;

    public static final int NEED_VERIFY_PHONE = 2033;

    public static final int FAILURE = 2014;
    public static final int ERROR = 2015;

    public NBSTraceUnit _nbs_trace;

    @BindView(R2.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R2.id.img_bg)
    ImageView imageBackground;
    @BindView(R2.id.ext_login_more_login)
    ExtLoginView extLogin;
    @BindView(R2.id.btn_login_account_select)
    TextView loginAccout;
    @BindView(R2.id.btn_login_phone_select)
    TextView loginPhone;
    @BindView(R2.id.iv_license_select)
    View licenseSelect;

    @BindView(R2.id.tv_license_agreement)
    TextView licenseAgree;
    @BindView(R2.id.tv_license_privacy_policy)
    TextView licensePrivacyPolicy;

    /**
     * Window in milliseconds (2000) during which avoidClick keeps isThirdClicked set, so
     * onExtLoginClick ignores repeated taps.
     */
    private static final long ClICK_DURATION_ONE_SECOND = 2000L;//点击防抖，设置点击间隔

    /**
     * 使用com.haoge.easyandroid.easy.a_2获取Router参数
     */
    @com.haoge.easyandroid.easy.a_2
    boolean showGuideDialog = true;//是否需要弹出新用户引导弹窗
    /**
     * When uri is non-null, onLoginSuccess hands it on with extras after login succeeds.
     * showGuideDialog is read only in onDestroy.
     */
    @com.haoge.easyandroid.easy.a_2
    Uri uri;//uri跳转的记录
    @com.haoge.easyandroid.easy.a_2
    RouteBundleExtras extras;
    @com.haoge.easyandroid.easy.a_2(a = "from")
    String requestLoginType = null;
    @com.haoge.easyandroid.easy.a_2(a = "login_show_overlay_enable")
    boolean overlayEnable = false;
    @com.haoge.easyandroid.easy.a_2(a = "message")
    String overlayMessage = null;
    /**
     * Wrapped as "{refer=...}" by getRefer and attached to the success event; empty means no
     * custom value.
     */
    @com.haoge.easyandroid.easy.a_2(a = "refer")
    String refer = "";

    /**
     * Filled from the launching intent's extras at the end of initPages, then given to
     * ExtLoginView with the button list and returned by getOverlay.
     */
    LoginOverlay overlay = new LoginOverlay();

    //是否新注册用户
    boolean newRegisterUser = false;
    // 登录成功为true
    boolean loginSuccess = false;

    private AgreementPopupWindow agreementPopupWindow;

    /**
     * Static, so one listener is shared by every instance of this screen and lasts beyond each
     * one; getLoginSuccessListener returns it.
     */
    public static LoginActivityView.OnLoginSuccess mUrlAddSubscribeOnLoginSuccess = null;
    private String currentUserName;

    /**
     * Set by avoidClick and cleared by its delayed runnable; while true, onExtLoginClick returns
     * at once.
     */
    private boolean isThirdClicked = false;

    /**
     * 0 is the phone tab, 1 the account tab, and 19 the H5 page. It feeds getScreenUrl and the
     * presenter, and refreshExtLoginView lists third-party buttons only for 0 or 1.
     */
    private int loginType = 0;
    private LoginWithAccountFragment accountFragment;
    private LoginWithPhoneFragment phoneFragment;
    private LoginWithH5Fragment h5Fragment;

    /**
     * Starts as PHONE_SMS and changes only when a third-party button is tapped; the presenter uses
     * it to pick the material id for the success event.
     */
    private Platform currentPlatform = Platform.PHONE_SMS;//当前的平台
    /**
     * Stays empty until setLoginNoticeBean supplies a URL; while empty, the link click handlers
     * open a fixed protocol page.
     */
    private String licenseAgreeUrl = "";
    private String licensePrivacyPolicyUrl = "";
    /**
     * Used as the name of the unaccepted agreement in the isLicenceAgree warning; empty selects
     * the default text.
     */
    private String warnTitle = "";

    private ExtLoginRsp extLoginRsp;
    /**
     * Created in initPages and passed to each third-party login tool, which reports its result
     * back as a message.
     */
    private Handler extLoginHandler = null;

    /**
     * Starts the screen without waiting for a result and with request code 0 and type 0.
     */
    public static void toLoginActivity(Activity activity) {
        toLoginActivity(activity, false, 0);
    }

    /**
     * Any call that passes a request code waits for a result.
     */
    public static void toLoginActivity(Activity activity, int requestCode) {
        toLoginActivity(activity, true, requestCode);
    }

    public static void toLoginActivity(Activity activity, boolean needResult, int requestCode) {
        toLoginActivity(activity, needResult, requestCode, 0);
    }

    /**
     * Goes through the String overload with an empty scheme, so no param_url_scheme extra is
     * added.
     */
    public static void toLoginActivity(Activity activity, boolean needResult, int requestCode, int type) {
        toLoginActivity(activity, needResult, requestCode, type, "");
    }

    /**
     * Puts logintype into the caller's bundle, or into a new one when null, then starts the
     * screen. A null activity does nothing.
     */
    public static void toLoginActivity(Activity activity, boolean needResult, int requestCode, int type, Bundle bundle) {
        if (activity != null) {
            Intent mIntent = new Intent(activity, LoginActivity.class);
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putInt("logintype", type);
            mIntent.putExtras(bundle);
            if (needResult) {
                activity.startActivityForResult(mIntent, requestCode);
            } else {
                activity.startActivity(mIntent);
            }
        }
    }

    /**
     * The scheme extra is added only when urlScheme is non-empty.
     */
    public static void toLoginActivity(Activity activity, boolean needResult, int requestCode, int type, String urlScheme) {
        Intent mIntent = new Intent(activity, LoginActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("logintype", type);
        if (!TextUtils.isEmpty(urlScheme)) {
            extras.putString("param_url_scheme", urlScheme);
        }
        mIntent.putExtras(extras);
        if (needResult) {
            activity.startActivityForResult(mIntent, requestCode);
        } else {
            activity.startActivity(mIntent);
        }
    }

    @Override
    public void setPlatform(Platform platform) {
        currentPlatform = platform;
    }

    /**
     * Clears newRegisterUser and sets currentPlatform before starting the provider's login, so a
     * later success reports against this platform. The stored register flag is what LeakHandler
     * sends with auth failures.
     */
    @Override
    public void onExtLoginClick(ExtLoginRsp.ExtBean bean) {
        if (isThirdClicked) {
            return;
        }
        avoidClick();
        setNewRegisterUser(false);
        switch (bean.type) {
            case WEIBO:
                setPlatform(Platform.WEIBO);
                extLoginWithWeibo();
                UCPreferenceUtil.getInstance(this).putExtLoginRegisterFlag("sina_weibo");
                LoginStatistics.INSTANCE.extLoginWithWeibo(getContext(), StatisticsType.CLICK);
                break;
            case QQ:
                setPlatform(Platform.QQ);
                extLoginWithQQ();
                UCPreferenceUtil.getInstance(this).putExtLoginRegisterFlag("qq");
                LoginStatistics.INSTANCE.extLoginWithQQ(getContext(), StatisticsType.CLICK);
                break;
            case WEIXIN:
                setPlatform(Platform.WECHAT);
                extLoginWithWeixin();
                UCPreferenceUtil.getInstance(this).putExtLoginRegisterFlag("weixin");
                LoginStatistics.INSTANCE.extLoginWithWeixin(getContext(), StatisticsType.CLICK);
                break;
            case ALIPAY:
                setPlatform(Platform.ALIPAY);
                extLoginWithAlipay();
                UCPreferenceUtil.getInstance(this).putExtLoginRegisterFlag("alipay");
                LoginStatistics.INSTANCE.extLoginWithAlipay(getContext(), StatisticsType.CLICK);
                break;
            case TOUTIAO:
                setPlatform(Platform.TOUTIAO);
                extLoginWithTouTiao();
                UCPreferenceUtil.getInstance(this).putExtLoginRegisterFlag("toutiao");
                LoginStatistics.INSTANCE.extLoginWithTouTiao(this, StatisticsType.CLICK);
                break;
            case DOUYIN:
                setPlatform(Platform.DOUYIN);
                extLoginWithDouyin();
                UCPreferenceUtil.getInstance(this).putExtLoginRegisterFlag("douyin");
                LoginStatistics.INSTANCE.extLoginWithDouyin(this, StatisticsType.CLICK);
                break;
            default:
                break;
        }
    }

    /**
     * The Handler is created on the calling thread, so the reset runs there 2000 ms later. Taps in
     * between are ignored, so a double tap starts only one authorization.
     */
    private void avoidClick() {
        isThirdClicked = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isThirdClicked = false;
            }
        }, ClICK_DURATION_ONE_SECOND);
    }

    @Override
    protected void onStop() {
        // Instrumentation is told the activity stopped before super.onStop, and the keyboard is
        // hidden after it.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        KeyboardUtils.hideSoftKeyBoard(this);
    }

    @Override
    public String getScreenUrl() {
        // Formats the current loginType into the page address, so after the account tab is shown
        // the query ends in logintype=1.
        return String.format("jumeimall://page/login?logintype=%s", loginType);
    }

    @Override
    public int setLayoutId() {
        return R.layout.lg_activity_login;
    }

    @Override
    public void initPages() {
        // Views must be bound before extLogin, the license texts and the background image are used
        // below.
        ButterKnife.bind(this);
        getNavigationBar().hide();
        extLoginHandler = new LeakHandler(LoginActivity.this);
        // A null or empty last username becomes "", so the account fragment always receives a
        // non-null string.
        String account = SelreLorPreference.getInstance(this).getLastUsername();
        if (TextUtils.isEmpty(account)) {
            account = "";
        }
        accountFragment = LoginWithAccountFragment.newInstance(account);
        phoneFragment = LoginWithPhoneFragment.newInstance();
        // Both fragments are added and hidden in one transaction. switchFragment later toggles the
        // visibility of their root views rather than running fragment transactions.
        getSupportFragmentManager().beginTransaction().add(R.id.container, accountFragment).hide(accountFragment).
                add(R.id.container, phoneFragment).hide(phoneFragment).commit();
        extLogin.setListener(this);
        // Agreement text comes from dynamic config first; setLoginNoticeBean may replace it later
        // with the server's first agreement title.
        licenseAgree.setText(DynamicConfigManager.INSTANCE.getConfig().getAgreementText());
        //动态获取背景图
        Glide.with(this)
                .load(DynamicConfigManager.INSTANCE.getConfig().getLoginImages()
                    .get("android"))
                .centerCrop()
                .placeholder(R.drawable.login_default_bg)
                .into(imageBackground);

        MaterialEvent.viewMaterial(this)
                .setId("agree_jm_protocol")
                .setName("agree_jm_protocol")
                .setPage("LoginRegister")
                .send();

        // Runs after everything else in initPages, with overlay and the launching intent's extras,
        // or null when there is no intent.
        c.a.a(overlay, getIntent() == null ? null : getIntent().getExtras());
    }

    @Override
    public LoginPresenter createPresenter() {
        LoginPresenter presenter = new LoginPresenter();
        return presenter;
    }

    @Override
    public void setExtLoginBean(ExtLoginRsp extLoginBean) {
        // Stores the response and rebuilds the buttons at once; refreshExtLoginView may skip the
        // rebuild if the current loginType is neither 0 nor 1.
        extLoginRsp = extLoginBean;
        refreshExtLoginView();
    }

    @Override
    public void setLoginNoticeBean(LoginNoticeRsp loginNoticeRsp) {
        if (loginNoticeRsp != null) {
            List<UserAgreementBean> user_agreement_info = loginNoticeRsp.user_agreement_info;
            warnTitle = loginNoticeRsp.warn_title;
            // The first agreement entry fills the agreement link and the second fills the privacy
            // link; further entries are ignored. With only one entry, the privacy link keeps its
            // current text and fallback URL.
            if (user_agreement_info.size() > 0) {
                licenseAgree.setText(user_agreement_info.get(0).title);
                licenseAgreeUrl = user_agreement_info.get(0).url;
            }
            if (user_agreement_info.size() > 1) {
                licensePrivacyPolicy.setText(user_agreement_info.get(1).title);
                licensePrivacyPolicyUrl = user_agreement_info.get(1).url;
            }
            // The notice popup is anchored to rl_root; while it shows, onBackPressed does nothing.
            if (loginNoticeRsp.is_show) {
                createPopupWindowAndShow(loginNoticeRsp.windows_url);
            }
        }
    }

    @OnClick(R2.id.iv_license_select)
    void onLicenseSelectClick() {
        // The selected state of this view is the acceptance flag that isLicenceAgree reads.
        boolean selected = licenseSelect.isSelected();
        licenseSelect.setSelected(!selected);
    }

    @OnClick(R2.id.tv_license_agreement)
    void onLicenseAgreeClick() {
        // A click the fast-click filter rejects is dropped before routing or event reporting.
        if (FastClickFilter.filter()) {
            return;
        }
        if (TextUtils.isEmpty(licenseAgreeUrl)) {
            Router.create("http://i.shop.example/m/account/protocol?app_referrer=JMRegisterLoginBaseViewController").start(this);
        } else {
            Router.create(licenseAgreeUrl).start(this);
        }
        MaterialEvent.clickMaterial(this)
                .setId("agree_jm_protocol")
                .setName("agree_jm_protocol")
                .setPage("LoginRegister")
                .send();
    }

    @OnClick(R2.id.tv_license_privacy_policy)
    void onLicensePrivacyPolicyClick() {
        if (FastClickFilter.filter()) {
            return;
        }
        // The privacy link falls back to the same fixed protocol page as the agreement link when
        // no URL has arrived.
        if (TextUtils.isEmpty(licensePrivacyPolicyUrl)) {
            Router.create("http://i.shop.example/m/account/protocol?app_referrer=JMRegisterLoginBaseViewController").start(this);
        } else {
            Router.create(licensePrivacyPolicyUrl).start(this);
        }
        MaterialEvent.clickMaterial(this)
                .setId("agree_jm_protocol")
                .setName("agree_jm_protocol")
                .setPage("LoginRegister")
                .send();
    }

    @OnClick(R2.id.btn_login_phone_select)
    void onPhoneSelectClick() {
        // Sends a view event here, while switchFragment(0) also sends a click event for the same
        // tab.
        switchFragment(0);
        MaterialEvent.viewMaterial(this)
                .setId("LoginRegister")
                .setName("LoginRegisterTab")
                .setPage("LoginRegister")
                .send();
    }

    @OnClick(R2.id.btn_login_account_select)
    void onAccountSelectClick() {
        switchFragment(1);
        MaterialEvent.viewMaterial(this)
                .setId("LoginRegister")
                .setName("AccountLoginTab")
                .setPage("LoginRegister")
                .send();
    }

    @OnClick(R2.id.uc_left_button)
    void onGoBackClick() {
        onBackPressed();
    }

    private void refreshExtLoginView() {
        if (extLoginRsp != null) {
            List<ExtLoginRsp.ExtBean> tempList = null;
            // H5 mode (19) leaves tempList null, so the buttons are not rebuilt. For 0 or 1, each
            // listed provider also gets a VIEW statistics event.
            if (loginType == 1 || loginType == 0) {
                tempList = extLoginRsp.getExtLoginList(this);
            }
            if (tempList != null) {
                extLogin.setExtras(tempList, overlay);
                for (int index = 0; index < tempList.size(); index++) {
                    switch (tempList.get(index).type) {
                        case WEIBO:
                            LoginStatistics.INSTANCE.extLoginWithWeibo(getContext(), StatisticsType.VIEW);
                            break;
                        case QQ:
                            LoginStatistics.INSTANCE.extLoginWithQQ(getContext(), StatisticsType.VIEW);
                            break;
                        case WEIXIN:
                            LoginStatistics.INSTANCE.extLoginWithWeixin(getContext(), StatisticsType.VIEW);
                            break;
                        case ALIPAY:
                            LoginStatistics.INSTANCE.extLoginWithAlipay(getContext(), StatisticsType.VIEW);
                            break;
                        case TOUTIAO:
                            LoginStatistics.INSTANCE.extLoginWithTouTiao(getContext(), StatisticsType.VIEW);
                            break;
                        case DOUYIN:
                            LoginStatistics.INSTANCE.extLoginWithDouyin(getContext(), StatisticsType.VIEW);
                            break;
                    }
                }
            }
        }
    }

    /**
     * 切换显示的Fragment
     *
     * @param type 1 账号，0 手机
     */
    @Override
    public void switchFragment(final int type) {
        // Until the account fragment is resumed, the call reposts itself to the main handler and
        // retries on each pass, so early calls wait instead of touching the fragments' views. Only
        // the account fragment's state is checked.
        if (!accountFragment.isResumed()) {
            AppContextHolder.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    switchFragment(type);
                }
            });
            return;
        }
        // Any type is stored and sent to the presenter, but only 0 and 1 change the tabs. Type 1
        // shows the account view and hides the phone view, and type 0 does the reverse.
        loginType = type;
        if (type == 1) {
            loginAccout.setSelected(true);
            loginPhone.setSelected(false);
            accountFragment.getRoot().setVisibility(View.VISIBLE);
            phoneFragment.getRoot().setVisibility(View.GONE);
            MaterialEvent.clickMaterial(this)
                    .setId("LoginRegister")
                    .setName("AccountLoginTab")
                    .setPage("LoginRegister")
                    .send();
        } else if (type == 0) {
            loginAccout.setSelected(false);
            loginPhone.setSelected(true);
            accountFragment.getRoot().setVisibility(View.GONE);
            phoneFragment.getRoot().setVisibility(View.VISIBLE);
            MaterialEvent.clickMaterial(this)
                    .setId("LoginRegister")
                    .setName("LoginRegisterTab")
                    .setPage("LoginRegister")
                    .send();
        }
        getPresener().setLoginType(loginType);
    }

    @Override
    public void setH5Url(String url) {
        // Only the first call creates and adds the H5 fragment; later calls return at once, even
        // with a different url.
        if (h5Fragment == null) {
            h5Fragment = LoginWithH5Fragment.newInstance(url);
        } else {
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.h5_container, h5Fragment).commit();
        // H5 mode is loginType 19, which the presenter receives and which stops
        // refreshExtLoginView from listing buttons.
        loginType = 19;
        getPresener().setLoginType(loginType);
        findViewById(R.id.h5_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void toRetrievePasswordActivity() {
        Router.create("jumeimall://page/login/retrieve_password").start(this);
        MaterialEvent.clickMaterial(getContext())
                .setId("LoginRegister")
                .setName("ForgetPassword")
                .setPage("LoginRegister")
                .setLink("jumeimall://page/login/retrieve_password")
                .send();
    }

    @Override
    public void setNewRegisterUser(boolean newRegisterUser) {
        this.newRegisterUser = newRegisterUser;
    }

    @Override
    public boolean isLicenceAgree() {
        // Returns the checkbox state. When it is unchecked, a warning is shown first, naming
        // warnTitle or, if that is empty, the default agreement.
        boolean agree = licenseSelect.isSelected();
        if (!agree) {
            if (TextUtils.isEmpty(warnTitle)) {
                showMessage("您还未同意《示例商城用户协议》");
            } else {
                showMessage("您还未同意" + warnTitle);
            }
        }
        return agree;
    }

    @Override
    public LoginOverlay getOverlay() {
        return overlay;
    }

    @Override
    public String getRefer() {
        // Example: refer "home" gives "{refer=home}", and an empty or null refer gives "".
        return TextUtils.isEmpty(refer) ? "" : ("{refer=" + refer + "}");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is forwarded to the static Tencent handler before super and before the
        // request-code checks below.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        super.onActivityResult(requestCode, resultCode, data);
        // 绑定手机、三方注册绑定手机、用户验证页面的返回
        if(requestCode == 15012 || requestCode == 120
                || requestCode == 110) {
            if (resultCode == 15013) {
                if (data != null) {
                    setNewRegisterUser(data.getBooleanExtra("is_new_register", false));
                }
                getPresener().onLoginSuccess();
                reportLoginOrRegisterSA();
                setResult(1001);
                finish();
            }else if(resultCode == 15014){
                getPresener().onLoginSuccess();
                reportLoginOrRegisterSA();
                String text = data.getStringExtra("text");
                String page_text = data.getStringExtra("page_text");
                String page_url = data.getStringExtra("page_url");
                DialogActivity.start(text,page_text,page_url);
                setResult(resultCode, data);
                finish();
            }
        } else {
            // Request 100 comes from the phone-verify page. RESULT_OK completes login and finishes
            // without setting a result, and newRegisterUser keeps its current value.
            if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                getPresener().onLoginSuccess();
                reportLoginOrRegisterSA();
                finish();
            } else if (requestCode == -1) {
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
            } else {
                //授权回调
                SinaWeiboUtil.getInstance(this).authCallBack(requestCode, resultCode, data);
                if (resultCode == 1001) {
                    setResult(1001);
                    finish();
                }
                final Tencent mTencent = QQSdkUtil.getTencent(getContext());
                mTencent.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    private void toPhoneVerifyActivity(Message msg) {
        Bundle data = msg.getData();
        // The handler's bundle must carry help_url, notice and mobile; missing keys arrive as
        // null.
        toPhoneVerifyActivity(data.getString("help_url"), data.getString("notice"), data.getString("mobile"));
    }

    @Override
    public void toPhoneVerifyActivity(String helpUrl, String notice, String mobile) {
        // Request code 100 ties this page to the RESULT_OK branch in onActivityResult.
        Router.create("selrelor://usercenter/phone.verify")
                .withRequestCode(100)
                .withExtras(Parceler.a(new Bundle())
                        .a("help_url", helpUrl)
                        .a("notice", notice)
                        .a("mobile", mobile)
                        .a())
                .start(this);
    }

    private void toUserVerifyActivity(Message msg) {
        Bundle data = msg.getData();
        // Missing int keys read as 0 from the bundle.
        toUserVerifyActivity(data.getInt("valid_count_day"), data.getInt("not_used_count"), data.getInt("is_show_history_receive_phone"));
    }

    @Override
    public void toUserVerifyActivity(int valid_count_day, int not_used_count, int is_show_history_receive_phone) {
        // Request code 110 makes its return go through the same 15013/15014 handling as the bind
        // pages.
        Router.create("selrelor://usercenter/user.verify")
                .withRequestCode(110)
                .withExtras(Parceler.a(new Bundle())
                        .a("not_used_count", not_used_count)
                        .a("valid_count_day", valid_count_day)
                        .a("is_show_history_receive_phone", is_show_history_receive_phone)
                        .a())
                .start(this);
    }

    /**
     * @param bindType 1 三方注册绑定手机，2 绑定手机
     */
    private void toBindPhoneActivity(Message msg, int bindType, int requestCode) {
        // Reads every field the bind page may need. ext_info and site_name are used only when
        // bindType is 1.
        Bundle data = msg.getData();
        toBindPhoneActivity(data.getString("name"), data.getString("avatar"), data.getString("title"),
                data.getString("desc"), data.getString("ext_info"), data.getString("site_name"), bindType, requestCode);
    }

    /**
     * @param title    页面的标题
     * @param bind_type 1 三方注册绑定手机，2 绑定手机
     */
    @Override
    public void toBindPhoneActivity(String nickName, String iconUrl, String title, String desc, String ext_info, String site_name, int bind_type, int requestCode) {
        // Type 1 opens the third-party register-bind page with ext_info and site_name. Type 2
        // opens the plain bind page without them. Any other value is only logged.
        if (bind_type == 1) {
            Router.create("jumeimall://page/login/bind_phone_ext")
                    .withRequestCode(requestCode)
                    .withExtras(Parceler.a(new Bundle())
                            .a("username", nickName)
                            .a("avatar", iconUrl)
                            .a("title", title)
                            .a("desc", desc)
                            .a("ext_info", ext_info)
                            .a("site_name", site_name)
                            .a("bindType", 1)
                            .a()).start(this);
        } else if (bind_type == 2) {
            Router.create("jumeimall://page/login/bind_phone")
                    .withRequestCode(requestCode)
                    .withExtras(Parceler.a(new Bundle())
                            .a("username", nickName)
                            .a("avatar", iconUrl)
                            .a("title", title)
                            .a("desc", desc)
                            .a("bindType", 2)
                            .a()).start(this);
        } else {
            JmLog.verbose("Unsupported bind type %s!", bind_type);
        }
    }

    public void extLoginWithWeixin() {
        // Each provider has its own preferences file. A status of "suspend", compared ignoring
        // case, routes to suspend_url when set and otherwise does nothing. A missing status counts
        // as "enabled".
        SharedPreferences perf = getSharedPreferences("weixin", Context.MODE_PRIVATE);
        if (perf != null
                && "suspend".equalsIgnoreCase(perf.getString("status", "enabled"))) {
            String url = perf.getString("suspend_url", "");
            if (!TextUtils.isEmpty(url))
                intentImgUrlActivity(url);

        } else {
            IWXAPI msgApi = WXSdkUtil.getWXApi(this);
            boolean installed = msgApi.isWXAppInstalled();
            // The login stops with a download hint when the app is missing or its reported API
            // level is not above the constant.
            if (!installed || msgApi.getWXAppSupportAPI() <= 0x22000001) {
                toastMessage(getString(R.string.lg_notice_down_weixin,AppConstants.tipTitle));
            } else {
                // The handler is registered with the login tool before the request is sent, so the
                // auth result can reach LeakHandler.
                EXTLoginTool.initLoginTool(this, extLoginHandler, true);

                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sso_login";
                msgApi.sendReq(req);
            }
        }
    }

    public void extLoginWithWeibo() {
        SharedPreferences perf = getSharedPreferences("sina_weibo", Context.MODE_PRIVATE);
        if (perf != null
                && "suspend".equalsIgnoreCase(perf.getString("status", "enabled"))) {
            String url = perf.getString("suspend_url", "");
            if (!TextUtils.isEmpty(url))
                intentImgUrlActivity(url);

        } else {
            // After the same suspend check as the other providers, the tool receives
            // extLoginHandler directly.
            SelreLorWeiboLoginTool.weiboLogin(this, extLoginHandler, true);
        }
    }

    public void extLoginWithQQ() {
        // No suspend check here. Login starts only when there is no valid session; with a valid
        // one, nothing more happens in this method.
        EXTLoginTool.initLoginTool(this, extLoginHandler, true);
        final Tencent mTencent = QQSdkUtil.getTencent(this);
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", new BaseUiListener());
        }
    }

    public void extLoginWithAlipay() {
        SharedPreferences perf = getSharedPreferences("alipay",
                Context.MODE_PRIVATE);

        if (perf != null
                && "suspend".equalsIgnoreCase(perf.getString(
                "status", "enabled"))) {
            String url = perf.getString("suspend_url", "");
            if (!TextUtils.isEmpty(url))
                intentImgUrlActivity(url);
        } else {
            // The handler is registered before authorization starts, as for the other providers.
            EXTLoginTool.initLoginTool(this, extLoginHandler,
                    true);

            APAuthInfo authInfo = new APAuthInfo(
                    "YOUR_ALIPAY_APP_ID",
                    "WAP_FAST_LOGIN",
                    "authresult://com.android.auth.callback:80",
                    "YOUR_ALIPAY_PARTNER_ID");
            AlipaySDK.auth(this, authInfo);

        }
    }

    public void extLoginWithTouTiao() {
        // Registers the handler and then passes a request to the open API built by BDAuthUtil;
        // extLoginWithDouyin repeats this with its own API.
        EXTLoginTool.initLoginTool(this, extLoginHandler, true);
        com.bytedance.sdk.account.common.c.c.a_2 request = new com.bytedance.sdk.account.common.c.c.a_2();
        request.e = "user_info";
        request.c = "ww";
        com.bytedance.sdk.account.open.tt.a.a_2 ttOpenApi = BDAuthUtil.INSTANCE.getToutiaoOpenApi(this);
        ttOpenApi.a(request);
    }

    public void extLoginWithDouyin() {
        EXTLoginTool.initLoginTool(this, extLoginHandler, true);
        com.bytedance.sdk.account.common.c.c.a_2 request = new com.bytedance.sdk.account.common.c.c.a_2();
        request.e = "user_info";
        request.c = "ww";
        com.bytedance.sdk.account.open.aweme.a.a_2 ttOpenApi = BDAuthUtil.INSTANCE.getDouyinOpenApi(this);
        ttOpenApi.a(request);
    }

    private void intentImgUrlActivity(String url) {
        // Any URL, including a suspend_url from preferences, is opened through the router.
        Router.create(url).start(this);
    }

    private void createPopupWindowAndShow(String url) {
        // Keeps the popup in a field so that onBackPressed can check whether it is showing.
        agreementPopupWindow = new AgreementPopupWindow(LoginActivity.this, url);
        agreementPopupWindow.show(rl_root);
    }

    @Override
    public LoginActivity getContext() {
        return this;
    }

    @Override
    public void registerTextWatcherToResizeText(EditText editText) {
        // Sets no watcher. It rebuilds the current hint with a 16dip absolute size span over its
        // whole length and sets it back. An empty hint gets a zero-length span.
        CharSequence hintText = editText.getHint();
        SpannableString hintTextNew = new SpannableString(hintText);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(16, true);
        hintTextNew.setSpan(absoluteSizeSpan, 0, hintText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        editText.setHint(hintTextNew);
    }

    @Override
    public String getLoginUserName() {
        return currentUserName;
    }

    @Override
    public void setCurrentUserName(String userName) {
        currentUserName = userName;
    }

    @Override
    public LoginActivityView.OnLoginSuccess getLoginSuccessListener() {
        return mUrlAddSubscribeOnLoginSuccess;
    }

    @Override
    public void onLoginSuccess() {
        // loginSuccess is set first because onDestroy needs it to decide on the guide dialog.
        // logoutCurrentUser(true) runs before the presenter's success handling.
        loginSuccess = true;
        showProgressDialog();
        UcAccountManager.logoutCurrentUser(true);
        getPresener().onLoginSuccess();
        // When a uri was given, it and extras go to the router's a_2 call after the presenter
        // step.
        if (uri != null) {
            com.lzh.nonview.router.a_2.a(uri, extras).a(this);
        }
        reportLoginOrRegisterSA();
    }

    private void reportLoginOrRegisterSA() {
        // newRegisterUser selects "register_success" or "login_success", and the push registration
        // listener is attached only for a plain login. The presenter derives the material id from
        // currentPlatform and that same flag.
        String action = newRegisterUser ? "register_success" : "login_success";
        if (!newRegisterUser) {
            AcsPushHelper.listenPushRegId(getContext(), AcsPushHelper.PushEvent.login);
        }
        String msId = getPresener().getMaterialId(currentPlatform, newRegisterUser);
        String custom = getRefer();
        EventBuilder.create(action)
                .setMaterialId(msId)
                .setMaterialName(msId)
                .setMaterialCustom(custom)
                .send(this);
    }

    @Override
    public void onRegisterSuccess(RegisterRsp mRegisterRsp) {
        showProgressDialog();
        // Unlike onLoginSuccess, this sets neither loginSuccess nor newRegisterUser and sends no
        // event.
        getPresener().onRegisterSuccess();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only after a successful login by a new user when showGuideDialog allows it. The 100
        // ms delay on the main handler lets the dialog attach to whatever activity is on top after
        // this one has closed.
        if (loginSuccess && showGuideDialog && newRegisterUser) {
            AppContextHolder.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity topActivity = ActivityStack.getTopActivity();
                    NewGuideDialogUtils.showGuideDialog(topActivity);
                }
            }, 100);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the agreement popup is showing; the top-bar back button goes
        // through here too. Otherwise the screen closes with result 9999 and an empty intent.
        if (agreementPopupWindow != null && agreementPopupWindow.isShowing()) {
            return;
        }
        setResult(9999, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Instrumentation tracing starts before super.onCreate, and the end mark is recorded after
        // it returns.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart, resume and start follow the same order: a begin mark or state call, then super,
        // then an end mark.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

}
