/*
 * Screen that binds a mobile number to an account, either after a third-party login (carrying ext
 * info and a site name) or after a regular login. Callers build the launch Intent with
 * createIntent, and initPages reads those extras back, builds a CaptchaPresenter with two
 * statistics hooks chosen by bind type, and wires the phone and captcha fields so the send and
 * submit buttons enable only for plausible input. Submitting hands the trimmed captcha to the
 * BindPhonePresenter, which answers through onExtBindSuccess, onBindSuccess or onBindFailed; both
 * success paths set a result code and finish. Captcha callbacks from the view interface are
 * forwarded to mCaptchaPresenter and mHelper, which stay null until initPages has run.
 */
package com.jm.android.selrelor.usercenter;

import butterknife.ButterKnife;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.NewExtConnectInfoHandler;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;
import com.jm.android.selrelor.presenter.usercenter.login.BindPhonePresenter;
import com.jm.android.selrelor.presenter.usercenter.login.CaptchaPresenter;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.SimpleTextWatcher;
import com.jm.android.selrelor.tools.UrlRouter;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.fragment.login.CaptchaDialogHelper;
import com.jm.android.selrelor.usercenter.util.UcSchemes;
import com.jm.android.selrelor.view.usercenter.login.BindPhoneView;
import com.jm.android.jumeisdk.NetworkUtils;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends UserCenterBaseActivity<BindPhonePresenter> implements BindPhoneView {
    /**
     * Marker annotation for bind-type ints; it declares no members, so it restricts nothing at run
     * time.
     */
    private @interface BindType {
    }

    /**
     * The two bind modes; they pick the captcha request source, the statistics tags and which
     * presenter submit method runs.
     */
    public static final int BIND_TYPE_EXT_LOGIN = 1;
    public static final int BIND_TYPE_LOGIN = 2;

    /**
     * Intent extra keys written by createIntent and read back by parseIntentExtras; both sides
     * must use these same constants.
     */
    public static final String EXTRA_USER_NAME = "username";
    public static final String EXTRA_AVATAR = "avatar";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "desc";
    public static final String EXTRA_EXT_INFO = "ext_info";
    public static final String EXTRA_SITE_NAME = "site_name";
    public static final String EXTRA_BIND_TYPE = "bindType";

    /**
     * @param extInfo 用于第三方登录绑定手机号
     */
    public static Intent createIntent(Context context, String userName, String avatar,
                                      String title, String description, String extInfo,
                                      String siteName) {
        // Third-party variant: fixes the type to BIND_TYPE_EXT_LOGIN, so submit goes through
        // submitExtBind with extInfo and siteName.
        return createIntent(context, userName, avatar, title, description, extInfo, siteName, BIND_TYPE_EXT_LOGIN);
    }

    public static Intent createIntent(Context context, String userName, String avatar,
                                      String title, String description) {
        // Regular-login variant: extInfo and siteName are null, and the default submit branch does
        // not read them.
        return createIntent(context, userName, avatar, title, description, null, null, BIND_TYPE_LOGIN);
    }

    public static Intent createIntent(Context context, String userName, String avatar,
                                      String title, String description, String extInfo,
                                      String siteName, @BindType int bindType) {
        // The Intent targets this activity explicitly, and every extra is put even when its value
        // is null.
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(BindPhoneActivity.EXTRA_USER_NAME, userName);
        intent.putExtra(BindPhoneActivity.EXTRA_AVATAR, avatar);
        intent.putExtra(BindPhoneActivity.EXTRA_TITLE, title);
        intent.putExtra(BindPhoneActivity.EXTRA_DESCRIPTION, description);
        intent.putExtra(BindPhoneActivity.EXTRA_EXT_INFO, extInfo);
        intent.putExtra(BindPhoneActivity.EXTRA_SITE_NAME, siteName);
        intent.putExtra(BindPhoneActivity.EXTRA_BIND_TYPE, bindType);
        return intent;
    }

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
     * Copies of the launch extras, filled by parseIntentExtras inside initPages; each is null when
     * the caller passed null.
     */
    String mUserName;
    String mAvatarUrl;
    String mTitle;
    String mDescription;
    String mExtInfo;
    String mSiteName;
    @BindType
    int mBindType;

    /**
     * 用户是否正在进行绑定操作
     */
    boolean mIsBinding = false;

    CaptchaPresenter<BindPhoneView> mCaptchaPresenter; // 图形验证码对话框相关
    /**
     * Shows and dismisses the image and GeeTest captcha dialogs for mCaptchaPresenter; null before
     * initPages, hence the null checks in the dialog methods.
     */
    private CaptchaDialogHelper mHelper;


    /**
     * Request code passed along with the set-username route and matched in onActivityResult.
     */
    private static final int INTENT_FOR_CHANGE_NAME = 0x0BB9;

    private void parseIntentExtras(Intent intent) {
        mUserName = intent.getStringExtra(EXTRA_USER_NAME);
        mAvatarUrl = intent.getStringExtra(EXTRA_AVATAR);
        mTitle = intent.getStringExtra(EXTRA_TITLE);
        mDescription = intent.getStringExtra(EXTRA_DESCRIPTION);
        mExtInfo = intent.getStringExtra(EXTRA_EXT_INFO);
        mSiteName = intent.getStringExtra(EXTRA_SITE_NAME);
        // A missing bind-type extra falls back to BIND_TYPE_EXT_LOGIN.
        mBindType = intent.getIntExtra(EXTRA_BIND_TYPE, BIND_TYPE_EXT_LOGIN);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_bind_phone;
    }

    /**
     * Third-party bind succeeded: clears mIsBinding, optionally opens the set-username page when
     * need_set_nick_name is exactly "1", then always sets a result and finishes.
     */
    @Override
    public void onExtBindSuccess(NewExtConnectInfoHandler handler) {
        mIsBinding = false;
        showMessage(R.string.uc_bind_phone_msg_bind_success);

        // 绑定第三方是否需要设置用户名
        if ("1".equals(handler.need_set_nick_name)) {
            // The route carries INTENT_FOR_CHANGE_NAME as its request code plus the server's
            // nickname and title text for prefilling.
            UrlRouter.open(this, UcSchemes.getSelrelorMallLink(UrlRouter.RouteTarget.Login.LOGIN_SET_USERNAME, INTENT_FOR_CHANGE_NAME
                            , "need_from", "第三方登录"
                            , "requestCode", SetUserNameActivity.CODE_REQUEST_BIND,
                    "nickName", handler.nickname,
                    "title_desc", handler.titleDesc
            ));
        }


        // 有页面信息时随结果一并返回
        if (!TextUtils.isEmpty(handler.pageText)) {
            // When the handler carries page text, result 15014 returns page_text, page_url and
            // text to the caller; with empty or null page text the caller gets plain 15013.
            Intent intent = new Intent();
            intent.putExtra("page_text", handler.pageText);
            intent.putExtra("page_url", handler.pageUrl);
            intent.putExtra("text", handler.text);

            setResult(15014, intent);
            finish();
        } else {
            setResult(15013);
            finish();
        }
    }

    /**
     * Regular bind succeeded: returns 15013 with no extras and closes the screen.
     */
    @Override
    public void onBindSuccess() {
        setResult(15013);
        finish();
    }

    /**
     * Resets the flag that the submit click sets.
     */
    @Override
    public void onBindFailed() {
        mIsBinding = false;
    }

    /**
     * Returns false until initPages creates mCaptchaPresenter; after that the presenter decides.
     */
    @Override
    public boolean checkAccountAcceptable(String account) {
        return mCaptchaPresenter != null && mCaptchaPresenter.checkAccountAcceptable(account);
    }

    /**
     * Source tag sent with captcha requests; any bind type other than BIND_TYPE_EXT_LOGIN gets the
     * regular one.
     */
    @Override
    public String getCaptchaRequestFrom() {
        return mBindType == BIND_TYPE_EXT_LOGIN ? "mobile_app_ext_bind" : "mobile_bind";
    }

    @Override
    public void showImageCaptchaDialog() {
        if (mHelper != null) {
            mHelper.showImageCaptchaDialog();
        }
    }

    /**
     * Reports false while the helper does not exist yet.
     */
    @Override
    public boolean isImageCaptchaDialogShowing() {
        return mHelper != null ? mHelper.isImageCaptchaDialogShowing() : false;
    }

    /**
     * Page tag used by event tracking and by the classic captcha statistics; an unknown bind type
     * yields an empty string.
     */
    @Override
    public String getStatisticTag() {
        String statTag = "";
        switch (mBindType) {
            case BIND_TYPE_EXT_LOGIN:
                statTag = "第三方登录帐号绑定页面";
                break;
            case BIND_TYPE_LOGIN:
                statTag = "登录—账号绑定页\u2faf";
                break;
            default:
                break;
        }
        return statTag;
    }

    /**
     * Hands the presenter the phone field, send button, captcha input and not-received link, so it
     * can update those views using the retry count, request limit, voice-captcha flag and delay.
     */
    @Override
    public void onCaptchaSentSuccess(int retryCaptchaCount, boolean showGeeTestDialog, int maxRequestCount, boolean allowVoiceCaptcha, int delayTime) {
        if (mCaptchaPresenter != null) {
            mCaptchaPresenter.onCaptchaSentSuccess(mEdtPhoneNumber, mBtnSendCaptcha, mEdtCaptcha.getEditText(),
                    mTvCaptchaNotReceived, retryCaptchaCount, showGeeTestDialog, maxRequestCount, allowVoiceCaptcha, delayTime);
        }
    }

    @Override
    public void onCaptchaSentFailed() {
        if (mCaptchaPresenter != null) {
            mCaptchaPresenter.onCaptchaSendFailed(mBtnSendCaptcha);
        }
    }

    @Override
    public void showGeeTestDialog(String gt, String challenge, boolean newCaptcha, GtDialog.GtListener listener) {
        if (mHelper != null) {
            mHelper.showGeeTestDialog(gt, challenge, newCaptcha, listener);
        }
    }

    @Override
    public void dismissImageCaptchaDialog() {
        if (mHelper != null) {
            mHelper.dismissImageCaptchaDialog();
        }
    }

    /**
     * Loads the image only while the dialog is open; a URL that arrives after dismissal is
     * dropped.
     */
    @Override
    public void displayImageCaptcha(String captchaUrl) {
        if (isImageCaptchaDialogShowing() && mHelper != null) {
            mHelper.displayImageCaptcha(captchaUrl);
        }
    }

    /**
     * Returns the raw, untrimmed text, unlike refreshBindButtonStatus, which trims.
     */
    @Override
    public String getCurrentMobileNumber() {
        return mEdtPhoneNumber.getText().toString();
    }

    @Override
    public void initPages() {
        // Views must be bound first because every later step touches them, and extras must be
        // parsed before getStatisticTag is called, since the tag depends on mBindType.
        ButterKnife.bind(this);
        parseIntentExtras(getIntent());

        StatisticsTracker.trackEvent(this, getStatisticTag(), "账号绑定页\u2faf", true);
        // Null for a bind type other than the two known ones.
        CaptchaPresenter.SAStatisticImpl saStatisticImpl = createSAStatImpl(mBindType);
        // Classic statistics reuse the page tag and override only the label for scenario 1; every
        // other scenario keeps the parent's label.
        mCaptchaPresenter = new CaptchaPresenter<>(new CaptchaPresenter.ClassicStatisticImpl(getStatisticTag()) {
            @Override
            protected String scenarioToEventLabel(@CaptchaPresenter.CaptchaStatistics.Scenario int scenario) {
                switch (scenario) {
                    case 1:
                        return "验证";
                    default:
                        return super.scenarioToEventLabel(scenario);
                }
            }
        }, saStatisticImpl);
        // The helper wraps the same presenter instance, so dialog actions and captcha state stay
        // in one place.
        mHelper = new CaptchaDialogHelper(mCaptchaPresenter);
        addPresenter(mCaptchaPresenter);


        // Heading priority is the title, then the formatted user name, else the view is hidden;
        // for example a null title with user name "abc" shows the formatted string containing
        // "abc".
        if (!TextUtils.isEmpty(mTitle)) {
            mTvUserName.setText(mTitle);
        } else if (!TextUtils.isEmpty(mUserName)) {
            mTvUserName.setText(getString(R.string.uc_bind_phone_user_name, mUserName));
        } else {
            mTvUserName.setVisibility(View.GONE);
        }

        // An empty description leaves the text set in the layout.
        if (!TextUtils.isEmpty(mDescription)) {
            mTvDescription.setText(mDescription);
        }

        // Without a URL the avatar becomes INVISIBLE rather than GONE, so it still keeps its
        // space.
        if (!TextUtils.isEmpty(mAvatarUrl)) {
            ImageLoader.getInstance().display(mAvatarUrl, mCivAvatar);
        } else {
            mCivAvatar.setVisibility(View.INVISIBLE);
        }

        // 禁掉发送验证码
        mBtnSendCaptcha.setEnabled(false);

        // Send enables at 11 or more characters, counted untrimmed, and every edit also rechecks
        // the submit button.
        mEdtPhoneNumber.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mBtnSendCaptcha.setEnabled(s.length() >= 11);
                refreshBindButtonStatus();
            }
        });

        // Captcha edits only affect the submit button.
        mEdtCaptcha.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshBindButtonStatus();
            }
        });

        // 发送验证码
        mBtnSendCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the untrimmed number; acceptance is left to the presenter.
                mCaptchaPresenter.onSendCaptchaClicked(getCurrentMobileNumber());
            }
        });

        // 提交绑定
        mBtnSubmitBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the request starts, and only the two failure and
                // ext-success callbacks clear it.
                mIsBinding = true;
                StatisticsTracker.trackEvent(getUserCenterActivity(), getStatisticTag(),
                        "\u2f74即绑定登录", true);
                // Leading and trailing spaces are stripped before the captcha is sent.
                String captcha = mEdtCaptcha.getText().toString().trim();
                // Only BIND_TYPE_EXT_LOGIN sends the site name and ext info; every other value,
                // unknown ones included, takes the regular submit with false.
                switch (mBindType) {
                    case BIND_TYPE_EXT_LOGIN:
                        StatisticsTracker.trackEvent("app_jointloginaccountbinding_home_immediatelybindinglogin", null, getUserCenterActivity());
                        getPresener().submitExtBind(captcha, mSiteName, mExtInfo);
                        break;
                    default:
                        StatisticsTracker.trackEvent("app_loginaccountbinding_home_immediatelybindinglogin", null, getUserCenterActivity());
                        getPresener().submitBind(captcha, false);
                        break;
                }
            }
        });

        // 收不到验证码
        mTvCaptchaNotReceived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCaptchaPresenter.onCaptchaNotReceived(getCurrentMobileNumber());
            }
        });

        mTvUseExistAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the associate-account screen on top; this screen stays open underneath.
                startActivity(AssociateAccountActivity.createIntent(getUserCenterActivity()));
            }
        });
    }

    /**
     * Logs a generic back event and a type-specific one, then does the default back handling, so
     * no result code is set.
     */
    @Override
    public void onBackPressed() {
        StatisticsTracker.trackEvent(this, getStatisticTag(), "返回", true);
        switch (mBindType) {
            case BIND_TYPE_EXT_LOGIN:
                StatisticsTracker.trackEvent("app_jointloginaccountbinding_home_return", null, this);
                break;
            case BIND_TYPE_LOGIN:
                StatisticsTracker.trackEvent("app_loginaccountbinding_home_return", null, this);
                break;
            default:
                break;
        }
        super.onBackPressed();
    }

    /**
     * Both 15012 and the set-username request code close this screen with 15013; any other code is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 15012:
                setResult(15013);
                finish();
                break;
            case INTENT_FOR_CHANGE_NAME:
                setResult(15013);
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    public BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    /**
     * Submit enables only when the trimmed captcha has at least 4 characters and the trimmed
     * mobile passes isPhoneNumber and is exactly 11 long; for example " 1234 " with an accepted
     * 11-digit number enables it, while "123" does not.
     */
    final void refreshBindButtonStatus() {
        String captcha = mEdtCaptcha.getText().toString().trim();
        String mobile = mEdtPhoneNumber.getText().toString().trim();
        mBtnSubmitBind.setEnabled(captcha.length() >= 4 &&
                NetworkUtils.isPhoneNumber(mobile) && mobile.length() == 11);
    }

    /**
     * Maps scenario ints to event names per bind type: the ext type covers scenarios 1 to 5, the
     * regular type only 1 and 2, and unmatched scenarios get an empty label. Any other bind type
     * returns null.
     */
    private CaptchaPresenter.SAStatisticImpl createSAStatImpl(@BindType int bindType) {
        CaptchaPresenter.SAStatisticImpl saStatImpl = null;
        switch (bindType) {
            case BIND_TYPE_EXT_LOGIN:
                saStatImpl = new CaptchaPresenter.SAStatisticImpl() {
                    @Override
                    protected String scenarioToEventLabel(@CaptchaPresenter.CaptchaStatistics.Scenario int scenario) {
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
                            default:
                                break;
                        }
                        return eventLabel;
                    }
                };
                break;
            case BIND_TYPE_LOGIN:
                saStatImpl = new CaptchaPresenter.SAStatisticImpl() {
                    @Override
                    protected String scenarioToEventLabel(@CaptchaPresenter.CaptchaStatistics.Scenario int scenario) {
                        String eventLabel = "";
                        switch (scenario) {
                            case 1:
                                eventLabel = "app_loginaccountbinding_home_verify";
                                break;
                            case 2:
                                eventLabel = "app_loginaccountbinding_home_notreceived";
                                break;
                            default:
                                break;
                        }
                        return eventLabel;
                    }
                };
                break;
            default:
                break;
        }
        return saStatImpl;
    }
}
