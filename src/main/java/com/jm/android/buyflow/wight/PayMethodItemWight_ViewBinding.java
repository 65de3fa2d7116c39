/*
 * Binds the row's views into PayMethodItemWight's fields and routes clicks on the row container to
 * its onClick. The constructor looks up every view by id and fails if one is missing. unbind
 * reverses this once, clearing the fields and the click listener.
 */
package com.jm.android.buyflow.wight;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PayMethodItemWight_ViewBinding implements Unbinder {
  private PayMethodItemWight target;

  private View viewPaymentItemVg;

  public PayMethodItemWight_ViewBinding(final PayMethodItemWight target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it appears in the error raised when
    // the view is absent.
    view = Utils.findRequiredView(source, R.id.payment_item_vg, "field 'mPayItemVg' and method 'onClick'");
    target.mPayItemVg = Utils.castView(view, R.id.payment_item_vg, "field 'mPayItemVg'", ViewGroup.class);
    // Kept so unbind can later detach the click listener.
    viewPaymentItemVg = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession; each accepted
    // click is wrapped in instrumentation enter and exit calls around target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onClick();
        NBSActionInstrumentation.onClickEventExit();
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
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayItemVg = null;
    target.mPayLeftIv = null;
    target.mPayNameTv = null;
    target.mPayDesTv = null;
    target.mPayRightIv = null;
    target.mPayCb = null;

    viewPaymentItemVg.setOnClickListener(null);
    viewPaymentItemVg = null;
  }
}
