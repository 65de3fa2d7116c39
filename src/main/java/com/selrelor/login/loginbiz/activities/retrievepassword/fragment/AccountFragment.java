/*
 * First step of password retrieval, where the user enters an account name. Each edit re-checks the
 * account to enable or disable the next button. Tapping it checks again with the flag set to true,
 * logs analytics events, remembers the account and asks AccountPresenter to look it up. If the
 * presenter asks for an image captcha or a Geetest check, the matching callback resends the
 * remembered account with that check's result. On success the host activity is set up for the
 * phone or email reset page and switched to it.
 */
package com.selrelor.login.loginbiz.activities.retrievepassword.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrelor.login.loginbiz.R;
import com.jm.android.selrelor.baselib.statistics.EventStatistics;
import com.selrelor.login.loginbiz.pojo.RetriveReqBean;
import com.selrelor.login.loginbiz.pojo.RetriveRsp;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.ui.widget.SelreLorCompoundAutoCompleteTextView;

/**
 * ===Description: 找回密码，填写账号页面
 */

public class AccountFragment extends BaseRetrieveFragment<AccountPresenter> implements AccountView {
    @BindView(R.id.user_name)
    SelreLorCompoundAutoCompleteTextView userName;
    @BindView(R.id.btn_next)
    View retrieveBtn;
    /**
     * Account from the last accepted next tap; captcha and Geetest retries reuse it instead of
     * re-reading the field, so they stay tied to the account that triggered them.
     */
    private String curRetrieveAccount;

    public static AccountFragment newInstance() {
        AccountFragment fragment = new AccountFragment();
        return fragment;
    }

    @Override public AccountPresenter createPresenter() {
        return new AccountPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void initPages() {
        userName.getEditText().addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                checkNextBtnEnable();
            }
        });
        userName.getEditText().setHint(getString(R.string.lg_user_reset_password_hint_account));
    }

    @Override public int getLayoutId() {
        return R.layout.lg_fragment_user_retrieve_account;
    }

    private void checkNextBtnEnable() {
        String account = getTextViewString(userName.getEditText());
        // Runs on every text change with false, while the click path passes true, so the two
        // checks of the same account differ only in that flag.
        if ( checkAccount(account, false) ) {
            retrieveBtn.setEnabled(true);
        } else {
            retrieveBtn.setEnabled(false);
        }
    }

    /**
     * Geetest callback: builds a fresh request from the remembered account and the three Geetest
     * tokens; the from argument is not used.
     */
    @Override public void onGtSuccess(String challenge, String validate, String seccode, int from) {
        RetriveReqBean item = new RetriveReqBean();
        item.account = curRetrieveAccount;
        item.challenge = challenge;
        item.validate = validate;
        item.secCode = seccode;
        getPresenter().retrieve(item);
    }

    @OnClick(R.id.btn_next) void retrieveClicked() {
        EventStatistics.trackEventWithUv(getUserCenterActivity(), "\u767b\u5f55\u2014\u627e\u56de\u5bc6\u7801\u9875\u2faf", "下⼀步点击", true);
        EventStatistics.sendSensorsEventWithLastUrl("app_loginretrievepassword_home_nextstep", null, getUserCenterActivity());
        String account = getTextViewString(userName.getEditText());
        if ( checkAccount(account, true) ) {
            PipeManager.get(MainPipe.class).financialEventTypeReport("jr_app_login", "login_psw_change_req");
            // Stored only after the check passes, so later retries reuse an account that passed
            // it.
            curRetrieveAccount = account;
            RetriveReqBean item = new RetriveReqBean();
            item.account = account;
            getPresenter().retrieve(item);
        }
    }

    @Override public void onAccountRetriveSuccess(RetriveRsp homeIndexResp) {
        // Only mobile and email are routed; any other accountType, or a null activity, leaves the
        // page as it is.
        if ( "mobile".equals(homeIndexResp.accountType) ) {
            if ( retrievePasswordActivity != null ) {
                retrievePasswordActivity.initResetPagePhone(curRetrieveAccount, homeIndexResp.status);
                retrievePasswordActivity.switchFragment(18);
            }
        } else if ( "email".equals(homeIndexResp.accountType) ) {
            if ( retrievePasswordActivity != null ) {
                retrievePasswordActivity.initEmailPage(curRetrieveAccount);
                retrievePasswordActivity.switchFragment(17);
            }
        }
    }

    /**
     * Image captcha callback: resends the remembered account with the typed captcha in code; the
     * page argument is not used.
     */
    @Override protected void onImageVerifyEnd(String captcha, int page) {
        RetriveReqBean item = new RetriveReqBean();
        item.account = curRetrieveAccount;
        item.code = captcha;
        getPresenter().retrieve(item);
    }
}
