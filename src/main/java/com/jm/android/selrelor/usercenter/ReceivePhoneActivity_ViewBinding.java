/*
 * Binds the receive-phone screen's phone input, its add button and its phone flex layout onto the
 * activity. Tapping the add button calls onAddClick, and unbind clears the three fields and
 * detaches that listener.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.view.FlexLayout;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

public class ReceivePhoneActivity_ViewBinding implements Unbinder {
  private ReceivePhoneActivity target;

  /**
   * Keeps the add button so unbind can remove its listener after the activity's field is nulled.
   */
  private View viewAddPhone;

  public ReceivePhoneActivity_ViewBinding(ReceivePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceivePhoneActivity_ViewBinding(final ReceivePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", SelreLorCompoundEditText.class);
    // Missing ids or wrong view types fail here with a message naming the field and method, not
    // later as a null access.
    view = Utils.findRequiredView(source, R.id.add_phone, "field 'addPhone' and method 'onAddClick'");
    target.addPhone = Utils.castView(view, R.id.add_phone, "field 'addPhone'", Button.class);
    viewAddPhone = view;
    // The debouncing listener drops rapid repeat taps on the add button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddClick();
      }
    });
    target.phones = Utils.findRequiredViewAsType(source, R.id.flex_phones, "field 'phones'", FlexLayout.class);
  }

  @Override
  public void unbind() {
    ReceivePhoneActivity target = this.target;
    // A second unbind throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhone = null;
    target.addPhone = null;
    target.phones = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewAddPhone.setOnClickListener(null);
    viewAddPhone = null;
  }
}
