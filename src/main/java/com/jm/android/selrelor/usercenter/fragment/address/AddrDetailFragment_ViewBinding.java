/*
 * Wires a debounced click on the edit_address view to the fragment's onEditAddrClick, on top of
 * the inherited bindings. unbind removes that listener before the parent clears its own bindings.
 */
package com.jm.android.selrelor.usercenter.fragment.address;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class AddrDetailFragment_ViewBinding extends AddNewItemFragment_ViewBinding {
  private AddrDetailFragment target;

  private View editAddressView;

  public AddrDetailFragment_ViewBinding(final AddrDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edit_address, "method 'onEditAddrClick'");
    editAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditAddrClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    this.editAddressView.setOnClickListener(null);
    this.editAddressView = null;

    super.unbind();
  }
}
