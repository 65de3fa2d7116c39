/*
 * Final retrieval step: the user enters the code sent to them and a new password, then submits
 * both with the stored account as a step "2" request. The step field tracks code sending;
 * startCountdown moves it to 2 and runs a 60-second countdown in one-second ticks, and the tip
 * view sends a step "1" request only while step is 1 or 3. Text watchers and focus listeners
 * attached in onViewCreated keep the clear buttons and reset button current, and any retrieve-code
 * result closes the host activity.
 */
package com.jm.android.selrelor.usercenter.fragment.retrieve;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.mvp.base.BasePresenter;
import com.jm.android.selrelor.retrieve.RetrieveStepPresenter;
import com.selrelor.login.loginbiz.pojo.RetriveReqBean;
import com.jm.android.selrelor.pojo.RetriveRsp;
import com.jm.android.selrelor.mvp.usercenter.retrieve.RetrieveCodeView;
import com.jm.android.selrelor.usercenter.CountdownController;

public class ResetPasswordFragment extends RetrieveFragmentBase implements RetrieveCodeView {
    /**
     * Set by applyAccount and put in every request this fragment builds; it stays null until
     * applyAccount runs.
     */
    private String account;
    @BindView(R.id.user_name)
    EditText codes;
    @BindView(R.id.clear_user_name)
    View codesClear;
    @BindView(R.id.user_name_tip)
    TextView codesTip;
    CountdownController countdown = new CountdownController();
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.clear_password)
    View passwordClear;
    private boolean passwordVisible;
    @BindView(R.id.password_tip)
    ImageView passwordTip;
    private RetrieveStepPresenter stepPresenter;
    @BindView(R.id.reset_password_btn)
    View resetPasswordBtn;
    /**
     * Starts at 1 and becomes 2 in startCountdown; codesClicked sends a new code request only for
     * 1 or 3.
     */
    int step = 1;

    public static ResetPasswordFragment newInstance() {
        return new ResetPasswordFragment();
    }

    /**
     * With toCountDown true the countdown starts unless one is already running, so a repeat call
     * cannot restart it; with false only the account is stored.
     */
    public void applyAccount(String account, boolean toCountDown) {
        this.account = account;
        if (toCountDown && !this.countdown.isCountdownRunning()) {
            startCountdown();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // Created once and reused, so every request goes through the same presenter.
        if (this.stepPresenter == null) {
            this.stepPresenter = new RetrieveStepPresenter();
        }
        return this.stepPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_reset_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListeners();
    }

    private void bindListeners() {
        this.password.setOnFocusChangeListener(new PasswordFocusListener(this));
        this.password.addTextChangedListener(new PasswordTextWatcher(this));
        this.codes.setOnFocusChangeListener(new CodesFocusListener(this));
        this.codes.addTextChangedListener(new CodesTextWatcher(this));
    }

    /**
     * Enabled only when both checks pass: a valid code with an empty password leaves it disabled.
     * Both run with false, while the submit path passes true.
     */
    final void updateResetButton() {
        String password = getTrimmedText(this.password);
        String codes = getTrimmedText(this.codes);
        if (validatePassword(password, false) && validateCode(codes, false)) {
            this.resetPasswordBtn.setEnabled(true);
        } else {
            this.resetPasswordBtn.setEnabled(false);
        }
    }

    @OnClick({2131693774, 2131693773})
    void passwordClicked(View v) {
        // The clear and tip views share this handler, so the id picks the action; any other id
        // does nothing.
        if (v.getId() == R.id.clear_password) {
            this.password.setText("");
        } else if (v.getId() == R.id.password_tip) {
            // The length is read before the transformation changes so the cursor can be put back
            // at the end of the text.
            String txt = this.password.getText().toString();
            if (!this.passwordVisible) {
                this.passwordVisible = true;
                this.password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                this.passwordVisible = false;
                this.password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            this.password.setSelection(txt.length());
            // The icon follows the new state: the show image when visible, the hide image when
            // masked.
            this.passwordTip.setImageResource(this.passwordVisible ? R.drawable.img_show_password : R.drawable.img_hide_password);
        }
    }

    @OnClick({2131690847, 2131690846})
    void codesClicked(View v) {
        if (v.getId() == R.id.clear_user_name) {
            this.codes.setText("");
        } else if (v.getId() == R.id.user_name_tip) {
            // While a countdown runs, step is 2, so taps fall to default and send nothing.
            switch (this.step) {
                case 1:
                case 3:
                    RetriveReqBean reqBean = new RetriveReqBean();
                    reqBean.account = this.account;
                    reqBean.step = "1";
                    this.stepPresenter.requestStep(reqBean);
                    return;
                default:
                    return;
            }
        }
    }

    @OnClick({2131690848})
    void controlViewClicked(View v) {
        String codes = getTrimmedText(this.codes);
        String password = getTrimmedText(this.password);
        // && stops at the first failure, so with an invalid code the password is not checked on
        // this tap.
        if (validateCode(codes, true) && validatePassword(password, true)) {
            String pw = encryptValue(password);
            // An empty encryption result is reported as a network error, and no request is sent.
            if (TextUtils.isEmpty(pw)) {
                showErrorMessage(getString(R.string.user_center_network_error));
                return;
            }
            RetriveReqBean reqBean = new RetriveReqBean();
            reqBean.account = this.account;
            reqBean.password = pw;
            reqBean.mobilecode = codes;
            reqBean.step = "2";
            this.stepPresenter.requestStep(reqBean);
        }
    }

    /**
     * The second argument is ignored; the countdown always starts at 60 seconds with 1000 ms
     * ticks.
     */
    @Override
    public void showCountdown(int second) {
        startCountdown();
    }

    private void startCountdown() {
        // step changes before the countdown starts, so tip taps during the countdown are ignored.
        this.step = 2;
        this.countdown.startCountdown(60, 1000, new CountdownTickListener(this));
    }

    @Override
    public void onRetrieveCodeResult(RetriveRsp rsp) {
        // Any result closes the host activity when one is attached; the response itself is not
        // read.
        if (this.retrievePasswordActivity != null) {
            this.retrievePasswordActivity.finish();
        }
    }

    @Override
    protected void onImageVerifyCode(String code, int step) {
        RetriveReqBean reqBean = new RetriveReqBean();
        reqBean.account = this.account;
        reqBean.code = code;
        reqBean.step = "1";
        this.stepPresenter.requestStep(reqBean);
    }
}
