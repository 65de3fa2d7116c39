/*
 * Phone-number plus SMS-code login screen. The send-code button is enabled only while ValidUtil
 * accepts the number, and the login button only while both the number and the code pass. Sending a
 * code and the not-received link go to CaptchaPresenter, which answers through this view's
 * callbacks such as onCaptchaSentSuccess and showImageCaptchaDialog, and dialog work is delegated
 * to CaptchaDialogHelper. A login click checks the licence agreement and the code, records the
 * platform and the new-user flag on the activity, and then calls LoginWithPhonePresenter.login;
 * success returns through onLoginSuccess. Each exposure and click sends a tracking event tagged
 * with the activity's refer value.
 */
package com.selrelor.login.loginbiz.activities.login.phone;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.baselib.tools.SimpleTextWatcher;
import com.jm.android.sasdk.track.MaterialEvent;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.activities.login.LoginActivityView;
import com.selrelor.login.loginbiz.pojo.LoginRegisterMerge;
import com.selrelor.login.loginbiz.tools.ValidUtil;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.lib.captcha.CaptchaDialogHelper;
import com.selrelor.usercenter.lib.captcha.CaptchaPresenter;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;

public class LoginWithPhoneFragment extends UserCenterBaseFragment<LoginWithPhonePresenter> implements LoginWithPhoneView {

    @BindView(R.id.user_name)
    EditText mEdtPhoneNumber;
    @BindView(R.id.user_name_tip)
    TextView mTvSendCaptcha;
    @BindView(R.id.codes)
    EditText mEdtCaptcha;
    @BindView(R.id.codes_tip)
    TextView mTvCaptchaNotReceived;
    @BindView(R.id.login)
    View mBtnLogin;

    /**
     * Created in initPages and registered with addPresenter; the click handlers and dialog
     * callbacks null-check it and mHelper because both are null until then.
     */
    private CaptchaPresenter<LoginWithPhoneView> mCaptchaPresenter;
    private CaptchaDialogHelper mHelper;

    private LoginActivityView loginActivity;


    public static LoginWithPhoneFragment newInstance() {
        LoginWithPhoneFragment fragment = new LoginWithPhoneFragment();
        return fragment;
    }

    @Override
    public LoginWithPhonePresenter createPresenter() {
        return new LoginWithPhonePresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loginActivity = (LoginActivityView) activity;
    }

    @Override
    protected void initPages() {
        // Scenario numbers map to event labels, so scenario 4 yields
        // "app_smslogin_imageauthcode_confirm"; any number outside 1 to 5 yields an empty label.
        mCaptchaPresenter = new CaptchaPresenter<>(new CaptchaPresenter.ClassicStatisticImpl(getStatisticTag()), new CaptchaPresenter.SAStatisticImpl() {
            @Override
            protected String scenarioToEventLabel(int scenario) {
                String label = "";
                switch (scenario) {
                    case 1:
                        label = "app_smslogin_home_verify";
                        break;
                    case 2:
                        label = "app_smslogin_home_notreceived";
                        break;
                    case 3:
                        label = "app_smslogin_imageauthcode_change";
                        break;
                    case 4:
                        label = "app_smslogin_imageauthcode_confirm";
                        break;
                    case 5:
                        label = "app_smslogin_imageauthcode_cancel";
                        break;
                }
                return label;
            }
        });
        // The dialog helper works on the same presenter, so dialog actions and SMS requests share
        // state.
        mHelper = new CaptchaDialogHelper(mCaptchaPresenter);
        addPresenter(mCaptchaPresenter);
        initEditText();
        // Hidden at start; the view is later handed to the captcha presenter in
        // onCaptchaSentSuccess.
        mTvCaptchaNotReceived.setVisibility(View.GONE);
        // Exposure events for the send-code button and the submit button.
        MaterialEvent.viewMaterial(getContext())
                .setId("LoginRegister")
                .setName("getLoginRegisterVerifyCode")
                .setPage("LoginRegister")
                .setCustom(getLoginActivity().getRefer())
                .send();
        MaterialEvent.viewMaterial(getContext())
                .setId("LoginRegister")
                .setName("LoginRegisterSumbit")
                .setPage("LoginRegister")
                .setCustom(getLoginActivity().getRefer())
                .send();
        getLoginActivity().registerTextWatcherToResizeText(mEdtPhoneNumber);
        getLoginActivity().registerTextWatcherToResizeText(mEdtCaptcha);
        // The host's overlay decides whether to appear, and it is given the phone field.
        getLoginActivity().getOverlay().showWithPhoneIfShould(getUserCenterActivity(), mEdtPhoneNumber);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lg_fragment_login_with_phone;
    }

