/*
 * Points OrderLocusActivity's notice text, call card and refresh icon at views found under a root
 * view, and routes clicks on the call image to callCourier; unbind() reverses it. The call image
 * is held only in viewImgCall, not on the activity, because only its click is used. Every lookup
 * is required, so a missing id or a wrong view type fails at bind time.
 */
package com.selrelor.usercenter.component.activities.order;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class OrderLocusActivity_ViewBinding implements Unbinder {
  private OrderLocusActivity target;

  private View viewImgCall;

  public OrderLocusActivity_ViewBinding(OrderLocusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderLocusActivity_ViewBinding(final OrderLocusActivity target, View source) {
    this.target = target;

    View view;
    target.mNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mNotice'", TextView.class);
    target.mShowProgress = Utils.findRequiredViewAsType(source, R.id.ll_show_progress, "field 'mShowProgress'", CardView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_call, "method 'callCourier'");
    viewImgCall = view;
    // Debounced, so taps that arrive before the listener re-enables itself on the main thread open
    // the dial dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.callCourier();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    OrderLocusActivity target = this.target;
    // target is cleared first, so a second unbind() throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotice = null;
    target.mShowProgress = null;
    target.ivRefresh = null;

    // Removing the listener releases the view's hold on the activity through the anonymous class.
    viewImgCall.setOnClickListener(null);
    viewImgCall = null;
  }
}
