/*
 * Binds the phone-verification screen's views and click handlers onto the activity, then undoes
 * this in unbind. The constructor looks up the two input fields, four clickable views and a notice
 * text by id, and stores each clickable view in a private field as well as on the activity. It
 * keeps those copies because unbind clears the activity's fields first and then still needs the
 * views to detach their listeners. unbind may run only once per binding.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

public class PhoneVerityActivity_ViewBinding implements Unbinder {
  private PhoneVerityActivity target;

  /**
   * Private copies of the clicked views, kept so unbind can remove listeners after the activity's
   * fields are nulled.
   */
  private View viewNotReceive;

  private View viewGetCode;

  private View viewVerity;

  private View viewPhoneOutside;

  public PhoneVerityActivity_ViewBinding(PhoneVerityActivity target) {
    // Binding against the window's decor view finds any view in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneVerityActivity_ViewBinding(final PhoneVerityActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field when the id is missing or the view has
    // the wrong type, so a layout change surfaces at bind time.
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'phoneInput'", SelreLorCompoundEditText.class);
    target.verityInput = Utils.findRequiredViewAsType(source, R.id.codes, "field 'verityInput'", SelreLorCompoundEditText.class);
    // The view behind notReceive is stored as a plain View, because only its click is needed.
    view = Utils.findRequiredView(source, R.id.codes_tip, "field 'notReceive' and method 'onNotReceiveClick'");
    target.notReceive = view;
    viewNotReceive = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks, so a double tap does not
    // trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotReceiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name_tip, "field 'getCode' and method 'onGetCodeClick'");
    // The same view is first fetched once for both the field and the listener, then cast for the
    // field.
    target.getCode = Utils.castView(view, R.id.user_name_tip, "field 'getCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_verity, "field 'verity' and method 'onPhoneVerityClick'");
    target.verity = Utils.castView(view, R.id.phone_verity, "field 'verity'", Button.class);
    viewVerity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneVerityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_outside, "field 'phoneOutside' and method 'onPhoneOutsideClick'");
    target.phoneOutside = Utils.castView(view, R.id.phone_outside, "field 'phoneOutside'", TextView.class);
    viewPhoneOutside = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneOutsideClick();
      }
    });
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.phone_verity_tv_notice, "field 'tvNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneVerityActivity target = this.target;
    // Calling unbind a second time throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneInput = null;
    target.verityInput = null;
    target.notReceive = null;
    target.getCode = null;
    target.verity = null;
    target.phoneOutside = null;
    target.tvNotice = null;

    // Listeners are detached so the views no longer hold references back into the activity.
    viewNotReceive.setOnClickListener(null);
    viewNotReceive = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewVerity.setOnClickListener(null);
    viewVerity = null;
    viewPhoneOutside.setOnClickListener(null);
    viewPhoneOutside = null;
  }
}
