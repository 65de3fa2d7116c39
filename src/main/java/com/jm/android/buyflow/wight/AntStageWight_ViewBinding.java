/*
 * Looks up the required RecyclerView for AntStageWight, failing at bind time if the id is missing.
 * Unbind clears the field, and a second unbind throws.
 */
package com.jm.android.buyflow.wight;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

public class AntStageWight_ViewBinding implements Unbinder {
  private AntStageWight target;

  public AntStageWight_ViewBinding(AntStageWight target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.ant_pay_stage_rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AntStageWight target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
