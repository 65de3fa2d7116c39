/*
 * Connects SearchGiftListFragment's view fields to views found in the inflated layout and routes
 * clicks on the confirm and close views into the fragment's onClick. The constructor looks up each
 * view by id and fails if a required one is absent. It keeps the two clickable views so that
 * unbind can clear their listeners. unbind nulls every bound field and listener and can run only
 * once.
 */
package com.selrelor.list.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrelor.list.R;
import com.selrelor.uiwidget.ProgressView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SearchGiftListFragment_ViewBinding implements Unbinder {
  private SearchGiftListFragment target;

  private View viewConfirm;

  private View viewClose;

  public SearchGiftListFragment_ViewBinding(final SearchGiftListFragment target, View source) {
    this.target = target;

    target.mGiftListView = Utils.findRequiredViewAsType(source, R.id.gift_listview, "field 'mGiftListView'", RecyclerView.class);
    target.mGiftTipView = Utils.findRequiredViewAsType(source, R.id.gift_tip, "field 'mGiftTipView'", TextView.class);
    View view;
    // Confirm is both a field and a click target, so one lookup serves both, and the view is cast
    // to TextView afterwards.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirmView' and method 'onClick'");
    target.mConfirmView = Utils.castView(view, R.id.confirm, "field 'mConfirmView'", TextView.class);
    viewConfirm = view;
    // The debouncing listener ignores a repeated click that arrives in quick succession; the
    // instrumentation hooks bracket the call into the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mConfirmDivider = Utils.findRequiredView(source, R.id.divider, "field 'mConfirmDivider'");
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    SearchGiftListFragment target = this.target;
    // target is nulled just below, so a second unbind call fails here instead of clearing the
    // bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftListView = null;
    target.mGiftTipView = null;
    target.mConfirmView = null;
    target.mConfirmDivider = null;
    target.mEmptyView = null;
    target.mProgressBar = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
