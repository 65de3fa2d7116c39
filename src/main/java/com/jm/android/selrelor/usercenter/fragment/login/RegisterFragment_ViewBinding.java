/*
 * Connects the registration fragment to its inflated layout. The constructor looks up each
 * required view by id and casts it into the matching fragment field. It also attaches debounced
 * click listeners that call the fragment's handlers for the send-code tip, the not-received tip
 * and the register button. The three clicked views are kept in their own fields, so unbind can
 * detach their listeners after it has nulled every fragment field and its own target.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View userNameTipView;
  private View codesTipView;
  private View registerBtnView;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", SelreLorCompoundEditText.class);
    View view;
    // The view is looked up once, then both cast into the field and given a click listener.
    view = Utils.findRequiredView(source, R.id.user_name_tip, "field 'userNameTip' and method 'userNameClicked'");
    target.userNameTip = Utils.castView(view, R.id.user_name_tip, "field 'userNameTip'", TextView.class);
    userNameTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userNameClicked();
      }
    });
    target.codes = Utils.findRequiredViewAsType(source, R.id.codes, "field 'codes'", SelreLorCompoundEditText.class);
    view = Utils.findRequiredView(source, R.id.codes_tip, "field 'codesTip' and method 'codesClicked'");
    target.codesTip = Utils.castView(view, R.id.codes_tip, "field 'codesTip'", TextView.class);
    codesTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codesClicked();
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", SelreLorCompoundEditText.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.register_agreement, "field 'agreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'controlViewClicked'");
    // The register button is stored as a plain View, so no cast is needed.
    target.registerBtn = view;
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlViewClicked();
      }
    });
    target.dividerTitle = Utils.findRequiredViewAsType(source, R.id.divider_title, "field 'dividerTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of clearing twice.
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

    // Listeners are removed through the kept views, since the fragment fields have already been
    // set to null.
    userNameTipView.setOnClickListener(null);
    userNameTipView = null;
    codesTipView.setOnClickListener(null);
    codesTipView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
