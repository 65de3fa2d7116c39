/*
 * First step of password retrieval: the user types an account into an auto-complete field, the
 * retrieve button is enabled only while the trimmed text passes validation, and a tap sends the
 * account through the presenter. The answer arrives in onRetrieveResult, which hands the
 * remembered account to the host activity and shows step 18 for mobile accounts or 17 for email
 * ones. If an image code is asked for, onImageVerifyCode resends the same account with that code,
 * so account must be stored before the first request.
 */
package com.jm.android.selrelor.usercenter.fragment.retrieve;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.AutoCompleteAdapter;
import com.jm.android.selrelor.mvp.base.BasePresenter;
import com.jm.android.selrelor.retrieve.RetrievePresenter;
import com.selrelor.login.loginbiz.pojo.RetriveReqBean;
import com.jm.android.selrelor.pojo.RetriveRsp;
import com.jm.android.selrelor.mvp.usercenter.retrieve.RetrieveResultView;

public class AccountFragment extends RetrieveFragmentBase implements RetrieveResultView {
    static final String[] emailSuffixes = new String[]{"@qq.com", "@foxmail.com", "@163.com", "@126.com", "@sina.com", "@yahoo.com", "@sohu.com", "@gmail.com", "@hotmail.com"};
    AutoCompleteAdapter adapter;
    private String account;
    @BindView(R.id.retrieve)
    View retrieveBtn;
    private RetrievePresenter retrievePresenter;
    @BindView(R.id.user_name)
    AutoCompleteTextView userName;
    @BindView(R.id.clear_user_name)
    View userNameClear;

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    /**
     * Builds the presenter once and returns the same instance later; retrieveClicked and
     * onImageVerifyCode read this field, so they rely on this method having run first.
     */
    @Override
    public BasePresenter createPresenter() {
        if (this.retrievePresenter == null) {
            this.retrievePresenter = new RetrievePresenter();
        }
        return this.retrievePresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built in onCreate, before any view exists, and attached to the field in
        // onViewCreated.
        this.adapter = new AutoCompleteAdapter(getActivity(), getResources().getString(R.string.zhanghao_2));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_retrieve_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.userName.setAdapter(this.adapter);
        // Focus changes both toggle the clear button and refresh the retrieve button.
        this.userName.setOnFocusChangeListener(new AccountFocusListener(this));
        this.userName.addTextChangedListener(new UserNameTextWatcher(this));
        this.userName.setHint(getString(R.string.user_reset_password_hint_account));
    }

    /**
     * The enabled state is recomputed from the trimmed text on each call, with no stored flag;
     * live checks pass false, while the submit path passes true.
     */
    final void updateRetrieveButton() {
        if (validateAccount(getTrimmedText(this.userName), false)) {
            this.retrieveBtn.setEnabled(true);
        } else {
            this.retrieveBtn.setEnabled(false);
        }
    }

    @OnClick({2131690846})
    void clearUserNameClicked() {
        // Setting an empty string fires the field's text watchers, so listeners tied to text
        // changes run too.
        this.userName.setText("");
    }

    @OnClick({2131690849})
    void retrieveClicked() {
        String account = getTrimmedText(this.userName);
        if (validateAccount(account, true)) {
            // Saved only after validation, so onRetrieveResult and onImageVerifyCode reuse the
            // exact trimmed text that was sent.
            this.account = account;
            RetriveReqBean reqBean = new RetriveReqBean();
            reqBean.account = account;
            this.retrievePresenter.requestRetrieve(reqBean);
        }
    }

    @Override
    public void onRetrieveResult(RetriveRsp rsp) {
        // Comparing constant-first means a null accountType takes neither branch; any type other
        // than "mobile" or "email" is ignored, as is a missing host activity.
        if ("mobile".equals(rsp.accountType)) {
            if (this.retrievePasswordActivity != null) {
                // For mobile accounts the response status goes along with the account before
                // showStep switches the visible step.
                this.retrievePasswordActivity.setMobileAccount(this.account, rsp.status);
                this.retrievePasswordActivity.showStep(18);
            }
        } else if ("email".equals(rsp.accountType) && this.retrievePasswordActivity != null) {
            this.retrievePasswordActivity.setEmailAccount(this.account);
            this.retrievePasswordActivity.showStep(17);
        }
    }

    @Override
    protected void onImageVerifyCode(String code, int step) {
        // Builds a fresh request with the stored account and the image code; no step is set here.
        RetriveReqBean reqBean = new RetriveReqBean();
        reqBean.account = this.account;
        reqBean.code = code;
        this.retrievePresenter.requestRetrieve(reqBean);
    }
}
