/*
 * Binds LoginWithPhoneFragment's annotated fields and click handlers to the views of its inflated
 * layout. The constructor finds each id, fails if a required view is missing or has the wrong
 * type, assigns the fields, and attaches debouncing click listeners that wrap each fragment method
 * in instrumentation enter and exit calls. unbind reverses this, clearing the fields and
 * listeners, and can run only once.
 */
package com.selrelor.login.loginbiz.activities.login.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class LoginWithPhoneFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs; unbind uses null as its already-cleared marker.
     */
    private LoginWithPhoneFragment target;

    /**
     * Clickable views are kept so unbind can remove their listeners after the fragment's fields
     * are cleared.
     */
    private View userNameTipView;
    private View codesTipView;
    private View loginView;

    public LoginWithPhoneFragment_ViewBinding(final LoginWithPhoneFragment target, View source) {
        this.target = target;

        target.mEdtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mEdtPhoneNumber'", EditText.class);
        // One lookup serves both the field and the click method; the description string names both
        // in the failure message.
        View view = Utils.findRequiredView(source, R.id.user_name_tip, "field 'mTvSendCaptcha' and method 'onSendCaptchaClicked'");
        target.mTvSendCaptcha = Utils.castView(view, R.id.user_name_tip, "field 'mTvSendCaptcha'", TextView.class);
        userNameTipView = view;
        // The debouncing listener filters rapid repeat clicks, and the instrumentation calls
        // bracket the fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onSendCaptchaClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.mEdtCaptcha = Utils.findRequiredViewAsType(source, R.id.codes, "field 'mEdtCaptcha'", EditText.class);
        view = Utils.findRequiredView(source, R.id.codes_tip, "field 'mTvCaptchaNotReceived' and method 'onNotReceiveClicked'");
        target.mTvCaptchaNotReceived = Utils.castView(view, R.id.codes_tip, "field 'mTvCaptchaNotReceived'", TextView.class);
        codesTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onNotReceiveClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.login, "field 'mBtnLogin' and method 'loginClicked'");
        // The login view is assigned as a plain View, so no cast is needed.
        target.mBtnLogin = view;
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.loginClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        LoginWithPhoneFragment target = this.target;
        // A second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtPhoneNumber = null;
        target.mTvSendCaptcha = null;
        target.mEdtCaptcha = null;
        target.mTvCaptchaNotReceived = null;
        target.mBtnLogin = null;

        // Listeners are removed so the views no longer call into the fragment after unbinding.
        userNameTipView.setOnClickListener(null);
        userNameTipView = null;
        codesTipView.setOnClickListener(null);
        codesTipView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
