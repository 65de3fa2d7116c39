/*
 * Connects RegisterFragment's annotated fields and click handlers to views in the inflated layout,
 * and removes those connections again. The constructor looks up each required view by id, assigns
 * it to the fragment, and puts a debouncing listener on three views that calls the matching
 * fragment method inside click instrumentation. References to those three views are kept so that
 * unbind can remove their listeners. unbind then sets every fragment field to null and can run
 * only once per binding.
 */
package com.selrelor.login.loginbiz.activities.login.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * Each of these three fields holds one clicked view (the send-code tip, the not-received tip and
   * the register button) only so unbind can remove its listener.
   */
  private View view7f0c03df;

  private View view7f0c00a6;

  private View view7f0c02a9;

  /**
   * The required lookups fail if any id is missing from source. For the clickable views, the same
   * View is both cast into the field and given the listener.
   */
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", SelreLorCompoundEditText.class);
    view = Utils.findRequiredView(source, R.id.user_name_tip, "field 'userNameTip' and method 'userNameClicked'");
    target.userNameTip = Utils.castView(view, R.id.user_name_tip, "field 'userNameTip'", TextView.class);
    view7f0c03df = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling into the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.userNameClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.codes = Utils.findRequiredViewAsType(source, R.id.codes, "field 'codes'", SelreLorCompoundEditText.class);
    view = Utils.findRequiredView(source, R.id.codes_tip, "field 'codesTip' and method 'codesClicked'");
    target.codesTip = Utils.castView(view, R.id.codes_tip, "field 'codesTip'", TextView.class);
    view7f0c00a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.codesClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.lg_password, "field 'password'", SelreLorCompoundEditText.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.register_agreement, "field 'agreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'controlViewClicked'");
    // registerBtn is a plain View field, so no cast is needed.
    target.registerBtn = view;
    view7f0c02a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.controlViewClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.dividerTitle = Utils.findRequiredViewAsType(source, R.id.divider_title, "field 'dividerTitle'", TextView.class);
  }

  /**
   * A second call finds target already null and throws IllegalStateException. The fields are
   * cleared first and the listeners are removed after.
   */
  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.userNameTip = null;
    target.codes = null;
    target.codesTip = null;
    target.password = null;
    target.agreement = null;
    target.registerBtn = null;
    target.dividerTitle = null;

    view7f0c03df.setOnClickListener(null);
    view7f0c03df = null;
    view7f0c00a6.setOnClickListener(null);
    view7f0c00a6 = null;
    view7f0c02a9.setOnClickListener(null);
    view7f0c02a9 = null;
  }
}
