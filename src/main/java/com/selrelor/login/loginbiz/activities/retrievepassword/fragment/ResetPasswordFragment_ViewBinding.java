/*
 * Connects the fragment's fields and click handlers to its layout. The constructor looks up each
 * required view, casts it, stores it on the target, and sends debounced clicks to codesClicked and
 * controlViewClicked. unbind reverses this by clearing the fields and listeners. It may run only
 * once; a second call throws IllegalStateException.
 */
package com.selrelor.login.loginbiz.activities.retrievepassword.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  /**
   * Kept so unbind can remove the code tip's click listener; view2131624341 does the same for the
   * reset button.
   */
  private View view2131624340;

  private View view2131624341;

  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.codes = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'codes'", SelreLorCompoundEditText.class);
    view = Utils.findRequiredView(source, R.id.user_name_tip, "field 'codesTip' and method 'codesClicked'");
    target.codesTip = Utils.castView(view, R.id.user_name_tip, "field 'codesTip'", TextView.class);
    view2131624340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codesClicked(p0);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", SelreLorCompoundEditText.class);
    view = Utils.findRequiredView(source, R.id.reset_password_btn, "field 'resetPasswordBtn' and method 'controlViewClicked'");
    target.resetPasswordBtn = view;
    view2131624341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Because these fields are cleared, the fragment's timer callbacks check codesTip for null.
    target.codes = null;
    target.codesTip = null;
    target.password = null;
    target.resetPasswordBtn = null;

    view2131624340.setOnClickListener(null);
    view2131624340 = null;
    view2131624341.setOnClickListener(null);
    view2131624341 = null;
  }
}
