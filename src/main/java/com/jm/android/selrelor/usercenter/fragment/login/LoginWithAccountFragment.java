/*
 * Runs the account-and-password login screen: it prefills the user name from its arguments and, on
 * login, encrypts the typed password and passes the result to LoginWithAccountPresenter.
 * updateLoginButtonState enables the login button only when a name and an acceptable password are
 * typed. When the presenter asks for an image captcha, CaptchaDialogHelper shows the dialog, and a
 * positive answer repeats the login with the same fields plus the captcha; GeeTest dialogs go
 * through the same helper. Password retrieval, H5 login and a successful login are handed to the
 * hosting login activity, and phone login goes to switchFragment. The captcha presenter and helper
 * are set up in initPages.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import unnamed.SuggestionAdapter;
import com.jm.android.selrelor.presenter.usercenter.login.CaptchaPresenter;
import com.jm.android.selrelor.presenter.usercenter.login.LoginWithAccountPresenter;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.selrelor.usercenter.util.Action2;
import com.jm.android.selrelor.view.usercenter.login.CaptchaView;
import com.jm.android.selrelor.view.usercenter.login.LoginWithAccountView;
import com.selrelor.usercenter.lib.captcha.gt.GtDialog;
import com.jm.android.selrelor.statistics.EventTracker;

public class LoginWithAccountFragment extends BaseLoginFragment<LoginWithAccountPresenter> implements LoginWithAccountView {
    private static final String TAG = LoginWithAccountFragment.class.getSimpleName();

    /**
     * Argument key that onCreate reads to prefill the user name field.
     */
    private static final String PARAM_USER_NAME = "param_user_name";

    /** The image captcha and GeeTest dialogs that a login may ask for. */
    private CaptchaPresenter<CaptchaView> captchaPresenter;
    /**
     * Wraps captchaPresenter; the dialog methods below go through it.
     */
    private CaptchaDialogHelper captchaHelper;
    
	static final String[] EMAIL_SUFFIXES = {
        "@qq.com","@foxmail.com",
        "@163.com",
        "@126.com",
        "@sina.com",
        "@yahoo.com",
        "@sohu.com",
        "@gmail.com",
        "@hotmail.com"
	};

    @BindView(R.id.user_name) AutoCompleteTextView userName;

    @BindView(R.id.clear_user_name) View userNameClear;

    @BindView(R.id.password) EditText password;

    @BindView(R.id.clear_password) View passwordClear;

    @BindView(R.id.password_tip) ImageView passwordTip;

    @BindView(R.id.login) Button mBtnLogin;

    @BindView(R.id.divider_title) TextView dividerTitle;

    /**
     * Whether the password shows as plain text; only the password_tip click flips it.
     */
    private boolean passwordVisible;

    /**
     * Name put into the user name field once the view exists. It is the argument value, empty if
     * the key is missing, or null when no arguments were set.
     */
    private String initialUserName;

    SuggestionAdapter adapter;

    public LoginWithAccountFragment() {
    }

    /**
     * Stores the name under PARAM_USER_NAME so onCreate can read it back.
     */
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
        return R.layout.fragment_login_with_account;
    }

    /**
     * Registers the captcha presenter alongside the main one and builds the helper around it.
     * captchaHelper stays null until this runs, and isImageCaptchaDialogShowing is the one caller
     * that checks for that.
     */
    @Override
    protected void initPages() {
        captchaPresenter = new CaptchaPresenter<>();
        addPresenter(captchaPresenter);
        captchaHelper = new CaptchaDialogHelper(captchaPresenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The suggestion adapter is built here, before any view exists, and attached to userName
        // in onViewCreated.
        adapter=new SuggestionAdapter(getActivity(),  getResources().getString(R.string.zhanghao_2));
        Bundle args = getArguments();
        if (args != null) {
            initialUserName = args.containsKey(PARAM_USER_NAME) ? args.getString(PARAM_USER_NAME) : "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout that getLayoutId returns, without attaching it to container.
        return inflater.inflate(R.layout.fragment_login_with_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userName.setAdapter(adapter);
        userName.setOnFocusChangeListener(new LoginAccountUserNameFocusListener(this));
        userName.setOnEditorActionListener(new LoginAccountEditorActionListener(this));
        userName.addTextChangedListener(new LoginAccountUserNameTextWatcher(this));
        userName.setOnItemClickListener(new LoginAccountItemClickListener(this));
        password.setOnFocusChangeListener(new LoginAccountPasswordFocusListener(this));
        password.addTextChangedListener(new PasswordTextWatcher(this));
        // The listeners are attached first, so the text watcher also sees this prefilled name.
        userName.setText(initialUserName);
        dividerTitle.setText(getString(R.string.text_user_login_with_account));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracks a page view only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            EventTracker.trackEvent(getActivity(), "账号密码登录页面", "账号密码登录页面", true);
        }
    }

    /**
     * Enables login only when the user name is non-empty and checkPassword accepts the password.
     * Here checkPassword gets false, while the login paths pass true.
     */
    final void updateLoginButtonState() {
        String name = getTextViewString(userName);
        String pass = getTextViewString(password);
        if (!TextUtils.isEmpty(name)
                && checkPassword(pass, false)) {
            mBtnLogin.setEnabled(true);
        } else {
            mBtnLogin.setEnabled(false);
        }
    }

    @OnClick(R.id.login_with_phone) void loginWithPhoneClicked() {
        EventTracker.trackEvent(getActivity(), "账号密码登录页面", "使用手机短信码登录点击量", true);
        switchFragment(LoginActivity.LOGIN_TYPE_PHONE);
    }

    @OnClick(R.id.forget_password) void forgetPasswordClicked() {
        EventTracker.trackEvent(getActivity(), "账号密码登录页面", "忘记密码点击量", true);
        getLoginActivity().toRetrievePasswordActivity();
    }

    @OnClick(R.id.login) void loginClicked() {
        EventTracker.trackEvent(getActivity(), "账号密码登录页面", "登录按钮点击量", true);
        String name = getTextViewString(userName);
        String pass = getTextViewString(password);
        // If checkPassword rejects the password, nothing is sent.
        if (checkPassword(pass, true)) {
            String plainText = encryptPassword(pass);
            // An empty result from encryptPassword is reported as a network error, and the login
            // is not sent.
            if (TextUtils.isEmpty(plainText)) {
                showMessage(getString(R.string.user_center_network_error));
            } else {
                getLoginActivity().setCurrentUserName(name);
                // The empty third argument means no captcha; onCountdown repeats this call with
                // one.
                getPresenter().login(name, plainText, "");
            }
        }
    }

    /**
     * Serves both password_tip and clear_password, told apart by the clicked view's id.
     */
    @OnClick({R.id.password_tip, R.id.clear_password}) void passwordClicked(View view) {
        if (view.getId() == R.id.clear_password) {
            password.setText("");
        } else if (view.getId() == R.id.password_tip) {
            String rawText = password.getText().toString();
            if (passwordVisible) {
                passwordVisible = false;
                EventTracker.trackEvent(getActivity(), "账号密码登录页面", "隐藏密码按钮点击量", true);
                password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                passwordVisible = true;
                EventTracker.trackEvent(getActivity(), "账号密码登录页面", "显示密码按钮点击量", true);
                password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            // Puts the cursor back at the end after the transformation changes; for typed text
            // "abc12" that is position 5.
            password.setSelection(rawText.length());
            // The icon follows the new state: img_show_password while the text is visible,
            // img_hide_password while it is masked.
            passwordTip.setImageResource(passwordVisible ? R.drawable.img_show_password : R.drawable.img_hide_password);
        }
    }

    @OnClick(R.id.clear_user_name) void clearUserNameClicked() {
        userName.setText("");
    }

    @Override
    public void switchH5Login(String thawUrl) {
        getLoginActivity().setH5Url(thawUrl);
        getLoginActivity().switchFragment(LoginActivity.LOGIN_TYPE_H5);
    }

    @Override
    public void onLoginSuccess() {
        EventTracker.trackEvent(getActivity(), "账号密码登录页面", "登录成功量", true);
        getLoginActivity().onLoginSuccess();
    }

    @Override
    public void requestImageCaptchaByLogin(String accountName, String password) {
        // Only a positive-button answer leads to a retry; any other button does nothing here.
        captchaHelper.showImageCaptchaDialog(new Action2<Integer, String>() {
            @Override
            public void call(Integer btn, String captcha) {
                if (btn == android.content.DialogInterface.BUTTON_POSITIVE) {
                    onCountdown(captcha);
                }
            }
        });
    }

    /** Logs in again with the account and password typed, and the image captcha given. */
    final void onCountdown(String captcha) {
        // 使用当前输入的账号密码重新登录，并带上传入的参数
		String name = getTextViewString(userName);
        String pass = getTextViewString(password);
        // Same checks as loginClicked, but it does not call setCurrentUserName and sends the
        // captcha as the third login argument.
        if (checkPassword(pass, true)) {
            String plainText = encryptPassword(pass);
            if (TextUtils.isEmpty(plainText)) {
                showMessage(getString(R.string.user_center_network_error));
            } else {
                getPresenter().login(name, plainText, captcha);
            }
        }
    }

    /**
     * The new captcha is requested for the typed user name, which getCurrentMobileNumber returns.
     */
    @Override
    public void onImageCaptchaVerifyError() {
        // A wrong image captcha: the dialog stays and shows a new image.
        captchaPresenter.requestImageCaptcha(getCurrentMobileNumber());
    }

    @Override
    public void showGeeTestDialog(String gt, String challenge, boolean success, GtDialog.GtListener listener) {
        captchaHelper.showGeeTestDialog(gt, challenge, success, listener);
    }

    @Override
    public String getCaptchaRequestFrom() {
        return com.selrelor.usercenter.lib.captcha.CaptchaView.FROM_ACCOUNT_VERIFY;
    }

    /**
     * Returns the same page label that this fragment's EventTracker calls use.
     */
    @Override
    public String getStatisticTag() {
        return "账号密码登录页面";
    }

    @Override
    public void displayImageCaptcha(String imageCaptchaUrl) {
        // An image URL that arrives while the dialog is closed is dropped.
        if (captchaHelper.isImageCaptchaDialogShowing()) {
            captchaHelper.displayImageCaptcha(imageCaptchaUrl);
        }
    }

    @Override
    public void showImageCaptchaDialog() {
        captchaHelper.showImageCaptchaDialog();
    }

    @Override
    public void dismissImageCaptchaDialog() {
        captchaHelper.dismissImageCaptchaDialog();
    }

    @Override
    public boolean isImageCaptchaDialogShowing() {
        // False before initPages has created the helper.
        return captchaHelper != null && captchaHelper.isImageCaptchaDialogShowing();
    }

    /**
     * On this screen the mobile number used for captcha requests is the typed user name, whatever
     * its form.
     */
    @Override
    public String getCurrentMobileNumber() {
        return getTextViewString(userName);
    }

    @Override
    public boolean checkAccountAcceptable(String account) {
        // Any non-empty account is accepted; no format check is made.
        return !TextUtils.isEmpty(account);
    }

    /**
     * Captcha-send results are ignored on this screen.
     */
    @Override
    public void onCaptchaSentSuccess(int delayedSeconds, boolean firstSend, int error, boolean geeTestOK, int scenario) {
    }

    @Override
    public void onCaptchaSentFailed() {
    }

}
