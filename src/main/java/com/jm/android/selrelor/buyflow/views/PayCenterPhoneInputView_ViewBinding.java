/*
 * Binds the edit field, description text and modify button of a PayCenterPhoneInputView by id and
 * clears them on unbind, which may run only once.
 */
package com.jm.android.selrelor.buyflow.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.wight.SeparatorEditText;

public class PayCenterPhoneInputView_ViewBinding implements Unbinder {
  private PayCenterPhoneInputView target;

  public PayCenterPhoneInputView_ViewBinding(PayCenterPhoneInputView target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent or
    // the view has another type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edt_notify_mobile, "field 'editText'", SeparatorEditText.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_notify_mobile_desc, "field 'tvDesc'", TextView.class);
    target.modifyBtn = Utils.findRequiredViewAsType(source, R.id.tv_modify_phone, "field 'modifyBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    PayCenterPhoneInputView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a repeated unbind fail the null check.
    this.target = null;

    target.editText = null;
    target.tvDesc = null;
    target.modifyBtn = null;
  }
}
