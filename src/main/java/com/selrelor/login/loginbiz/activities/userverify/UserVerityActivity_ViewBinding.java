/*
 * Connects UserVerityActivity's annotated view fields and its verify-button handler to views in
 * its layout, and undoes all of it in unbind.
 */
package com.selrelor.login.loginbiz.activities.userverify;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.widget.VerityInfoLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class UserVerityActivity_ViewBinding implements Unbinder {
  private UserVerityActivity target;

  private View verifyButton;

  /**
   * Searches from the window's decor view, so the layout must already be set; a required view that
   * is missing makes binding throw.
   */
  public UserVerityActivity_ViewBinding(UserVerityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserVerityActivity_ViewBinding(final UserVerityActivity target, View source) {
    this.target = target;

    View view;
    target.loginHistory = Utils.findRequiredViewAsType(source, R.id.login_history, "field 'loginHistory'", VerityInfoLayout.class);
    target.phoneHistory = Utils.findRequiredViewAsType(source, R.id.phone_history, "field 'phoneHistory'", VerityInfoLayout.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_verify, "method 'onVerifyClick'");
    verifyButton = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap triggers
    // one onVerifyClick; the call is wrapped in click-tracing hooks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onVerifyClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    UserVerityActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginHistory = null;
    target.phoneHistory = null;
    target.tips = null;

    verifyButton.setOnClickListener(null);
    verifyButton = null;
  }
}
