/*
 * Binds the account-login fragment's views and click handlers. The constructor looks up the user
 * name field, the password field and the login button in the given root view and assigns them to
 * the fragment. It then attaches debounced listeners to the login, show-password and
 * forget-password views, which forward to the fragment's methods. The clickable views are kept in
 * fields so that unbind can detach their listeners and null the fragment's references. unbind must
 * follow the constructor exactly once, because a second call throws.
 */
package com.selrelor.login.loginbiz.activities.login.account;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class LoginWithAccountFragment_ViewBinding implements Unbinder {
    private LoginWithAccountFragment target;

    private View viewShowPassword;

    private View viewForgetPassword;

    private View viewLoginAccount;

    /**
     * Each required lookup throws if the id is missing, and the typed lookups also throw if the
     * view is of another class. The description string names the field or method in that error.
     */
    public LoginWithAccountFragment_ViewBinding(final LoginWithAccountFragment target, View source) {
        this.target = target;

        View view;
        target.userName = Utils.findRequiredViewAsType(source, R.id.lg_user_name, "field 'userName'", AutoCompleteTextView.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.lg_password, "field 'password'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_account, "field 'mBtnLogin' and method 'loginClicked'");
        target.mBtnLogin = view;
        viewLoginAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The enter and exit calls bracket the handler for the instrumentation agent.
                // There is no try/finally, so exit is skipped if the handler throws.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.loginClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.show_password, "method 'showPassword'");
        viewShowPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.showPassword();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_password, "method 'forgetPasswordClicked'");
        viewForgetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.forgetPasswordClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        LoginWithAccountFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userName = null;
        target.password = null;
        target.mBtnLogin = null;

        // Clearing each listener drops the anonymous listener's hold on the fragment it captured
        // in the constructor.
        viewLoginAccount.setOnClickListener(null);
        viewLoginAccount = null;
        viewShowPassword.setOnClickListener(null);
        viewShowPassword = null;
        viewForgetPassword.setOnClickListener(null);
        viewForgetPassword = null;
    }
}
