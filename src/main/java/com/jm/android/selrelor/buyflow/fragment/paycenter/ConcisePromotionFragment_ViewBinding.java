/*
 * Binds the promotion fragment's RecyclerView field from its layout by a required, typed lookup
 * and clears it on unbind.
 */
package com.jm.android.selrelor.buyflow.fragment.paycenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class ConcisePromotionFragment_ViewBinding implements Unbinder {
  private ConcisePromotionFragment target;

  public ConcisePromotionFragment_ViewBinding(ConcisePromotionFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConcisePromotionFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
  }
}
