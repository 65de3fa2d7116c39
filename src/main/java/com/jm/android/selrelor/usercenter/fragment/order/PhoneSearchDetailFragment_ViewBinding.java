/*
 * Binds the phone-search detail fragment's four action-group views on top of the bindings from the
 * parent detail fragment.
 */
package com.jm.android.selrelor.usercenter.fragment.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class PhoneSearchDetailFragment_ViewBinding extends OrderDetailFragment_ViewBinding {
  private PhoneSearchDetailFragment target;

  public PhoneSearchDetailFragment_ViewBinding(PhoneSearchDetailFragment target, View source) {
    // The parent constructor binds the inherited fields first; the same root view is then searched
    // for the four action-group ids.
    super(target, source);

    this.target = target;

    target.mActionGroup = Utils.findRequiredViewAsType(source, R.id.action_group, "field 'mActionGroup'", RelativeLayout.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.action_group_nickname, "field 'mNickName'", TextView.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.action_group_login, "field 'mLogin'", LinearLayout.class);
    target.mLoginText = Utils.findRequiredViewAsType(source, R.id.action_group_login_text, "field 'mLoginText'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneSearchDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This class keeps its own target reference, so a repeated unbind() throws here before the
    // parent is reached.
    this.target = null;

    target.mActionGroup = null;
    target.mNickName = null;
    target.mLogin = null;
    target.mLoginText = null;

    // Own fields are cleared first and the parent's afterwards.
    super.unbind();
  }
}
