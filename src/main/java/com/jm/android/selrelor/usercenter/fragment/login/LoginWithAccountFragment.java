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
import com.jm.android.selrelor.mvp.base.BasePresenter;
import com.jm.android.selrelor.register.LoginPresenter;
import com.jm.android.selrelor.mvp.usercenter.account.LoginResultView;
import com.jm.android.selrelor.pojo.LoginRsp;
import com.jm.android.selrelor.statistics.EventTracker;

public class LoginWithAccountFragment extends BaseLoginFragment implements LoginResultView {
    private static final String TAG = LoginWithAccountFragment.class.getSimpleName();

    private static final String PARAM_USER_NAME = "param_user_name";

    /**
     * The presenter of this fragment.
     */
    private LoginPresenter presenter;
    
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

    private boolean passwordVisible;

    private String initialUserName;

    SuggestionAdapter adapter;

    public LoginWithAccountFragment() {
    }

    public static LoginWithAccountFragment newInstance(String userName) {
        LoginWithAccountFragment fragment = new LoginWithAccountFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_USER_NAME, userName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new LoginPresenter();
        }
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter=new SuggestionAdapter(getActivity(),  getResources().getString(R.string.zhanghao_2));
        Bundle args = getArguments();
        if (args != null) {
            initialUserName = args.containsKey(PARAM_USER_NAME) ? args.getString(PARAM_USER_NAME) : "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        userName.setText(initialUserName);
        dividerTitle.setText(getString(R.string.text_user_login_with_account));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            EventTracker.trackEvent(getActivity(), "账号密码登录页面", "账号密码登录页面", true);
        }
    }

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
        showErrorCode(17);
    }

    @OnClick(R.id.forget_password) void forgetPasswordClicked() {
        EventTracker.trackEvent(getActivity(), "账号密码登录页面", "忘记密码点击量", true);
        activity.showForgetPassword();
    }

    @OnClick(R.id.login) void loginClicked() {
        EventTracker.trackEvent(getActivity(), "账号密码登录页面", "登录按钮点击量", true);
        String name = getTextViewString(userName);
        String pass = getTextViewString(password);
        if (checkPassword(pass, true)) {
            String plainText = decryptString(pass);
            if (TextUtils.isEmpty(plainText)) {
                showMessage(getString(R.string.user_center_network_error));
            } else {
                activity.rememberAccount(name);
                presenter.loginByPassword(name, plainText, "");
            }
        }
    }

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
            password.setSelection(rawText.length());
            passwordTip.setImageResource(passwordVisible ? R.drawable.img_show_password : R.drawable.img_hide_password);
        }
    }

    @OnClick(R.id.clear_user_name) void clearUserNameClicked() {
        userName.setText("");
    }

    @Override
    public void onLoginFailed(String message) {
        if (null == activity) return;
        activity.setLoginMessage(message);
        activity.switchPage(19);
    }

    @Override
    public void onLoginSuccess(LoginRsp response) {
        EventTracker.trackEvent(getActivity(), "账号密码登录页面", "登录成功量", true);
        if (activity != null) {
            activity.onLoginSuccess(response);
        }
    }

    @Override
    protected void onCountdown(String remainTimes, int seconds) {
        // 使用当前输入的账号密码重新登录，并带上传入的参数
		String name = getTextViewString(userName);
        String pass = getTextViewString(password);
        if (checkPassword(pass, true)) {
            String plainText = decryptString(pass);
            if (TextUtils.isEmpty(plainText)) {
                showMessage(getString(R.string.user_center_network_error));
            } else {
                presenter.loginByPassword(name, plainText, remainTimes);
            }
        }
    }

}
