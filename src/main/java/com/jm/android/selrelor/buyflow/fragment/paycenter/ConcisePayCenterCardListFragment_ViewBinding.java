/*
 * Wires ConcisePayCenterCardListFragment's view fields to views found by id in its layout, and
 * routes taps on the cancel view to cancelCard. The constructor looks up each required view and
 * assigns it to the target. It also keeps the cancel view so its click listener can be detached
 * later. unbind nulls every bound field and removes that listener, and calling it a second time
 * throws IllegalStateException.
 */
package com.jm.android.selrelor.buyflow.fragment.paycenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.UnableQuickClickTextView;

public class ConcisePayCenterCardListFragment_ViewBinding implements Unbinder {
  private ConcisePayCenterCardListFragment target;

  private View cancelView;

  public ConcisePayCenterCardListFragment_ViewBinding(
      final ConcisePayCenterCardListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutReduce = Utils.findRequiredViewAsType(source, R.id.layout_reduce, "field 'layoutReduce'", RelativeLayout.class);
    target.tvReduceTitle = Utils.findRequiredViewAsType(source, R.id.tv_reduce_title, "field 'tvReduceTitle'", TextView.class);
    target.tvReduceAmount = Utils.findRequiredViewAsType(source, R.id.tv_reduce_amount, "field 'tvReduceAmount'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    // The cancel view is looked up once and serves both the field and the click handler, so its
    // lookup message names both.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancelCard'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", UnableQuickClickTextView.class);
    cancelView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap does not reach
    // cancelCard twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelCard(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConcisePayCenterCardListFragment target = this.target;
    // Clearing target first makes any later unbind fail fast instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layoutReduce = null;
    target.tvReduceTitle = null;
    target.tvReduceAmount = null;
    target.tvNotice = null;
    target.tvCancel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
