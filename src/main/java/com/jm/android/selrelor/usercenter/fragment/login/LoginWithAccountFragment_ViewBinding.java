/*
 * Connects the account-login fragment's views to its fields and click handlers, and undoes both on
 * unbind. Six clickable views are kept in private fields so unbind can detach their listeners. Two
 * of them, login-with-phone and forget-password, have no field on the fragment and exist here only
 * for their handlers. Every handler is a ButterKnife debouncing listener, so a rapid second click
 * is dropped while the first is still being handled.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class LoginWithAccountFragment_ViewBinding implements Unbinder {
    private LoginWithAccountFragment target;

    /**
     * These hold the same views the fragment may also reference, so unbind can still detach each
     * listener after the fragment's fields are nulled.
     */
    private View clearUserNameView;
    private View passwordTipView;
    private View clearPasswordView;
    private View btnLoginView;
    private View loginWithPhoneView;
    private View forgetPasswordView;

    public LoginWithAccountFragment_ViewBinding(final LoginWithAccountFragment target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw, quoting the description string, when
        // the id is missing from the layout.
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", AutoCompleteTextView.class);
        View view = Utils.findRequiredView(source, R.id.clear_user_name, "field 'userNameClear' and method 'clearUserNameClicked'");
        // No cast is applied, since the field accepts a plain View. passwordTip and mBtnLogin
        // instead go through castView, which throws if the view has another type.
        target.userNameClear = view;
        clearUserNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearUserNameClicked();
            }
        });
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        // The tip icon and the clear-password button both call passwordClicked with the clicked
        // view, so that method must check v to tell them apart.
        view = Utils.findRequiredView(source, R.id.password_tip, "field 'passwordTip' and method 'passwordClicked'");
        target.passwordTip = Utils.castView(view, R.id.password_tip, "field 'passwordTip'", ImageView.class);
        passwordTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.passwordClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_password, "field 'passwordClear' and method 'passwordClicked'");
        target.passwordClear = view;
        clearPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.passwordClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login, "field 'mBtnLogin' and method 'loginClicked'");
        target.mBtnLogin = Utils.castView(view, R.id.login, "field 'mBtnLogin'", Button.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginClicked();
            }
        });
        target.dividerTitle = Utils.findRequiredViewAsType(source, R.id.divider_title, "field 'dividerTitle'", TextView.class);
        // Only a listener is attached here; the fragment keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.login_with_phone, "method 'loginWithPhoneClicked'");
        loginWithPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginWithPhoneClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_password, "method 'forgetPasswordClicked'");
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.forgetPasswordClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LoginWithAccountFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userName = null;
        target.userNameClear = null;
        target.password = null;
        target.passwordTip = null;
        target.passwordClear = null;
        target.mBtnLogin = null;
        target.dividerTitle = null;

        // Detaching each listener drops the anonymous class's reference to the fragment, so the
        // views no longer keep the fragment reachable after unbind.
        clearUserNameView.setOnClickListener(null);
        clearUserNameView = null;
        passwordTipView.setOnClickListener(null);
        passwordTipView = null;
        clearPasswordView.setOnClickListener(null);
        clearPasswordView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        loginWithPhoneView.setOnClickListener(null);
        loginWithPhoneView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
    }
}
