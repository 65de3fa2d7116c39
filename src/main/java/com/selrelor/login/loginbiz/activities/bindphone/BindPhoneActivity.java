/*
 * Screen where the user enters a phone number and a captcha to bind an account, either for a plain
 * login (BIND_TYPE_LOGIN) or a third-party login (BIND_TYPE_EXT_LOGIN). Callers build the launch
 * intent with createIntent, and initPages reads those extras back. It then wires a
 * CaptchaPresenter and a CaptchaDialogHelper for the captcha flow, plus text watchers that enable
 * the buttons. Submit hands the captcha to BindPhonePresenter, which answers through
 * onBindSuccess, onExtBindSuccess or onBindFailed; the first two set a result code and finish. The
 * bind type from the intent chooses the captcha request source, the analytics tags and which
 * submit call is made.
 */
package com.selrelor.login.loginbiz.activities.bindphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.SimpleTextWatcher;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.activities.setusername.SetUserNameActivity;
import com.selrelor.login.loginbiz.pojo.NewExtConnectInfoHandler;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.usercenter.lib.captcha.CaptchaDialogHelper;
import com.selrelor.usercenter.lib.captcha.CaptchaPresenter;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.lzh.compiler.parceler.Parceler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 登录-账号绑定页
 */
@NBSInstrumented
public class BindPhoneActivity extends UserCenterBaseActivity<BindPhonePresenter> implements BindPhoneView {

    /**
     * Extra keys written by createIntent and read back by parseIntentExtras; both sides must use
     * the same keys.
     */
    public static final String EXTRA_USER_NAME = "username";
    public static final String EXTRA_AVATAR = "avatar";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "desc";
    public static final String EXTRA_EXT_INFO = "ext_info";
    public static final String EXTRA_SITE_NAME = "site_name";
    public static final String EXTRA_BIND_TYPE = "bindType";

    /**
     * Request code handled in onActivityResult; coming back with it finishes this screen with
     * result 15013.
     */
    private static final int INTENT_FOR_CHANGE_NAME = 3001;

    public NBSTraceUnit _nbs_trace;


    private @interface BindType {
    }

    /**
     * Values carried in EXTRA_BIND_TYPE; when that extra is missing, the screen reads it as
     * BIND_TYPE_LOGIN.
     */
    public static final int BIND_TYPE_LOGIN = 2;
    public static final int BIND_TYPE_EXT_LOGIN = 1;

    /**
     * Copied from the launch intent in parseIntentExtras; extInfo and siteName are null when the
     * plain-login overload built the intent.
     */
    String mUserName;
    String mAvatarUrl;
    String mTitle;
    String mDescription;
    String mExtInfo;
    String mSiteName;
    @BindType
    private int mBindType;

    @BindView(R.id.bind_phone_civ_avatar)
    CompactImageView mCivAvatar;
    @BindView(R.id.bind_phone_tv_description)
    TextView mTvDescription;
    @BindView(R.id.bind_phone_tv_username)
    TextView mTvUserName;
    @BindView(R.id.bind_phone_edt_phone_number)
    SelreLorCompoundEditText mEdtPhoneNumber;
    @BindView(R.id.bind_phone_edt_captcha)
    SelreLorCompoundEditText mEdtCaptcha;
    @BindView(R.id.bind_phone_tv_captcha_not_received)
    TextView mTvCaptchaNotReceived;
    @BindView(R.id.bind_phone_btn_send_captcha)
    Button mBtnSendCaptcha;

    @BindView(R.id.bind_phone_btn_submit)
    Button mBtnSubmitBind;

    @BindView(R.id.bind_phone_tv_use_exist_account)
    TextView mTvUseExistAccount;
    /**
     * Created in initPages; the methods that use it check for null, so calls made before then do
     * nothing or return false.
     */
    private CaptchaPresenter<BindPhoneView> mCaptchaPresenter;

    /**
     * Plain-login entry point: no ext info or site name, and bind type BIND_TYPE_LOGIN.
     */
    public static Intent createIntent(Context context, String username, String avatar, String title, String desc) {
        return createIntent(context, username, avatar, title, desc, null, null, BIND_TYPE_LOGIN);
    }

    /**
     * Third-party entry point: passes extInfo and siteName, which submitExtBind needs later, and
     * uses BIND_TYPE_EXT_LOGIN.
     */
    public static Intent createIntent(Context context, String username, String avatar, String title, String desc, String extInfo, String siteName) {
        return createIntent(context, username, avatar, title, desc, extInfo, siteName, BIND_TYPE_EXT_LOGIN);
    }


