/*
 * Connects each view field of StoreMultiItemViewHolder to its view in the store item layout by id,
 * and nulls those fields again on unbind.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class StoreMultiItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Bound holder. unbind sets it to null, so a second unbind throws IllegalStateException.
   */
  private StoreMultiItemViewHolder target;

  public StoreMultiItemViewHolder_ViewBinding(StoreMultiItemViewHolder target, View source) {
    this.target = target;

    target.mMainIconView = Utils.findRequiredViewAsType(source, R.id.main_icon_iv, "field 'mMainIconView'", CompactImageView.class);
    target.mRankIconView = Utils.findRequiredViewAsType(source, R.id.rank_icon_iv, "field 'mRankIconView'", CompactImageView.class);
    // mLiveLayout is looked up as a plain View with no type check, since the field is declared as
    // View.
    target.mLiveLayout = Utils.findRequiredView(source, R.id.live_layout, "field 'mLiveLayout'");
    target.mMark1ImageView = Utils.findRequiredViewAsType(source, R.id.live_mark1_iv, "field 'mMark1ImageView'", CompactImageView.class);
    target.mMark2TextView = Utils.findRequiredViewAsType(source, R.id.live_mark2_tv, "field 'mMark2TextView'", TextView.class);
    target.mMark3ImageView = Utils.findRequiredViewAsType(source, R.id.live_mark3_iv, "field 'mMark3ImageView'", CompactImageView.class);
    target.mMark4ImageView = Utils.findRequiredViewAsType(source, R.id.live_mark4_iv, "field 'mMark4ImageView'", CompactImageView.class);
  }

  @Override
  public void unbind() {
    StoreMultiItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null here, so the holder drops its references to the layout's
    // views.
    target.mMainIconView = null;
    target.mRankIconView = null;
    target.mLiveLayout = null;
    target.mMark1ImageView = null;
    target.mMark2TextView = null;
    target.mMark3ImageView = null;
    target.mMark4ImageView = null;
  }
}
