/*
 * Butter Knife binding for AddrManagerFragment: the constructor finds each required view in the
 * source view, casts it into the fragment's field and wires bottom_btn to addAddressClick. unbind
 * nulls the fields and removes the click listener, and may run only once.
 */
package com.jm.android.selrelor.usercenter.fragment.address;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.AutoMeasureHeightListView;

public class AddrManagerFragment_ViewBinding implements Unbinder {
  private AddrManagerFragment target;

  private View bottomBtnClickView;

  public AddrManagerFragment_ViewBinding(final AddrManagerFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", AutoMeasureHeightListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'addAddressClick'");
    target.bottomBtn = Utils.castView(view, R.id.bottom_btn, "field 'bottomBtn'", TextView.class);
    bottomBtnClickView = view;
    // The debouncing listener drops repeat clicks that arrive too quickly, on top of the
    // fragment's own toast throttle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAddressClick();
      }
    });
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.countTip = Utils.findRequiredViewAsType(source, R.id.count_tip, "field 'countTip'", TextView.class);
    target.tipLayout = Utils.findRequiredView(source, R.id.tip_layout, "field 'tipLayout'");
  }

  @Override
  public void unbind() {
    AddrManagerFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.bottomBtn = null;
    target.bottomLayout = null;
    target.countTip = null;
    target.tipLayout = null;

    // Removing the listener stops the button from keeping a reference to the fragment.
    bottomBtnClickView.setOnClickListener(null);
    bottomBtnClickView = null;
  }
}
