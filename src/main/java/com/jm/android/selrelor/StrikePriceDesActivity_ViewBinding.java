/*
 * Looks up four text views by id in a root view and assigns them to fields of a
 * StrikePriceDesActivity, then clears those fields again on unbind.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StrikePriceDesActivity_ViewBinding implements Unbinder {
  private StrikePriceDesActivity activity;

  /**
   * Each lookup is required, so a layout missing any of these ids makes construction fail instead
   * of leaving a null field.
   */
  public StrikePriceDesActivity_ViewBinding(StrikePriceDesActivity target, View source) {
    this.activity = target;

    target.backTxt = Utils.findRequiredViewAsType(source, R.id.back_txt, "field 'backTxt'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_Title, "field 'tvTitle'", TextView.class);
    target.tvPriceDesTitle = Utils.findRequiredViewAsType(source, R.id.tv_price_des_title, "field 'tvPriceDesTitle'", TextView.class);
    target.tvPriceDesTxt = Utils.findRequiredViewAsType(source, R.id.tv_price_des_txt, "field 'tvPriceDesTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    StrikePriceDesActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first means a second unbind call throws.
    activity = null;

    target.backTxt = null;
    target.tvTitle = null;
    target.tvPriceDesTitle = null;
    target.tvPriceDesTxt = null;
  }
}
