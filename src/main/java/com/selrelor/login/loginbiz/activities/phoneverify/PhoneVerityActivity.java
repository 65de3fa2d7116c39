package com.selrelor.login.loginbiz.activities.phoneverify;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.pojo.PhoneVerifyResp;
import com.selrelor.login.loginbiz.tools.LoginCommonTool;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.usercenter.lib.captcha.CaptchaDialogHelper;
import com.selrelor.usercenter.lib.captcha.CaptchaPresenter;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;

/**
 * Login phone check: an SMS code is sent to the account's mobile number and the entered code is
 * saved through PhoneVerityPresenter; on success the screen returns RESULT_OK to its caller. The
 * notice and the help link ("phone not at hand") come with the intent.
 */
public class PhoneVerityActivity extends UserCenterBaseActivity<PhoneVerityPresenter> implements PhoneVerityView {

    static final String EXTRA_HELP_URL = "help_url";
    static final String EXTRA_NOTICE = "notice";
    static final String EXTRA_MOBILE = "mobile";

    // Bound by PhoneVerityActivity_ViewBinding.
    SelreLorCompoundEditText phoneInput;
    SelreLorCompoundEditText verityInput;
    View notReceive;
    TextView getCode;
    Button verity;
    TextView phoneOutside;
    TextView tvNotice;

    private String helpUrl;
    private String mobile;
    private CaptchaPresenter<PhoneVerityView> captchaPresenter;
    private CaptchaDialogHelper dialogHelper;

    public static Intent createIntent(Context context, String helpUrl, String notice, String mobile) {
        Intent intent = new Intent(context, PhoneVerityActivity.class);
        intent.putExtra(EXTRA_HELP_URL, helpUrl);
        intent.putExtra(EXTRA_NOTICE, notice);
        intent.putExtra(EXTRA_MOBILE, mobile);
        return intent;
    }

    @Override
    public PhoneVerityPresenter createPresenter() {
        return new PhoneVerityPresenter();
    }

    @Override
    public int setLayoutId() {
        return R.layout.lg_activity_phone_verity;
    }

    @Override
    public void initPages() {
        Intent intent = getIntent();
        helpUrl = intent.getStringExtra(EXTRA_HELP_URL);
        mobile = intent.getStringExtra(EXTRA_MOBILE);
        String notice = intent.getStringExtra(EXTRA_NOTICE);

        phoneInput.setText(mobile);
        phoneInput.setEnabled(false);
        if (TextUtils.isEmpty(notice)) {
            tvNotice.setVisibility(View.GONE);
        } else {
            tvNotice.setText(notice);
            tvNotice.setVisibility(View.VISIBLE);
        }
        phoneOutside.setVisibility(TextUtils.isEmpty(helpUrl) ? View.GONE : View.VISIBLE);

        captchaPresenter = new CaptchaPresenter<>();
        dialogHelper = new CaptchaDialogHelper(captchaPresenter);
        addPresenter(captchaPresenter);
        verityInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshVerityStatus();
            }
        });
        setNotReceiveState(false);
        refreshVerityStatus();
    }

    void onGetCodeClick() {
        captchaPresenter.onSendCaptchaClicked(getCurrentMobileNumber());
    }

    void onNotReceiveClick() {
        captchaPresenter.onCaptchaNotReceived(getCurrentMobileNumber());
    }

    void onPhoneVerityClick() {
        if (LoginCommonTool.isFastDoubleClick()) {
            return;
        }
        getPresener().submit(verityInput.getText().toString().trim());
    }

    void onPhoneOutsideClick() {
        if (!TextUtils.isEmpty(helpUrl)) {
            Router.create(helpUrl).start(this);
        }
    }

    @Override
    public void setNotReceiveState(boolean countDown) {
        notReceive.setVisibility(countDown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVerifySuccess(PhoneVerifyResp resp) {
        dismissProgressDialog();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The check can be sent once a code was sent and one of its length was typed.
     */
    @Override
    public void refreshVerityStatus() {
        int length = verityInput.getText().toString().trim().length();
        verity.setEnabled(captchaPresenter != null && captchaPresenter.isCaptchaSent()
                && length >= captchaPresenter.getCaptchaMinLength()
                && length <= captchaPresenter.getCaptchaMaxLength());
    }

    @Override
    public String getCaptchaRequestFrom() {
        return FROM_ACCOUNT_VERIFY;
    }

    @Override
    public String getStatisticTag() {
        return null;
    }

    @Override
    public String getCurrentMobileNumber() {
        return mobile == null ? "" : mobile;
    }

    /**
     * The number comes with the intent (the account's own), so it is always accepted.
     */
    @Override
    public boolean checkAccountAcceptable(String captchaFrom) {
        return true;
    }

    @Override
    public void onCaptchaSentSuccess(int expireInSeconds, boolean needHistory, int code, boolean voiceStatus, int maxLimit) {
        captchaPresenter.onCaptchaSentSuccess(null, getCode, verityInput.getEditText(), notReceive,
                expireInSeconds, needHistory, code, voiceStatus, maxLimit);
        refreshVerityStatus();
    }

    @Override
    public void onCaptchaSentFailed() {
        captchaPresenter.onCaptchaSendFailed(getCode);
    }

    @Override
    public void showGeeTestDialog(String idStr, String challengeStr, boolean success, GtDialog.GtListener listener) {
        dialogHelper.showGeeTestDialog(idStr, challengeStr, success, listener);
    }

    @Override
    public void displayImageCaptcha(String imgHash) {
        if (isImageCaptchaDialogShowing()) {
            dialogHelper.displayImageCaptcha(imgHash);
        }
    }

    @Override
    public void showImageCaptchaDialog() {
        dialogHelper.showImageCaptchaDialog();
    }

    @Override
    public void dismissImageCaptchaDialog() {
        dialogHelper.dismissImageCaptchaDialog();
    }

    @Override
    public boolean isImageCaptchaDialogShowing() {
        return dialogHelper != null && dialogHelper.isImageCaptchaDialogShowing();
    }
}
