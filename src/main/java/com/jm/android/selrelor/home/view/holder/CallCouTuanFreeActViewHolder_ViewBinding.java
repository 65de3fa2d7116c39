/*
 * Fills CallCouTuanFreeActViewHolder's root view and icon image from the item view by id, and
 * clears both on unbind. Each lookup throws if its view is missing. The icon lookup also throws if
 * the view is not a CompactImageView.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class CallCouTuanFreeActViewHolder_ViewBinding implements Unbinder {
  private CallCouTuanFreeActViewHolder target;

  public CallCouTuanFreeActViewHolder_ViewBinding(CallCouTuanFreeActViewHolder target,
      View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredView(source, R.id.cou_tuan_free_act_layout, "field 'mRootView'");
    target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.cou_tuan_free_act_icon_iv, "field 'mIconImageView'", CompactImageView.class);
  }

  @Override
  public void unbind() {
    CallCouTuanFreeActViewHolder target = this.target;
    // Unbinding twice fails here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mIconImageView = null;
  }
}
