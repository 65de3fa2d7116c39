/*
 * Connects the three views of an ApAntHb installment row to the fields of ApAntHb.HbStageVH and
 * later cuts those links. The constructor must run on the inflated row before bind uses the
 * fields, and unbind may run only once.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

public class ApAntHb$HbStageVH_ViewBinding implements Unbinder {
  private ApAntHb.HbStageVH holder;

  public ApAntHb$HbStageVH_ViewBinding(ApAntHb.HbStageVH holder, View source) {
    this.holder = holder;

    // Each lookup throws if the id is absent or the view is of another type, and the quoted name
    // goes into that message.
    holder.antPayStageItemTilte = Utils.findRequiredViewAsType(source, R.id.ant_pay_stage_item_tilte, "field 'antPayStageItemTilte'", TextView.class);
    holder.antPayStageItemTax = Utils.findRequiredViewAsType(source, R.id.ant_pay_stage_item_tax, "field 'antPayStageItemTax'", TextView.class);
    holder.antPayStageItenCb = Utils.findRequiredViewAsType(source, R.id.ant_pay_stage_iten_cb, "field 'antPayStageItenCb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ApAntHb.HbStageVH holder = this.holder;
    // Nulling the stored holder first makes a second unbind throw here.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.antPayStageItemTilte = null;
    holder.antPayStageItemTax = null;
    holder.antPayStageItenCb = null;
  }
}
