package com.jm.android.selrelor.usercenter.fragment.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.ui.widget.SelreLorCompoundAutoCompleteTextView;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

public class LoginWithAccountFragment_ViewBinding implements Unbinder {
    private LoginWithAccountFragment target;

    private View btnLoginView;
    private View loginWithPhoneView;
    private View forgetPasswordView;

    public LoginWithAccountFragment_ViewBinding(final LoginWithAccountFragment target, View source) {
        this.target = target;

        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", SelreLorCompoundAutoCompleteTextView.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", SelreLorCompoundEditText.class);
        View view = Utils.findRequiredView(source, R.id.login, "field 'mBtnLogin' and method 'loginClicked'");
        target.mBtnLogin = view;
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginClicked();
            }
        });
        target.dividerTitle = Utils.findRequiredViewAsType(source, R.id.divider_title, "field 'dividerTitle'", TextView.class);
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userName = null;
        target.password = null;
        target.mBtnLogin = null;
        target.dividerTitle = null;

        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        loginWithPhoneView.setOnClickListener(null);
        loginWithPhoneView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
    }
}
