package com.selrelor.login.loginbiz.activities.login.account;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.jm.android.selrelor.baselib.tools.SimpleTextWatcher;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.activities.login.BaseLoginFragment;
import com.selrelor.login.loginbiz.activities.login.LoginActivityView;
import com.selrelor.login.loginbiz.activities.retrievepassword.fragment.ImageVerifyDialogFragment;
import com.selrelor.usercenter.lib.captcha.CaptchaDialogHelper;
import com.selrelor.usercenter.lib.captcha.CaptchaPresenter;
import com.selrelor.usercenter.lib.captcha.CaptchaView;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;

/**
 * 账号密码登录: the account name and password tab of the login screen. A login that the server
 * answers with a challenge goes on through the Geetest or the image captcha dialog.
 */
public class LoginWithAccountFragment extends BaseLoginFragment<LoginWithAccountPresenter> implements LoginWithAccountView {
    private static final String PARAM_USER_NAME = "param_user_name";
    private static final String TAG_IMAGE_VERIFY = "image_verify";

    AutoCompleteTextView userName;
    EditText password;
    View mBtnLogin;

    private boolean passwordVisible;
    private CaptchaDialogHelper mHelper;
    private ImageVerifyDialogFragment mImageVerifyDialog;

    public static LoginWithAccountFragment newInstance(String userName) {
        LoginWithAccountFragment fragment = new LoginWithAccountFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_USER_NAME, userName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LoginWithAccountPresenter createPresenter() {
        return new LoginWithAccountPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lg_fragment_login_with_account;
    }

    @Override
    protected void initPages() {
        CaptchaPresenter<CaptchaView> captchaPresenter = new CaptchaPresenter<>();
        addPresenter(captchaPresenter);
        mHelper = new CaptchaDialogHelper(captchaPresenter);
        Bundle args = getArguments();
        userName.setText(args == null ? "" : args.getString(PARAM_USER_NAME, ""));
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonState();
            }
        };
        userName.addTextChangedListener(watcher);
        password.addTextChangedListener(watcher);
        updateLoginButtonState();
        getLoginActivity().registerTextWatcherToResizeText(userName);
        getLoginActivity().registerTextWatcherToResizeText(password);
    }

    private void updateLoginButtonState() {
        boolean enable = !TextUtils.isEmpty(getTextViewString(userName)) && checkPassword(getTextViewString(password), false);
        mBtnLogin.setAlpha(enable ? 0.9f : 0.6f);
    }

    void loginClicked() {
        String name = getTextViewString(userName).trim();
        String pass = getTextViewString(password);
        if (TextUtils.isEmpty(name)) {
            showMessage("账号不能为空哦");
        } else if (getLoginActivity().isLicenceAgree() && checkPassword(pass, true)) {
            getLoginActivity().setNewRegisterUser(false);
            getLoginActivity().setPlatform(LoginActivityView.Platform.ACCOUNT);
            getPresenter().login(name, pass, "");
        }
    }

    void showPassword() {
        passwordVisible = !passwordVisible;
        password.setTransformationMethod(passwordVisible
                ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        password.setSelection(password.getText().length());
    }

    void forgetPasswordClicked() {
        getLoginActivity().toRetrievePasswordActivity();
    }

    @Override
    public void onLoginSuccess() {
        dismissImageCaptchaDialog();
        getLoginActivity().onLoginSuccess();
    }

    @Override
    public void switchH5Login(String thawUrl) {
        getLoginActivity().setH5Url(thawUrl);
        getLoginActivity().switchFragment(LoginActivityView.LOGIN_TYPE_H5);
    }

    @Override
    public void requestImageCaptchaByLogin(final String accountName, final String pwd) {
        dismissImageCaptchaDialog();
        mImageVerifyDialog = ImageVerifyDialogFragment.newInstance(accountName, getCaptchaRequestFrom(), TYPE_LOGIN_ACCOUNT, 1);
        mImageVerifyDialog.setImageVerifyListener(new ImageVerifyDialogFragment.ImageVerifyListener() {
            @Override
            public void onGetImageCode(String code, int localFrom) {
                getPresenter().login(accountName, pwd, code);
            }
        });
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(mImageVerifyDialog, TAG_IMAGE_VERIFY);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onImageCaptchaVerifyError() {
        if (mImageVerifyDialog != null) {
            mImageVerifyDialog.refreshImageCode();
        }
    }

    @Override
    public LoginActivityView getLoginView() {
        return getLoginActivity();
    }

    @Override
    public void showGeeTestDialog(String idStr, String challengeStr, boolean success, GtDialog.GtListener listener) {
        mHelper.showGeeTestDialog(idStr, challengeStr, success, listener);
    }

    @Override
    public String getCaptchaRequestFrom() {
        return FROM_ACCOUNT_VERIFY;
    }

    @Override
    public String getStatisticTag() {
        return "账号密码登录页面";
    }

    @Override
    public void displayImageCaptcha(String imgHash) {
        mHelper.displayImageCaptcha(imgHash);
    }

    @Override
    public void showImageCaptchaDialog() {
        mHelper.showImageCaptchaDialog();
    }

    @Override
    public void dismissImageCaptchaDialog() {
        if (mImageVerifyDialog != null) {
            mImageVerifyDialog.dismissAllowingStateLoss();
            mImageVerifyDialog = null;
        }
        mHelper.dismissImageCaptchaDialog();
    }

    @Override
    public boolean isImageCaptchaDialogShowing() {
        return (mImageVerifyDialog != null && mImageVerifyDialog.isAdded()) || mHelper.isImageCaptchaDialogShowing();
    }

    @Override
    public String getCurrentMobileNumber() {
        return getTextViewString(userName);
    }

    @Override
    public boolean checkAccountAcceptable(String captchaFrom) {
        return true;
    }

    @Override
    public void onCaptchaSentSuccess(int expireInSeconds, boolean needHistory, int code, boolean voiceStatus, int maxLimit) {
    }

    @Override
    public void onCaptchaSentFailed() {
    }
}
