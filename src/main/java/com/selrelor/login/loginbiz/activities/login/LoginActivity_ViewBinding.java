/*
 * Wires the login screen's views into a LoginActivity and sends their clicks to its handler
 * methods, in the ButterKnife binder style. The constructor looks up each view by id under a
 * source view, stores it in the activity's fields and attaches a debouncing click listener that
 * brackets the handler call with instrumentation enter and exit calls. The binding keeps the
 * target and every clicked view so that unbind can null the activity's fields and detach the
 * listeners, and unbind may run only once.
 */
package com.selrelor.login.loginbiz.activities.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.activities.login.widget.ExtLoginView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; a null here marks the binding as already
     * released.
     */
    private LoginActivity target;

    /**
     * Each of the six view fields keeps a view that received a click listener, so unbind can
     * remove it even for views the activity does not store.
     */
    private View viewTabLoginPhone;

    private View viewTabLoginAccount;

    private View viewLicenseSelect;

    private View viewLicenseAgree;

    private View viewLicensePrivacyPolicy;

    private View viewGoBack;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, using the description
        // string in its message, and castView then checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.btn_login_phone_select, "field 'loginPhone' and method 'onPhoneSelectClick'");
        target.loginPhone = Utils.castView(view, R.id.btn_login_phone_select, "field 'loginPhone'", TextView.class);
        viewTabLoginPhone = view;
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // processed, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onPhoneSelectClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_login_account_select, "field 'loginAccout' and method 'onAccountSelectClick'");
        target.loginAccout = Utils.castView(view, R.id.btn_login_account_select, "field 'loginAccout'", TextView.class);
        viewTabLoginAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onAccountSelectClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_license_select, "field 'licenseSelect' and method 'onLicenseSelectClick'");
        // Stored as a plain View with no cast, so the layout may use any view type for this id.
        target.licenseSelect = view;
        viewLicenseSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onLicenseSelectClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_license_agreement, "field 'licenseAgree' and method 'onLicenseAgreeClick'");
        target.licenseAgree = Utils.castView(view, R.id.tv_license_agreement, "field 'licenseAgree'", TextView.class);
        viewLicenseAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onLicenseAgreeClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_license_privacy_policy, "field 'licensePrivacyPolicy' and method 'onLicensePrivacyPolicyClick'");
        target.licensePrivacyPolicy = Utils.castView(view, R.id.tv_license_privacy_policy, "field 'licensePrivacyPolicy'", TextView.class);
        viewLicensePrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onLicensePrivacyPolicyClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        target.imageBackground = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imageBackground'", ImageView.class);
        target.extLogin = Utils.findRequiredViewAsType(source, R.id.ext_login_more_login, "field 'extLogin'", ExtLoginView.class);
        // The back button is bound only to a handler, with no activity field, so viewGoBack is its
        // only reference here.
        view = Utils.findRequiredView(source, R.id.uc_left_button, "method 'onGoBackClick'");
        viewGoBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onGoBackClick();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Because target is nulled before anything else, a second unbind hits this check and
        // throws instead of touching already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginPhone = null;
        target.rl_root = null;
        target.loginAccout = null;
        target.licenseSelect = null;
        target.licenseAgree = null;
        target.licensePrivacyPolicy = null;
        target.imageBackground = null;
        target.extLogin = null;

        // Removing the listeners stops the views from holding the anonymous classes that reference
        // the activity.
        viewTabLoginPhone.setOnClickListener(null);
        viewTabLoginPhone = null;
        viewTabLoginAccount.setOnClickListener(null);
        viewTabLoginAccount = null;
        viewLicenseSelect.setOnClickListener(null);
        viewLicenseSelect = null;
        viewLicenseAgree.setOnClickListener(null);
        viewLicenseAgree = null;
        viewLicensePrivacyPolicy.setOnClickListener(null);
        viewLicensePrivacyPolicy = null;
        viewGoBack.setOnClickListener(null);
        viewGoBack = null;
    }
}
