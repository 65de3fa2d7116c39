/*
 * Binds the external-login grid of a LoginActivity from its window's view tree, requiring that id
 * to be a GridView, and nulls the field on unbind. Unbinding a second time throws an
 * IllegalStateException.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.extLoginView = Utils.findRequiredViewAsType(source, R.id.ext_login_gridview, "field 'extLoginView'", GridView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extLoginView = null;
  }
}
