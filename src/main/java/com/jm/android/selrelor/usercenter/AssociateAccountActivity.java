/*
 * Screen where the user enters a username and password to link an account. The submit button is
 * enabled only while both fields hold text, and a tap hands both strings to
 * AssociateAccountPresenter. showAlreadyAssociatedConfirmDialog lets a caller ask for confirmation
 * with its own click listener. The lifecycle and key overrides wrap each super call in NBS trace
 * and state-monitor calls.
 */
package com.jm.android.selrelor.usercenter;

import butterknife.ButterKnife;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.login.AssociateAccountPresenter;
import com.jm.android.selrelor.tools.SimpleTextWatcher;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class AssociateAccountActivity extends UserCenterBaseActivity<AssociateAccountPresenter>
        implements UserCenterBaseView {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.associate_account_edt_username)
    SelreLorCompoundEditText mEdtUsername;

    @BindView(R.id.associate_account_edt_password)
    SelreLorCompoundEditText mEdtPassword;

    @BindView(R.id.associate_account_btn_submit)
    Button mBtnSubmit;

    public static Intent createIntent(Context context) {
        return new Intent(context, AssociateAccountActivity.class);
    }

    /**
     * Only the confirm button carries the caller's listener; cancel is given none.
     */
    public void showAlreadyAssociatedConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        new SelreLorAlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.uc_common_action_confirm, listener)
                .setNegativeButton(R.string.uc_common_action_cancel, null)
                .create()
                .show();
    }

    @Override
    public void initPages() {
        // Binding must come first, because the fields used below are filled by it and would still
        // be null otherwise.
        ButterKnife.bind(this);
        TextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                checkSubmitEnable();
            }
        };
        mEdtPassword.getEditText().addTextChangedListener(textWatcher);
        mEdtUsername.getEditText().addTextChangedListener(textWatcher);
        // The watcher fires only on edits, so this first call sets the button's state for the
        // initial text.
        checkSubmitEnable();

    }

    private void checkSubmitEnable() {
        String userName = mEdtUsername.getText().toString();
        String password = mEdtPassword.getText().toString();
        // TextUtils.isEmpty checks length only, so a password of "  " counts as filled and enables
        // the button.
        boolean enable = !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password);
        mBtnSubmit.setEnabled(enable);
    }

    @OnClick(R.id.associate_account_btn_submit)
    void submit() {
        String userName = mEdtUsername.getText().toString();
        String password = mEdtPassword.getText().toString();
        // The strings are passed as typed, with no trimming or further checks beyond what enabled
        // the button.
        getPresener().submitAssociation(userName, password);
    }

    @Override
    public AssociateAccountPresenter createPresenter() {
        return new AssociateAccountPresenter();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_associate_account;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the work done there falls inside the trace,
        // which activityCreateEndIns closes afterwards.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Unlike the other overrides, this one reports the stop before super and makes no end call
     * after it.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
