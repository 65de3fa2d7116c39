/*
 * Links the four views of an ApAntHbNew installment row, including its container group, to the
 * fields of HbStageVH, and clears them on unbind. The constructor must have filled the fields
 * before bind touches them.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

public class ApAntHbNew$HbStageVH_ViewBinding implements Unbinder {
  private ApAntHbNew.HbStageVH holder;

  public ApAntHbNew$HbStageVH_ViewBinding(ApAntHbNew.HbStageVH holder, View source) {
    this.holder = holder;

    // Throws if the id is missing from the row or the view is not a ViewGroup, and the quoted
    // field name appears in the error.
    holder.antPayStageItemVg = Utils.findRequiredViewAsType(source, R.id.ant_pay_stage_item_vg, "field 'antPayStageItemVg'", ViewGroup.class);
    holder.antPayStageItemTilte = Utils.findRequiredViewAsType(source, R.id.ant_pay_stage_item_tilte, "field 'antPayStageItemTilte'", TextView.class);
    holder.antPayStageItemTax = Utils.findRequiredViewAsType(source, R.id.ant_pay_stage_item_tax, "field 'antPayStageItemTax'", TextView.class);
    holder.antPayStageItenCb = Utils.findRequiredViewAsType(source, R.id.ant_pay_stage_iten_cb, "field 'antPayStageItenCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ApAntHbNew.HbStageVH holder = this.holder;
    // A second unbind fails here instead of passing silently.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.antPayStageItemVg = null;
    holder.antPayStageItemTilte = null;
    holder.antPayStageItemTax = null;
    holder.antPayStageItenCb = null;
  }
}