    /**
     * 上报“收不到验证码”曝光事件，并监听输入框变化
     */
    private void initEditText() {
        MaterialEvent.viewMaterial(getContext())
                .setId("LoginRegister")
                .setName("notReceiveLoginRegisterVerifyCode")
                .setPage("LoginRegister")
                .setCustom(getLoginActivity().getRefer())
                .send();
        // A number change re-checks both buttons, while a code change only affects the login
        // button because sending depends on the number alone.
        mEdtPhoneNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkLoginEnable();
                checkVerifyEnable();
            }
        });
        mEdtCaptcha.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkLoginEnable();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // switchH5Login checks this for null after detach.
        loginActivity = null;
    }

    private void checkLoginEnable() {
        String account = getTextViewString(mEdtPhoneNumber);
        String verifyCode = getTextViewString(mEdtCaptcha);
        // Both checks must pass; the button is drawn at 0.9 alpha when enabled and 0.6 when
        // disabled.
        boolean enable = ValidUtil.checkPhoneNum(account) && ValidUtil.checkCaptcha(verifyCode);
        mBtnLogin.setEnabled(enable);
        mBtnLogin.setAlpha(enable ? 0.9f : 0.6f);
    }

    private String getTextViewString(EditText editText) {
        return ValidUtil.getTextViewString(editText);
    }

    private void checkVerifyEnable() {
        String account = getTextViewString(mEdtPhoneNumber);
        boolean enable = ValidUtil.checkPhoneNum(account);
        // Full alpha when a valid number is present, half alpha otherwise.
        mTvSendCaptcha.setEnabled(enable);
        mTvSendCaptcha.setAlpha(enable ? 1f : 0.5f);
    }

    @OnClick(R.id.login)
    void loginClicked() {
        String phoneNum = getTextViewString(mEdtPhoneNumber);
        String code = getTextViewString(mEdtCaptcha);
        // Short-circuit order: if the licence is not agreed, the code is not checked and no login
        // starts, but the click event below is still sent.
        if (getLoginActivity().isLicenceAgree() && ValidUtil.checkCaptcha(code, this)) {
            // The captcha presenter's isNewUser value of 1 marks this login as a new registration.
            loginActivity.setNewRegisterUser(mCaptchaPresenter.isNewUser == 1);
            loginActivity.setPlatform(LoginActivityView.Platform.PHONE_SMS);
            getPresenter().login(phoneNum, code);
        }
        MaterialEvent.clickMaterial(getContext())
                .setId("LoginRegister")
                .setName("LoginRegisterSumbit")
                .setPage("LoginRegister")
                .setCustom(getLoginActivity().getRefer())
                .send();
    }

    @OnClick(R.id.codes_tip)
    void onNotReceiveClicked() {
        if (mCaptchaPresenter != null) {
            // The tracking event is sent only when the presenter exists, i.e. after initPages.
            mCaptchaPresenter.onCaptchaNotReceived(getCurrentMobileNumber());
            MaterialEvent.clickMaterial(getContext())
                    .setId("LoginRegister")
                    .setName("notReceiveLoginRegisterVerifyCode")
                    .setPage("LoginRegister")
                    .setCustom(getLoginActivity().getRefer())
                    .send();
        }
    }

    @OnClick(R.id.user_name_tip)
    void onSendCaptchaClicked() {
        if (mCaptchaPresenter != null) {
            // A financial event is reported before the SMS request is made.
            PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_login", "login_sms_validate_req");
            mCaptchaPresenter.onSendCaptchaClicked(getCurrentMobileNumber());
            MaterialEvent.clickMaterial(getContext())
                    .setId("LoginRegister")
                    .setName("getLoginRegisterVerifyCode")
                    .setPage("LoginRegister")
                    .setCustom(getLoginActivity().getRefer())
                    .send();
        }
    }

    @Override
    public void switchH5Login(String url) {
        // Stores the address on the activity before switching, so the target fragment can read it.
        if (loginActivity != null) {
            loginActivity.setH5Url(url);
            loginActivity.switchFragment(19);
        }
    }

    protected LoginActivityView getLoginActivity() {
        // Fails with IllegalStateException if the host is not a LoginActivityView, instead of the
        // ClassCastException the onAttach cast would give.
        if (!(getUserCenterActivity() instanceof LoginActivityView)) {
            throw new IllegalStateException("Login fragment was attached to wrong activity!");
        }
        return (LoginActivityView)getUserCenterActivity();
    }

    @Override
    public void onLoginSuccess(LoginRegisterMerge loginRsp) {
        // The response argument is not forwarded; the activity takes over from here.
        loginActivity.onLoginSuccess();
    }

    @Override
    public boolean checkAccountAcceptable(String account) {
        //Never blocked by CaptchaPresenter
        return mCaptchaPresenter != null;
    }

    @Override
    public void dismissImageCaptchaDialog() {
        if (mHelper != null) {
            mHelper.dismissImageCaptchaDialog();
        }
    }

    @Override
    public boolean isImageCaptchaDialogShowing() {
        // False before initPages has created the helper.
        return mHelper != null && mHelper.isImageCaptchaDialogShowing();
    }

    @Override
    public void showImageCaptchaDialog() {
        if (mHelper != null) {
            mHelper.showImageCaptchaDialog();
        }
    }

    /**
     * 发送短信验证码成功时调用此方法
     */
    @Override
    public void onCaptchaSentSuccess(int wait_show_verfloat, boolean isShow, int wait_show_verfloat_time, boolean show_calldialog, int wait_show_calldialog_time) {
        if (mCaptchaPresenter != null) {
            // The views themselves are handed over, so the presenter updates the fields, send
            // button and not-received link directly.
            mCaptchaPresenter.onCaptchaSentSuccess(mEdtPhoneNumber, mTvSendCaptcha, mEdtCaptcha, mTvCaptchaNotReceived, wait_show_verfloat, isShow, wait_show_verfloat_time, show_calldialog, wait_show_calldialog_time);
        }
    }

    /**
     * 发送短信验证码时 调用此方法 执行失败
     */
    @Override
    public void onCaptchaSentFailed() {
        if (mCaptchaPresenter != null) {
            mCaptchaPresenter.onCaptchaSendFailed(mTvSendCaptcha);
        }
    }

    @Override
    public void showGeeTestDialog(String id, String challenge, boolean success, GtDialog.GtListener listener) {
        if (mHelper != null) {
            mHelper.showGeeTestDialog(id, challenge, success, listener);
        }
    }


    @Override
    public String getCurrentMobileNumber() {
        // Returns the raw field text, unlike getTextViewString, which goes through ValidUtil.
        return mEdtPhoneNumber.getText().toString();
    }

    @Override
    public String getCaptchaRequestFrom() {
        return "mobile_app_merge_login";
    }

    @Override
    public String getStatisticTag() {
        // Also passed to ClassicStatisticImpl in initPages as the statistics tag.
        return "手机短信码登录页面";
    }

    @Override
    public void displayImageCaptcha(String imageUri) {
        // Ignores new images unless the image captcha dialog is open.
        if (isImageCaptchaDialogShowing() && mHelper != null) { // 仅在图片验证码弹窗显示时更新
            mHelper.displayImageCaptcha(imageUri);
        }
    }

}
