/*
 * Binds DgAntHb's close button and RecyclerView from a view tree and wires the close click to
 * target.onClick.
 */
package com.jm.android.buyflow.dialog.payprocess;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class DgAntHb_ViewBinding implements Unbinder {
  private DgAntHb target;

  private View closeButtonView;

  /**
   * The required-view lookups fail when an id is missing from the layout, so both views are
   * non-null once this returns. The close listener debounces rapid repeat clicks before calling
   * onClick.
   */
  public DgAntHb_ViewBinding(final DgAntHb target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ant_pay_stage_detail_close_btn, "field 'antPayStageDetailCloseBtn' and method 'onClick'");
    target.antPayStageDetailCloseBtn = Utils.castView(view, R.id.ant_pay_stage_detail_close_btn, "field 'antPayStageDetailCloseBtn'", ImageButton.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.ant_pay_stage_lv, "field 'mRv'", RecyclerView.class);
  }

  /**
   * Can run only once: a second call throws because target has already been cleared. Detaching the
   * click listener stops the button from calling the dialog after unbinding.
   */
  @Override
  public void unbind() {
    DgAntHb target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.antPayStageDetailCloseBtn = null;
    target.mRv = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
