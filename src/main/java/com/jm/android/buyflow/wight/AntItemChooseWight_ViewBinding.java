/*
 * Binds the row's three views and its click handling for AntItemChooseWight, and undoes that
 * binding on unbind.
 */
package com.jm.android.buyflow.wight;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AntItemChooseWight_ViewBinding implements Unbinder {
  private AntItemChooseWight target;

  private View clickView;

  public AntItemChooseWight_ViewBinding(final AntItemChooseWight target, View source) {
    this.target = target;

    View view;
    // This is a required lookup, so a layout without this id fails here instead of leaving the
    // field null. The same view is kept as clickView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ant_pay_stage_vg, "field 'antPayStageVg' and method 'onClick'");
    target.antPayStageVg = Utils.castView(view, R.id.ant_pay_stage_vg, "field 'antPayStageVg'", ViewGroup.class);
    clickView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession. The enter and
    // exit instrumentation calls bracket the forwarded onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.antPayStage = Utils.findRequiredViewAsType(source, R.id.ant_pay_stage, "field 'antPayStage'", TextView.class);
    target.antPayTax = Utils.findRequiredViewAsType(source, R.id.ant_pay_tax, "field 'antPayTax'", TextView.class);
  }

  @Override
  public void unbind() {
    AntItemChooseWight target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.antPayStageVg = null;
    target.antPayStage = null;
    target.antPayTax = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
