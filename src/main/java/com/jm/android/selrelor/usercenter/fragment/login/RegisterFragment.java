/*
 * Drives the phone registration screen. The phone, code and password fields are watched, so each
 * edit re-validates them and switches the register button and the send-code tip on or off. Sending
 * a code, the not-received path and the captcha dialogs are handed to a CaptchaPresenter and a
 * CaptchaDialogHelper, which initPages creates. The register button validates again with the
 * second check argument true, encodes the password and passes phone, encoded password and code to
 * the RegisterPresenter. Results come back through the RegisterView callbacks, which forward to
 * the captcha presenter, the dialog helper or the hosting login activity.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;
import com.jm.android.selrelor.pojo.RegisterRsp;
import com.jm.android.selrelor.presenter.usercenter.login.CaptchaPresenter;
import com.jm.android.selrelor.presenter.usercenter.login.RegisterPresenter;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.SimpleTextWatcher;
import com.jm.android.selrelor.view.usercenter.login.RegisterView;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

/**
 * 注册页面
 */
public class RegisterFragment extends BaseLoginFragment<RegisterPresenter> implements RegisterView {

    @BindView(R.id.user_name)
    SelreLorCompoundEditText userName;
    @BindView(R.id.user_name_tip)
    TextView userNameTip;
    @BindView(R.id.codes)
    SelreLorCompoundEditText codes;
    @BindView(R.id.codes_tip)
    TextView codesTip;
    @BindView(R.id.password)
    SelreLorCompoundEditText password;
    @BindView(R.id.register_agreement)
    TextView agreement;
    @BindView(R.id.register_btn)
    View registerBtn;
    @BindView(R.id.divider_title)
    TextView dividerTitle;

    /**
     * Both stay null until initPages runs, which is why every captcha callback and click handler
     * below checks them for null and then does nothing.
     */
    private CaptchaPresenter<RegisterView> mCaptchaPresenter;
    private CaptchaDialogHelper mHelper;

    /**
     * Address that the agreement link opens in ImgURLActivity; it is separate from the localized
     * agreement text shown in the view.
     */
    private static final String URL_PROTOCOL = "http://i.mall.example/m/account/protocol";

