/*
 * Connects PayMethodItemWight to its inflated layout. It looks up each view by id in the source
 * view, casts it and assigns it to the widget's fields, and sends clicks on the row container to
 * onClick through a debouncing listener. unbind reverses this and can run only once.
 */
package com.jm.android.selrelor.buyflow.wight;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class PayMethodItemWight_ViewBinding implements Unbinder {
  private PayMethodItemWight target;
  /**
   * Kept so unbind can detach the click listener.
   */
  private View itemView;

  public PayMethodItemWight_ViewBinding(PayMethodItemWight target, View source) {
    this.target = target;

    View view;
    // Throws with the given description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.payment_item_vg, "field 'mPayItemVg' and method 'onClick'");
    target.mPayItemVg = Utils.castView(view, R.id.payment_item_vg, "field 'mPayItemVg'", ViewGroup.class);
    itemView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mPayLeftIv = Utils.findRequiredViewAsType(source, R.id.payment_icon, "field 'mPayLeftIv'", CompactImageView.class);
    target.mPayNameTv = Utils.findRequiredViewAsType(source, R.id.payment_name, "field 'mPayNameTv'", TextView.class);
    target.mPayDesTv = Utils.findRequiredViewAsType(source, R.id.payment_description, "field 'mPayDesTv'", TextView.class);
    target.mPayRightIv = Utils.findRequiredViewAsType(source, R.id.payment_img_icon, "field 'mPayRightIv'", CompactImageView.class);
    target.mPayCb = Utils.findRequiredViewAsType(source, R.id.payment_cod_btn, "field 'mPayCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PayMethodItemWight target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayItemVg = null;
    target.mPayLeftIv = null;
    target.mPayNameTv = null;
    target.mPayDesTv = null;
    target.mPayRightIv = null;
    target.mPayCb = null;

    // Removes the click listener so the view no longer calls the widget.
    itemView.setOnClickListener(null);
    itemView = null;
  }
}
