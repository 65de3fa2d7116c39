/*
 * Registration screen with phone number, SMS code and password fields, an agreement link and a
 * register button. Text watchers re-check the inputs on every edit to enable or disable the
 * register button and the send-code tip. Captcha sending and its dialogs go through a
 * CaptchaPresenter and a CaptchaDialogHelper that are built in initPages. A valid submit encrypts
 * the password and passes it to RegisterPresenter. The RegisterView callbacks mostly forward to
 * those captcha objects, and each checks them for null first because they exist only after
 * initPages.
 */
package com.selrelor.login.loginbiz.activities.login.register;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.SimpleTextWatcher;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.R2;
import com.selrelor.login.loginbiz.activities.login.BaseLoginFragment;
import com.selrelor.login.loginbiz.pojo.RegisterRsp;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.usercenter.lib.captcha.CaptchaDialogHelper;
import com.selrelor.usercenter.lib.captcha.CaptchaPresenter;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @描述 用户注册
 */
public class RegisterFragment extends BaseLoginFragment<RegisterPresenter> implements RegisterView {

    @BindView(R2.id.user_name)
    SelreLorCompoundEditText userName;
    @BindView(R2.id.user_name_tip)
    TextView userNameTip;
    @BindView(R2.id.codes)
    SelreLorCompoundEditText codes;
    @BindView(R2.id.codes_tip)
    TextView codesTip;
    @BindView(R2.id.lg_password)
    SelreLorCompoundEditText password;
    @BindView(R2.id.register_agreement)
    TextView agreement;
    @BindView(R2.id.register_btn)
    View registerBtn;
    @BindView(R2.id.divider_title)
    TextView dividerTitle;
    /**
     * Stays null until initPages runs, which is why every use below checks it.
     */
    private CaptchaPresenter<RegisterView> mCaptchaPresenter;
    private CaptchaDialogHelper mHelper;

    /**
     * Opened through Router when the agreement text is tapped.
     */
    private static final String URL_PROTOCOL = "http://account.example/m/account/protocol";

    public RegisterFragment() {
    }

