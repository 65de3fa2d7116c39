/*
 * Wires the login-with-account fragment's views to its fields and click handlers, and clears those
 * fields again. bind looks up each view by id in source and stores it in the target's field,
 * casting where the field has a view subtype. It then attaches a DebouncingOnClickListener that
 * forwards the click to a target method. unbind nulls the seven fields. Two views, password_tip
 * and clear_password, share passwordClicked and pass the clicked view so that method can tell them
 * apart.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.view.View;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class LoginWithAccountFragment$$ViewBinder<T extends com.jm.android.selrelor.usercenter.fragment.login.LoginWithAccountFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field or
    // method for that failure message.
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.clear_user_name, "field 'userNameClear' and method 'clearUserNameClicked'");
    // No castView here, because userNameClear is typed as a plain View.
    target.userNameClear = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.clearUserNameClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.password_tip, "field 'passwordTip' and method 'passwordClicked'");
    target.passwordTip = finder.castView(view, R.id.password_tip, "field 'passwordTip'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // Unlike the other handlers, this one passes the clicked view through, and passwordClicked
        // branches on its id.
        target.passwordClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clear_password, "field 'passwordClear' and method 'passwordClicked'");
    target.passwordClear = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.passwordClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'mBtnLogin' and method 'loginClicked'");
    target.mBtnLogin = finder.castView(view, R.id.login, "field 'mBtnLogin'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.loginClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.divider_title, "field 'dividerTitle'");
    target.dividerTitle = finder.castView(view, R.id.divider_title, "field 'dividerTitle'");
    // These two views get listeners only; the target keeps no field for them, so unbind has
    // nothing to clear.
    view = finder.findRequiredView(source, R.id.login_with_phone, "method 'loginWithPhoneClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.loginWithPhoneClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.forget_password, "method 'forgetPasswordClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.forgetPasswordClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the references are dropped; the listeners set in bind stay on the views.
    target.userName = null;
    target.userNameClear = null;
    target.password = null;
    target.passwordTip = null;
    target.passwordClear = null;
    target.mBtnLogin = null;
    target.dividerTitle = null;
  }
}
