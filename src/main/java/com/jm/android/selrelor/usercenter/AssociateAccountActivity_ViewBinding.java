/*
 * Connects AssociateAccountActivity's three view fields to views in its layout and routes taps on
 * the submit button to submit(). The one-argument constructor uses the window's decor view as the
 * search root. The required-view lookups throw if an id is missing or has the wrong type.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AssociateAccountActivity_ViewBinding implements Unbinder {
  private AssociateAccountActivity target;

  /**
   * The submit button is kept here so unbind can remove its click listener.
   */
  private View submitView;

  public AssociateAccountActivity_ViewBinding(AssociateAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssociateAccountActivity_ViewBinding(final AssociateAccountActivity target, View source) {
    this.target = target;

    target.mEdtUsername = Utils.findRequiredViewAsType(source, R.id.associate_account_edt_username, "field 'mEdtUsername'", SelreLorCompoundEditText.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.associate_account_edt_password, "field 'mEdtPassword'", SelreLorCompoundEditText.class);
    View view;
    target.mBtnSubmit = Utils.castView(view = Utils.findRequiredView(source, R.id.associate_account_btn_submit, "field 'mBtnSubmit' and method 'submit'"), R.id.associate_account_btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    // DebouncingOnClickListener drops taps that follow one another too closely, and the NBS enter
    // and exit calls bracket submit().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.submit();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    AssociateAccountActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding may be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtUsername = null;
    target.mEdtPassword = null;
    target.mBtnSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