    public static RegisterFragment newInstance() {
        RegisterFragment fragment = new RegisterFragment();
        return fragment;
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void initPages() {
        // Two statistics sinks are used: the classic one tagged with getStatisticTag, and a
        // Sensors one that maps scenario numbers to event labels.
        mCaptchaPresenter = new CaptchaPresenter<RegisterView>(new CaptchaPresenter.ClassicStatisticImpl(getStatisticTag()),
                new CaptchaPresenter.SAStatisticImpl() {
                    @Override
                    protected String scenarioToEventLabel(int scenario) {
                        // Any scenario outside 1 to 5 falls through and returns this empty label.
                        String eventLabel = "";
                        switch (scenario) {
                            case 1:
                                eventLabel = "app_registration_home_verify";
                                break;
                            case 2:
                                eventLabel = "app_registration_home_notreceived";
                                break;
                            case 3:
                                eventLabel = "app_registration_imageauthcode_change";
                                break;
                            case 4:
                                eventLabel = "app_registration_imageauthcode_confirm";
                                break;
                            case 5:
                                eventLabel = "app_registration_imageauthcode_cancel";
                                break;
                            default:
                                break;
                        }
                        return eventLabel;
                    }
                });
        mHelper = new CaptchaDialogHelper(mCaptchaPresenter);
        addPresenter(mCaptchaPresenter);
        initEditText();
        // Joins the two resource strings in the form hint《agreement》. For hint "X" and agreement
        // "Y", the text is "X《Y》".
        String str = "%s" + "《%s》";
        str = String.format(str, getContext().getString(R.string.lg_register_agreement_hint), getContext().getString(R.string.lg_register_agreement));
        agreement.setText(str);
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter/exit and trackViewOnClick calls wrap the real work with click
                // instrumentation. The page view, the event and the navigation sit between them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                AnalyticsTracker.trackPageView(getActivity(), "注册页面", "用户协议点击量", true);
                AnalyticsTracker.trackSensorsEvent("app_registration_home_useragreement", null, getUserCenterActivity());
                intentImgUrlActivity();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The "code not received" tip starts hidden. codesTip is later passed to the captcha
        // presenter in onCaptchaSentSuccess.
        codesTip.setVisibility(View.GONE);
        dividerTitle.setText(getString(R.string.lg_text_user_phone_register));
    }

    @Override
    public int getLayoutId() {
        return R.layout.lg_fragment_register;
    }

    @Override
    public void onHiddenChanged(boolean hid) {
        super.onHiddenChanged(hid);
        if (!hid) {
            AnalyticsTracker.trackPageView(getActivity(), "注册页面", "注册页面", true);
        }
    }

    private void intentImgUrlActivity() {
        Router.create(URL_PROTOCOL).start(getContext());
    }

    /**
     * Passes false to each checker, where a submit passes true. The checks short-circuit, so the
     * button is enabled only when phone, password and code all pass.
     */
    private void checkRegisterEnable() {
        String inputPhone = getTextViewString(userName.getEditText());
        String inputPassword = getTextViewString(password.getEditText());
        String inputCodes = getTextViewString(codes.getEditText());

        if (checkPhoneNum(inputPhone, false)
                && checkPassword(inputPassword, false)
                && checkCodes(inputCodes, false)) {
            registerBtn.setEnabled(true);
        } else {
            registerBtn.setEnabled(false);
        }
    }

    private void initEditText() {
        // Only edits to the phone field also re-check the send-code tip, because that tip depends
        // on the phone alone.
        userName.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkRegisterEnable();
                checkVerifyEnable();
            }

        });

        password.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkRegisterEnable();
            }
        });

        codes.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkRegisterEnable();
            }
        });
    }

    /**
     * The send-code tip is clickable only while the current phone text passes checkPhoneNum.
     */
    private void checkVerifyEnable() {
        String inputPhone = getTextViewString(userName.getEditText());
        userNameTip.setEnabled(checkPhoneNum(inputPhone, false));
    }

    /**
     * Records the verify event and asks the captcha presenter to send a code to the phone number
     * as typed. Before initPages the tap does nothing.
     */
    @OnClick(R2.id.user_name_tip)
    void userNameClicked() {
        if (null != mCaptchaPresenter) {
            AnalyticsTracker.trackSensorsEvent("app_registration_home_verify", null, getUserCenterActivity());
            mCaptchaPresenter.onSendCaptchaClicked(getCurrentMobileNumber());
        }
    }

    @OnClick(R2.id.codes_tip)
    void codesClicked() {
        if (null != mCaptchaPresenter) {
            mCaptchaPresenter.onCaptchaNotReceived(getCurrentMobileNumber());
        }
    }

    /**
     * Validates again with true, because the button state may be stale. An empty ciphertext from
     * encryptPassword shows the network-error toast and sends nothing; otherwise the presenter
     * receives the phone, the ciphertext and the code.
     */
    @OnClick(R2.id.register_btn)
    void controlViewClicked() {
        AnalyticsTracker.trackPageView(getActivity(), "注册页面", "注册按钮点击量", true);
        AnalyticsTracker.trackSensorsEvent("app_registration_home_registration", null, getUserCenterActivity());
        String inputPhone = getTextViewString(userName.getEditText());
        String inputCodes = getTextViewString(codes.getEditText());
        String inputPassword = getTextViewString(password.getEditText());

        if (checkPhoneNum(inputPhone, true) &&
                checkPassword(inputPassword, true) &&
                checkCodes(inputCodes, true)) {
            String ciphertext = encryptPassword(inputPassword);
            if (TextUtils.isEmpty(ciphertext)) {
                toastMessage(getString(R.string.lg_user_center_network_error));
            } else {
                getPresenter().register(inputPhone, ciphertext, inputCodes);
            }
        }
    }


    /**
     * Called by RegisterPresenter on result code 0. It forwards to the login activity only when
     * one is present, and it records both statistics either way.
     */
    @Override
    public void onRegisterSuccess(RegisterRsp registerRsp) {
        AnalyticsTracker.trackPageView(getActivity(), "注册页面", "注册成功量", true);
        if (getLoginActivity() != null) {
            getLoginActivity().onRegisterSuccess(registerRsp);
        }
        AnalyticsTracker.trackSensorsEvent("app_phoneregistration_success", null, getUserCenterActivity());
    }

    /**
     * Returns false while the captcha presenter does not exist yet.
     */
    @Override
    public boolean checkAccountAcceptable(String accountStr) {
        return (null != mCaptchaPresenter) && (mCaptchaPresenter.checkAccountAcceptable(accountStr));
    }

    @Override
    public void dismissImageCaptchaDialog() {
        if (null != mHelper) {
            mHelper.dismissImageCaptchaDialog();
        }
    }

    /**
     * Passes the actual field and tip views along with the timing values, so the captcha presenter
     * can update them directly.
     */
    @Override
    public void onCaptchaSentSuccess(int captchaLength, boolean canSendAgain, int reSendIntervalSeconds,
                                     boolean canCallHotLine, int hotLineDelaySeconds) {
        if (null != mCaptchaPresenter) {
            mCaptchaPresenter.onCaptchaSentSuccess(userName, userNameTip, codes.getEditText(),
                    codesTip, captchaLength, canSendAgain, reSendIntervalSeconds, canCallHotLine, hotLineDelaySeconds);
        }
    }

    @Override
    public void onCaptchaSentFailed() {
        if (null != mCaptchaPresenter) {
            mCaptchaPresenter.onCaptchaSendFailed(userNameTip);
        }
    }

    @Override
    public void showGeeTestDialog(String gt, String challenge, boolean newFailback, GtDialog.GtListener gtListener) {
        if (null != mHelper) {
            mHelper.showGeeTestDialog(gt, challenge, newFailback, gtListener);
        }
    }

    @Override
    public void showImageCaptchaDialog() {
        if (null != mHelper) {
            mHelper.showImageCaptchaDialog();
        }
    }

    @Override
    public boolean isImageCaptchaDialogShowing() {
        return (null != mHelper) && (mHelper.isImageCaptchaDialogShowing());
    }

    @Override
    public void displayImageCaptcha(String url) {
        if (null != mHelper) {
            mHelper.displayImageCaptcha(url);
        }
    }

    /**
     * Returns the raw phone field text, the same value the send and not-received handlers use.
     */
    @Override
    public String getCurrentMobileNumber() {
        return getTextViewString(userName.getEditText());
    }

    /**
     * A fixed source string returned for captcha requests made from this screen.
     */
    @Override
    public String getCaptchaRequestFrom() {
        return "mobile_app_sign_up";
    }

    /**
     * The same tag is used for the classic captcha statistics and for this page's page-view
     * records.
     */
    @Override
    public String getStatisticTag() {
        return "注册页面";
    }
}