    public RegisterFragment() {
    }

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void initPages() {
        // The classic tracker is keyed by the page tag from getStatisticTag, and the second
        // tracker maps each captcha scenario number to an event label.
        mCaptchaPresenter = new CaptchaPresenter<>(new CaptchaPresenter.ClassicStatisticImpl(getStatisticTag()), new CaptchaPresenter.SAStatisticImpl() {
            @Override
            protected String scenarioToEventLabel(@CaptchaPresenter.CaptchaStatistics.Scenario int scenario) {
                // Scenarios outside 1 to 5 reach default and return this empty label; for example
                // scenario 3 yields the image captcha change label.
                String label = "";
                switch (scenario) {
                    case 1:
                        label = "app_registration_home_verify";
                        break;
                    case 2:
                        label = "app_registration_home_notreceived";
                        break;
                    case 3:
                        label = "app_registration_imageauthcode_change";
                        break;
                    case 4:
                        label = "app_registration_imageauthcode_confirm";
                        break;
                    case 5:
                        label = "app_registration_imageauthcode_cancel";
                        break;

                    default:
                        break;
                }

                return label;
            }
        });
        mHelper = new CaptchaDialogHelper(mCaptchaPresenter);


        // Registers the captcha presenter with the base fragment in addition to the
        // RegisterPresenter from createPresenter.
        addPresenter(mCaptchaPresenter);

        // Button and tip states are not computed here; they keep their layout state until the
        // first edit triggers the watchers.
        initEditText();
        password.setPasswordVisibilityChangedListener(new SelreLorCompoundEditText.OnPasswordVisibilityChangedListener() {
            @Override
            public void onPasswordVisibilityChanged(boolean visible) {
                StatisticsTracker.trackEvent(visible ?
                        "app_registration_home_showpassword" : "app_registration_home_hidepassword", null, getUserCenterActivity());
            }
        });
        final String agreementHint = getContext().getString(R.string.user_center_register_agreement_hint);
        final String agreementUrl = getContext().getString(R.string.user_center_register_agreement);
        // Places the agreement name in book-title brackets after the hint, so hint H and name N
        // give the text H《N》.
        final String agreementTitle = String.format("%s《%s》", agreementHint, agreementUrl);
        agreement.setText(agreementTitle);

        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsTracker.trackPageEvent(getActivity(), "注册页面", "用户协议点击量", true);
                StatisticsTracker.trackEvent("app_registration_home_useragreement", null, getUserCenterActivity());
                intentImgUrlActivity();
            }
        });
        // The not-received tip starts hidden; it is passed to the captcha presenter once a code
        // has been sent.
        codesTip.setVisibility(View.GONE);

        dividerTitle.setText(getString(R.string.text_user_phone_register));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_layotu;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Counts a page view only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            StatisticsTracker.trackPageEvent(getActivity(), "注册页面", "注册页面", true);
        }
    }

    final void intentImgUrlActivity() {
        Intent intent = new Intent(getContext(), ImgURLActivity.class);
        intent.putExtra(ImgURLActivity.urlExtraKey, URL_PROTOCOL);
        startActivity(intent);
    }

    /**
     * The three checks run with the second argument false and short-circuit, so a bad phone number
     * skips the password and code checks; the button is enabled only when all three pass.
     */
    final void checkRegisterEnable() {

        String userNameStr = getTextViewString(userName.getEditText());
        String passwordStr = getTextViewString(password.getEditText());
        String codesStr = getTextViewString(codes.getEditText());

        if (checkPhoneNum(userNameStr, false)
                && checkPassword(passwordStr, false)
                && checkCodes(codesStr, false)) {
            registerBtn.setEnabled(true);
        } else {
            registerBtn.setEnabled(false);
        }

    }

    private void initEditText() {
        // Only the phone field also calls checkVerifyEnable, since the send-code tip depends on
        // the number alone.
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
     * Enables the send-code tip only while the current number passes checkPhoneNum.
     */
    final void checkVerifyEnable() {
        String userNameStr = getTextViewString(userName.getEditText());
        userNameTip.setEnabled(checkPhoneNum(userNameStr, false));
    }

    @OnClick(R.id.user_name_tip)
    void userNameClicked() {
        // Does nothing before initPages has created the presenter; otherwise the presenter handles
        // sending a code to the typed number.
        if (mCaptchaPresenter != null) {
            mCaptchaPresenter.onSendCaptchaClicked(getCurrentMobileNumber());
        }
    }

    @OnClick(R.id.codes_tip)
    void codesClicked() {
        if (mCaptchaPresenter != null) {
            mCaptchaPresenter.onCaptchaNotReceived(getCurrentMobileNumber());
        }
    }

    @OnClick(R.id.register_btn)
    void controlViewClicked() {
        StatisticsTracker.trackPageEvent(getActivity(), "注册页面", "注册按钮点击量", true);
        StatisticsTracker.trackEvent("app_registration_home_registration", null, getUserCenterActivity());
        String uName = getTextViewString(userName.getEditText());
        String code = getTextViewString(codes.getEditText());
        String pw = getTextViewString(password.getEditText());

        // Re-validates with the second argument true, in the same order as checkRegisterEnable, so
        // the first failing field stops the chain.
        if (checkPhoneNum(uName, true)
                && checkPassword(pw, true)
                && checkCodes(code, true)) {
            String md5Pwd = encryptPassword(pw);
            // An empty result from encryptPassword aborts registration and shows the network error
            // message instead of sending the request.
            if (!TextUtils.isEmpty(md5Pwd)) {
                getPresenter().register(uName, md5Pwd, code);
            } else {
                toastMessage(getString(R.string.user_center_network_error));
            }
        }

    }

    @Override
    public void onRegisterSuccess(RegisterRsp rsp) {
        // The success count is tracked even when no login activity is attached to receive the
        // response.
        StatisticsTracker.trackPageEvent(getActivity(), "注册页面", "注册成功量", true);
        if (getLoginActivity() != null) {
            getLoginActivity().onRegisterSuccess(rsp);
        }
    }

    @Override
    public boolean checkAccountAcceptable(String account) {
        // Reports false while the captcha presenter does not exist yet.
        return mCaptchaPresenter != null && mCaptchaPresenter.checkAccountAcceptable(account);
    }

    @Override
    public void dismissImageCaptchaDialog() {
        if (mHelper != null) {
            mHelper.dismissImageCaptchaDialog();
        }
    }

    @Override
    public void onCaptchaSentSuccess(int waitingDuration, boolean needImageCaptcha, int callPriority, boolean isUseVoiceType, int captchaType) {
        if (mCaptchaPresenter != null) {
            // Hands the presenter the phone field, send-code tip, code input and not-received tip
            // together with the send parameters, so it can update all of them.
            mCaptchaPresenter.onCaptchaSentSuccess(userName, userNameTip, codes.getEditText(), codesTip, waitingDuration, needImageCaptcha, callPriority, isUseVoiceType, captchaType);
        }
    }

    @Override
    public void onCaptchaSentFailed() {
        if (mCaptchaPresenter != null) {
            mCaptchaPresenter.onCaptchaSendFailed(userNameTip);
        }
    }

    @Override
    public void showGeeTestDialog(String mobile, String code, boolean flag, GtDialog.GtListener listener) {
        if (mHelper != null) {
            mHelper.showGeeTestDialog(mobile, code, flag, listener);
        }
    }

    @Override
    public void showImageCaptchaDialog() {
        if (mHelper != null) {
            mHelper.showImageCaptchaDialog();
        }
    }

    @Override
    public boolean isImageCaptchaDialogShowing() {
        // False before initPages has created the helper.
        return mHelper != null && mHelper.isImageCaptchaDialogShowing();
    }

    @Override
    public void displayImageCaptcha(String imageCaptchaUrl) {
        if (mHelper != null) {
            mHelper.displayImageCaptcha(imageCaptchaUrl);
        }
    }

    @Override
    public String getCurrentMobileNumber() {
        // The user name field holds the mobile number, so captcha requests use its current text.
        return getTextViewString(userName.getEditText());
    }

    @Override
    public String getCaptchaRequestFrom() {
        return "mobile_app_sign_up";
    }

    @Override
    public String getStatisticTag() {
        return "注册页面";
    }
}
