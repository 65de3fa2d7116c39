/*
 * Runs the reset-password screen, where the user asks for an SMS code, types it with a new
 * password and submits. Each request goes through ResetPasswordPresenter.retrieve. Step "1" asks
 * for a code, and can be repeated after a slider or image check. Step "2" carries the code and the
 * password after encryptPassword. The presenter answers through onVerifySuccess or
 * onAccountRetriveSuccess. codeStartType and codeTimer hold the countdown state: a successful step
 * 1 starts it, taps on the code tip are ignored while it runs, and its end allows another send.
 * init must run first, or every request carries a null account.
 */
package com.selrelor.login.loginbiz.activities.retrievepassword.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.R2;
import com.selrelor.login.loginbiz.pojo.RetriveReqBean;
import com.selrelor.login.loginbiz.pojo.RetriveRsp;
import com.selrelor.login.loginbiz.tools.RefreshTimer;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

public class ResetPasswordFragment extends BaseRetrieveFragment<ResetPasswordPresenter> implements ResetPasswordView{

    @BindView(R2.id.user_name)
    SelreLorCompoundEditText codes;
    @BindView(R2.id.user_name_tip)
    TextView codesTip;
    @BindView(R2.id.password)
    SelreLorCompoundEditText password;
    @BindView(R2.id.reset_password_btn)
    View resetPasswordBtn;

    /**
     * Countdown state: IDLE before any send, START while codeTimer runs, END after it finishes;
     * codesClicked sends only in IDLE or END.
     */
    int codeStartType = CODE_STATE_IDLE;
    private final static int CODE_STATE_IDLE = 1;
    private final static int CODE_STATE_START = 2;
    private final static int CODE_STATE_END = 3;

    private String phoneName;
    /**
     * Shared by init, startVerifyTime and onDestroy; init checks isStart so a running count is not
     * restarted.
     */
    RefreshTimer codeTimer = new RefreshTimer();

    public static ResetPasswordFragment newInstance() {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        return fragment;
    }

    /**
     * notice 这里用来初始化所有需要传递的参数
     */
    public void init(String name, boolean isInVerify){
        phoneName = name;
        // The countdown starts here only when the caller says a code is already out and none is
        // running, so a second call leaves the current count alone.
        if (isInVerify && !codeTimer.isStart()) {
            startVerifyTime();
        }
    }

    @Override
    public ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter();
    }

    @Override
    public void onGtSuccess(String challenge, String validate, String seccode,int from) {
        // Repeats the step 1 request, now carrying the challenge, validate and seccode values
        // passed in; from is not used.
        RetriveReqBean params = new RetriveReqBean();
        params.account = phoneName;
        params.challenge = challenge;
        params.validate = validate;
        params.secCode = seccode;
        params.step = "1";
        getPresenter().retrieve(params);
    }

    @Override
    protected void initPages() {
        initEditText();

    }

    @Override
    protected void onShown() {
        super.onShown();
        StatisticsHelper.trackPageView(getUserCenterActivity(),"登录—设置新密码页\u2faf","重新修改密码页\u2faf",true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lg_fragment_user_reset_password;
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so it does not keep running after the fragment is destroyed.
        codeTimer.stop();
        super.onDestroy();
    }

    private void initEditText() {
        // Each edit in either field re-runs checkResetPasswordEnable, so the button always follows
        // the current text.
        password.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkResetPasswordEnable();
            }
        });


        codes.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkResetPasswordEnable();
            }
        });
    }

    final void checkResetPasswordEnable() {
            String pwd = getTextViewString(password.getEditText());
            String cd = getTextViewString(codes.getEditText());

            // The button is enabled only when both checks pass; the password is checked first and
            // checkCodes is skipped if it fails. Both checks get false here, while the confirm
            // click passes true.
            boolean isPasswordValid = checkPassword(pwd, false);
            boolean isCodesValid = isPasswordValid && checkCodes(cd, false);

                if (isPasswordValid && isCodesValid) {
                    resetPasswordBtn.setEnabled(true);
                } else {
                    resetPasswordBtn.setEnabled(false);
                }

    }

    @OnClick(R2.id.user_name_tip)
    void codesClicked(View v) {
        StatisticsHelper.trackPageView(getUserCenterActivity(),"登录—设置新密码页\u2faf","验证",true);
        StatisticsHelper.trackMapEvent("app_loginresetpassword_home_verify",null,getUserCenterActivity());
        // 获取短信验证码
        switch (codeStartType) {
            case CODE_STATE_IDLE:
            case CODE_STATE_END:
                RetriveReqBean params = new RetriveReqBean();
                params.account = phoneName;
                params.step = "1";
                getPresenter().retrieve(params);
                break;
            case CODE_STATE_START:
                break;
            default:
                break;
        }
    }

    @OnClick(R2.id.reset_password_btn)
    void controlViewClicked(View v) {
        StatisticsHelper.trackPageView(getUserCenterActivity(),"登录—设置新密码页\u2faf","确认点击",true);
        StatisticsHelper.trackMapEvent("app_loginresetpassword_home_confirm",null,getUserCenterActivity());
        // 确认重设密码
        String inputCodes = getTextViewString(codes.getEditText());
        String inputPassword = getTextViewString(password.getEditText());

            // The order here is the reverse of checkResetPasswordEnable: codes first, and the
            // password only if the codes pass.
            boolean isCodesValid = checkCodes(inputCodes, true);
            boolean isPasswordValid = isCodesValid && checkPassword(inputPassword, true);

                if (isCodesValid && isPasswordValid) {
                    String enPassword = encryptPassword(inputPassword);
                    if (TextUtils.isEmpty(inputPassword)) {
                        showMessage(R.string.lg_reset_password_empty);
                    } else {
                        // Step 2 carries the account, the encrypted password and the typed SMS
                        // code as mobilecode.
                        RetriveReqBean params = new RetriveReqBean();
                        params.account = phoneName;
                        params.password = enPassword;
                        params.mobilecode = inputCodes;
                        params.step = "2";
                        getPresenter().retrieve(params);
                    }
                }

    }


    @Override
    public void onVerifySuccess(int from) {
        // The presenter calls this when a step 1 response has code 0 and status true.
        startVerifyTime();
    }



    private void startVerifyTime() {
        // Set before the timer starts, so taps on the tip are ignored at once.
        codeStartType = CODE_STATE_START;
        codeTimer.start(60, 1000, new RefreshTimer.OnRefreshListener() {
            @Override
            public void onRefresh(int value) {
                // unbind clears codesTip, and the timer may still fire after that, hence the null
                // check.
                if (codesTip != null) {
                    codesTip.setText(value + "秒");
                }
            }

            @Override
            public void onFinish() {
                // Moving to END lets the next tap send a new step 1 request; the tip switches to
                // the send-again text.
                codeStartType = CODE_STATE_END;
                if (codesTip != null) {
                    codesTip.setText(R.string.lg_commen_send_again);
                }
            }
        });
    }

    @Override
    protected void onImageVerifyEnd(String code, int from) {
        // Repeats the step 1 request with the code typed in the image check.
        RetriveReqBean params = new RetriveReqBean();
        params.account = phoneName;
        params.code = code;
        params.step = "1";
        getPresenter().retrieve(params);
    }

    @Override
    public void onAccountRetriveSuccess(RetriveRsp rsp) {
        // Step 2 succeeded; moves on only if the activity reference is set.
        if (retrievePasswordActivity!=null)
            retrievePasswordActivity.toMineActivity();
    }
}
