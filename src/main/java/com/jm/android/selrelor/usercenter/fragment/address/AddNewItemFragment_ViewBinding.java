/*
 * Connects AddNewItemFragment's address form views (receiver, phone, province, street, ID number,
 * default switch) to its fields by resource ID. It also routes clicks on the auto-locate text and
 * the province row to the fragment's onClickListener. Both click views are kept in this object so
 * unbind can detach their listeners after the fragment's fields are cleared. unbind must run at
 * most once.
 */
package com.jm.android.selrelor.usercenter.fragment.address;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.view.JmCellInputView;
import com.selrelor.ui.widget.SelreLorSwitch;

public class AddNewItemFragment_ViewBinding implements Unbinder {
  private AddNewItemFragment target;

  /**
   * Kept only here because unbind needs it to remove the listener; provinceLayoutView exists for
   * the same reason and has no matching fragment field.
   */
  private View autoLocalView;

  private View provinceLayoutView;

  public AddNewItemFragment_ViewBinding(final AddNewItemFragment target, View source) {
    this.target = target;

    View view;
    target.receiveValue = Utils.findRequiredViewAsType(source, R.id.receive_value, "field 'receiveValue'", JmCellInputView.class);
    target.phoneValue = Utils.findRequiredViewAsType(source, R.id.phone_Value, "field 'phoneValue'", JmCellInputView.class);
    target.provinceValue = Utils.findRequiredViewAsType(source, R.id.province_value, "field 'provinceValue'", TextView.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", TextView.class);
    target.streetValue = Utils.findRequiredViewAsType(source, R.id.street_value, "field 'streetValue'", JmCellInputView.class);
    // identityLayout and mDefaultAddr are bound as plain View, so any view class in the layout is
    // accepted.
    target.identityLayout = Utils.findRequiredView(source, R.id.identity_layout, "field 'identityLayout'");
    target.identityValue = Utils.findRequiredViewAsType(source, R.id.identity_value, "field 'identityValue'", JmCellInputView.class);
    target.mDefaultAddr = Utils.findRequiredView(source, R.id.ll_add_default, "field 'mDefaultAddr'");
    target.itemSwitch = Utils.findRequiredViewAsType(source, R.id.item_switch, "field 'itemSwitch'", SelreLorSwitch.class);
        // The lookup and the type cast are separate steps, so the same view object can be both
        // stored in the field and given a listener; the description names both uses for error
        // messages.
        view = Utils.findRequiredView(source, R.id.autolocal, "field 'autoLocalTextView' and method 'onClickListener'");
    target.autoLocalTextView = Utils.castView(view, R.id.autolocal, "field 'autoLocalTextView'", TextView.class);
    autoLocalView = view;
    // Both click targets call the same fragment method, which must tell them apart by the clicked
    // view. The debouncing listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
        view = Utils.findRequiredView(source, R.id.province_layout, "method 'onClickListener'");
    provinceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddNewItemFragment target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.receiveValue = null;
    target.phoneValue = null;
    target.provinceValue = null;
    target.editAddress = null;
    target.streetValue = null;
    target.identityLayout = null;
    target.identityValue = null;
    target.mDefaultAddr = null;
    target.itemSwitch = null;
    target.autoLocalTextView = null;

    // Removing the listeners drops the references that the anonymous click handlers hold to the
    // fragment.
    autoLocalView.setOnClickListener(null);
    autoLocalView = null;
    provinceLayoutView.setOnClickListener(null);
    provinceLayoutView = null;

    this.target = null;
  }
}