    /**
     * 跳到该页面
     *
     * @param bindType 绑定类型
     * @return Intent
     */
    public static Intent createIntent(Context context, String name, String avatar, String title,
                                      String desc, String extInfo, String siteName, @BindType int bindType) {
        // Every value is stored even when it is null, and parseIntentExtras then reads those keys
        // back as null strings.
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(EXTRA_USER_NAME, name);
        intent.putExtra(EXTRA_AVATAR, avatar);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_DESCRIPTION, desc);
        intent.putExtra(EXTRA_EXT_INFO, extInfo);
        intent.putExtra(EXTRA_SITE_NAME, siteName);
        intent.putExtra(EXTRA_BIND_TYPE, bindType);

        return intent;
    }

    private void parseIntentExtras(Intent intent) {
        mUserName = intent.getStringExtra(EXTRA_USER_NAME);
        mAvatarUrl = intent.getStringExtra(EXTRA_AVATAR);
        mTitle = intent.getStringExtra(EXTRA_TITLE);
        mDescription = intent.getStringExtra(EXTRA_DESCRIPTION);
        mExtInfo = intent.getStringExtra(EXTRA_EXT_INFO);
        mSiteName = intent.getStringExtra(EXTRA_SITE_NAME);
        // An intent built without a bind type therefore takes the plain-login path throughout the
        // screen.
        mBindType = intent.getIntExtra(EXTRA_BIND_TYPE, BIND_TYPE_LOGIN);
    }

    @Override
    public int setLayoutId() {
        return R.layout.lg_activity_bind_phone;
    }

    /**
     * 绑定第三方成功
     */
    @Override
    public void onExtBindSuccess(NewExtConnectInfoHandler pojo) {
        // Clears the in-progress flag that the submit click set.
        mIsBinding = false;

        showMessage(R.string.lg_bind_phone_msg_bind_success);

        // Only the string "1" opens the set-username page, passing the nickname and title text.
        // This screen still finishes just below without waiting for that page.
        if ("1".equals(pojo.need_set_nick_name)) {
            Bundle bundle = Parceler.a(new Bundle())
                    .a("need_from", "第三方登录")
                    .a("requestCode", SetUserNameActivity.CODE_REQUEST_BIND)
                    .a("nickName", pojo.nickname)
                    .a("title_desc", pojo.titleDesc)
                    .a();
            Router.create("jumeimall://page/ext_set_username")
                    .withExtras(bundle)
                    .start(BindPhoneActivity.this);
        }

        // Tells the caller whether the account is new. When the response carries page text, its
        // url and text go along with result 15014; otherwise the result is 15013.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("is_new_register", pojo.isNewRegister());
        if (!TextUtils.isEmpty(pojo.pageText)) {
            returnIntent.putExtra("page_text", pojo.pageText);
            returnIntent.putExtra("page_url", pojo.pageUrl);
            returnIntent.putExtra("text", pojo.text);

            setResult(15014, returnIntent);
            finish();
        } else {
            setResult(15013, returnIntent);
            finish();
        }
    }

    @Override
    public void onBindSuccess() {
        // The plain bind returns 15013 with no data, the same code the ext flow uses when there is
        // no page text.
        setResult(15013);
        finish();
    }

    private void refreshBindButtonStatus() {
        // Example: a phone of "13800000000" (11 characters after trimming) and a captcha of "1234"
        // enable submit if isMobileNumber accepts the phone. A captcha of "123", or a 12-character
        // phone, leaves submit disabled.
        String captcha = mEdtCaptcha.getText().toString().trim();
        String phone = mEdtPhoneNumber.getText().toString().trim();
        mBtnSubmitBind.setEnabled(captcha.length() >= 4 && NetworkUtils2.isMobileNumber(phone) && phone.length() == 11);
    }

    /**
     * Set to true by the submit click; onExtBindSuccess and onBindFailed set it back to false.
     */
    private boolean mIsBinding;

    @Override
    public void onBindFailed() {
        mIsBinding = false;
    }

    @Override
    public boolean checkAccountAcceptable(String account) {
        // Returns false until initPages has created the captcha presenter.
        return mCaptchaPresenter != null && mCaptchaPresenter.checkAccountAcceptable(account);
    }

    @Override
    public String getCaptchaRequestFrom() {
        // Request source sent with captcha requests; any type other than the ext type counts as
        // plain binding.
        if (mBindType == BIND_TYPE_EXT_LOGIN) {
            return "mobile_app_ext_bind";
        } else {
            return "mobile_bind";
        }
    }

    @Override
    public void showImageCaptchaDialog() {
        // mHelper is null until initPages runs, so dialog calls made before then are ignored.
        if (mHelper != null)
            mHelper.showImageCaptchaDialog();
    }

    @Override
    public boolean isImageCaptchaDialogShowing() {
        return mHelper != null && mHelper.isImageCaptchaDialogShowing();
    }

    @Override
    public String getStatisticTag() {
        // A bind type other than the two known ones yields an empty tag; the same tag also labels
        // the classic statistic in initPages.
        String str = "";
        switch (mBindType) {
            case BIND_TYPE_LOGIN:
                str = "\u767b\u5f55\u2014\u8d26\u53f7\u7ed1\u5b9a\u9875\u2faf";
                break;
            case BIND_TYPE_EXT_LOGIN:
                str = "第三方登录帐号绑定页面";
                break;
        }
        return str;
    }

    @Override
    public void onCaptchaSentSuccess(int maxLength, boolean showCountDown,
                                     int countDownTime, boolean showNotReceiveBtn, int showTime) {
        if (mCaptchaPresenter != null) {
            // Passes this screen's inputs and buttons so the captcha presenter can drive the
            // countdown and the not-received link.
            mCaptchaPresenter.onCaptchaSentSuccess(mEdtPhoneNumber, mBtnSendCaptcha, mEdtCaptcha.getEditText(), mTvCaptchaNotReceived, maxLength, showCountDown, countDownTime, showNotReceiveBtn, showTime);
        }
    }

    @Override
    public void onCaptchaSentFailed() {
        if (mCaptchaPresenter != null) {
            mCaptchaPresenter.onCaptchaSendFailed(mBtnSendCaptcha);
        }
    }

    @Override
    public void showGeeTestDialog(String id, String challenge, boolean success, GtDialog.GtListener gtListener) {
        if (mHelper != null) {
            mHelper.showGeeTestDialog(id, challenge, success, gtListener);
        }
    }

    @Override
    public void dismissImageCaptchaDialog() {
        if (mHelper != null) {
            mHelper.dismissImageCaptchaDialog();
        }
    }

    @Override
    public void displayImageCaptcha(String url) {
        // A new image is shown only while the dialog is open; otherwise the url is dropped.
        if (isImageCaptchaDialogShowing() && mHelper != null) {
            mHelper.displayImageCaptcha(url);
        }
    }

    @Override
    public String getCurrentMobileNumber() {
        // Returns the untrimmed text, unlike the trimmed value that refreshBindButtonStatus
        // checks.
        return mEdtPhoneNumber.getText().toString();
    }

    @Override
    public void initPages() {
        // Must run first, because getStatisticTag, createSAStatImpl and the click handlers all
        // read the mBindType set here.
        parseIntentExtras(getIntent());
        AnalyticsTracker.trackPageView(this, getStatisticTag(), "\u8d26\u53f7\u7ed1\u5b9a\u9875\u2faf", true);
        CaptchaPresenter.SAStatisticImpl statImpl = createSAStatImpl(mBindType);
        // Classic statistics use the page tag; scenario 1 gets its own fixed label, and other
        // scenarios fall back to the base mapping.
        mCaptchaPresenter = new CaptchaPresenter<>(new CaptchaPresenter.ClassicStatisticImpl(getStatisticTag()) {
            @Override
            protected String scenarioToEventLabel(int scenario) {
                if (scenario == 1) {
                    return "验证";
                }
                return super.scenarioToEventLabel(scenario);
            }
        }, statImpl);
        // The helper wraps the presenter, so it is built after it; addPresenter then registers the
        // presenter with the base activity.
        mHelper = new CaptchaDialogHelper(mCaptchaPresenter);
        addPresenter(mCaptchaPresenter);

        // The title takes priority over the user name; if neither is set, the name line is removed
        // from the layout.
        if (!TextUtils.isEmpty(mTitle)) {
            mTvUserName.setText(mTitle);
        } else if (!TextUtils.isEmpty(mUserName)) {
            mTvUserName.setText(getString(R.string.lg_bind_phone_user_name, mUserName));
        } else {
            mTvUserName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mDescription)) {
            mTvDescription.setText(mDescription);
        }

        if (!TextUtils.isEmpty(mAvatarUrl)) {
            ImageLoader2.getInstance().display(mAvatarUrl, mCivAvatar);
        } else {
            // INVISIBLE keeps the avatar's space, so the views below it do not shift.
            mCivAvatar.setVisibility(View.INVISIBLE);
        }

        // Stays disabled until the watcher below sees at least 11 characters in the phone field.
        mBtnSendCaptcha.setEnabled(false);
        mEdtPhoneNumber.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters, so 11 or more enables sending even when the text is not a
                // valid number; every edit also rechecks submit.
                mBtnSendCaptcha.setEnabled(s.length() >= 11);
                refreshBindButtonStatus();
            }
        });
        mEdtCaptcha.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshBindButtonStatus();
            }
        });

        mBtnSendCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Only the third-party flow logs this extra event; the presenter then requests a
                // captcha for the typed number.
                if (mBindType == BIND_TYPE_EXT_LOGIN) {
                    AnalyticsTracker.trackSensorsEvent("app_jointloginaccountbinding_home_verify", null, getUserCenterActivity());
                }
                mCaptchaPresenter.onSendCaptchaClicked(getCurrentMobileNumber());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mBtnSubmitBind.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Marks a bind as in progress before the request goes out.
                mIsBinding = true;
                AnalyticsTracker.trackPageView(getUserCenterActivity(), getStatisticTag(), "\u2f74\u5373\u7ed1\u5b9a\u767b\u5f55", true);
                String captcha = mEdtCaptcha.getText().toString().trim();
                // Third-party binding sends the captcha with the site name and ext info; plain
                // binding, and any unknown type, sends the captcha with false.
                switch (mBindType) {
                    case BIND_TYPE_EXT_LOGIN:
                        AnalyticsTracker.trackSensorsEvent("app_jointloginaccountbinding_home_immediatelybindinglogin", null, getUserCenterActivity());
                        getPresener().submitExtBind(captcha, mSiteName, mExtInfo);
                        break;
                    case BIND_TYPE_LOGIN:
                    default:
                        AnalyticsTracker.trackSensorsEvent("app_loginaccountbinding_home_immediatelybindinglogin", null, getUserCenterActivity());
                        getPresener().submitBind(captcha, false);
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mTvCaptchaNotReceived.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Hands the not-received case for the current number to the captcha presenter.
                mCaptchaPresenter.onCaptchaNotReceived(getCurrentMobileNumber());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mTvUseExistAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens the associate-account page without finishing this screen.
                Router.create("jumeimall://page/login/associate_account").start(getUserCenterActivity());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Created in initPages right after the captcha presenter it wraps.
     */
    private CaptchaDialogHelper mHelper;


    @Override
    public void onBackPressed() {
        // Logs the back action, plus an event specific to the bind type, before normal back
        // handling; unknown types log only the page view.
        AnalyticsTracker.trackPageView(this, getStatisticTag(), "返回", true);
        switch (mBindType) {
            case BIND_TYPE_EXT_LOGIN:
                AnalyticsTracker.trackSensorsEvent("app_jointloginaccountbinding_home_return", null, this);
                break;
            case BIND_TYPE_LOGIN:
                AnalyticsTracker.trackSensorsEvent("app_loginaccountbinding_home_return", null, this);
                break;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code finishes the screen with 15013, whatever result code or data came
        // back; other request codes are ignored.
        switch (requestCode) {
            case INTENT_FOR_CHANGE_NAME:// 从设置用户名回来
                setResult(15013);
                finish();
                break;
            case 15012:
                setResult(15013);
                finish();
                break;
        }
    }

    @Override
    public BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    /**
     * Maps captcha scenarios 1 to 5 to analytics event names for the given bind type. An unknown
     * scenario gives an empty string, and an unknown bind type gives null.
     */
    private CaptchaPresenter.SAStatisticImpl createSAStatImpl(@BindType int bindType) {
        CaptchaPresenter.SAStatisticImpl impl = null;
        switch (bindType) {
            case BIND_TYPE_EXT_LOGIN:
                impl = new CaptchaPresenter.SAStatisticImpl() {
                    @Override
                    protected String scenarioToEventLabel(int scenario) {
                        String eventLabel = "";
                        switch (scenario) {
                            case 1:
                                eventLabel = "app_jointloginaccountbinding_home_verify";
                                break;
                            case 2:
                                eventLabel = "app_jointloginaccountbinding_home_notreceived";
                                break;
                            case 3:
                                eventLabel = "app_jointloginaccountbinding_imageauthcode_change";
                                break;
                            case 4:
                                eventLabel = "app_jointloginaccountbinding_imageauthcode_confirm";
                                break;
                            case 5:
                                eventLabel = "app_jointloginaccountbinding_imageauthcode_cancel";
                                break;
                        }
                        return eventLabel;
                    }
                };
                break;
            case BIND_TYPE_LOGIN:
                impl = new CaptchaPresenter.SAStatisticImpl() {
                    @Override
                    protected String scenarioToEventLabel(int scenario) {
                        String eventLabel = "";
                        switch (scenario) {
                            case 1:
                                eventLabel = "app_loginaccountbinding_home_verify";
                                break;
                            case 2:
                                eventLabel = "app_loginaccountbinding_home_notreceived";
                                break;
                            // The plain-login flow has no events for scenarios 3 to 5, so they map
                            // to an empty string.
                            case 3:
                                eventLabel = "";
                                break;
                            case 4:
                                eventLabel = "";
                                break;
                            case 5:
                                eventLabel = "";
                                break;
                        }
                        return eventLabel;
                    }
                };
                break;
        }
        return impl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base activity's setup falls inside it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then leaves the handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // This override and the ones below wrap the super call with begin and end tracing calls
        // made under this class's name.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
