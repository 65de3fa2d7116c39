/*
 * Connects UserVerityActivity's two VerityInfoLayout fields and its tips text to layout views by
 * id, and sends clicks on the verify button to onVerifyClick. The button is kept only so that
 * unbind can remove its listener. unbind clears the fields and can run only once.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.view.VerityInfoLayout;

public class UserVerityActivity_ViewBinding implements Unbinder {
  private UserVerityActivity target;

  private View viewBtnVerify;

  public UserVerityActivity_ViewBinding(UserVerityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserVerityActivity_ViewBinding(final UserVerityActivity target, View source) {
    this.target = target;

    View view;
    target.loginHistory = Utils.findRequiredViewAsType(source, R.id.login_history, "field 'loginHistory'", VerityInfoLayout.class);
    target.phoneHistory = Utils.findRequiredViewAsType(source, R.id.phone_history, "field 'phoneHistory'", VerityInfoLayout.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    // The activity has no field for this button; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.btn_verify, "method 'onVerifyClick'");
    viewBtnVerify = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so one tap calls onVerifyClick
    // at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVerifyClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserVerityActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginHistory = null;
    target.phoneHistory = null;
    target.tips = null;

    viewBtnVerify.setOnClickListener(null);
    viewBtnVerify = null;
  }
}
