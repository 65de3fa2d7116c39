/*
 * ButterKnife binding for CallCouTuanViewHolder. The constructor looks up each of the thirteen
 * bound views by id in the row and writes it into the holder's field, and unbind clears them
 * again. ButterKnife.bind in the holder's constructor creates this object, so the holder's fields
 * are filled before the rest of that constructor runs.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class CallCouTuanViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, which marks the binding as
   * cleared.
   */
  private CallCouTuanViewHolder holder;

  /**
   * Each lookup throws if the id is missing from source, and the quoted field name goes into that
   * error. The typed lookups also fail when the view is not of the stated class, while the first
   * two fields are plain View and need no type check.
   */
  public CallCouTuanViewHolder_ViewBinding(CallCouTuanViewHolder target, View source) {
    this.holder = target;

    target.mRootView = Utils.findRequiredView(source, R.id.cou_tuan_layout, "field 'mRootView'");
    target.mTopDividerView = Utils.findRequiredView(source, R.id.divider_top_ll, "field 'mTopDividerView'");
    target.mIconLayout = Utils.findRequiredViewAsType(source, R.id.cou_tuan_icon_layout, "field 'mIconLayout'", FrameLayout.class);
    target.mBuyerNumberTextView = Utils.findRequiredViewAsType(source, R.id.cou_tuan_buyer_number_tv, "field 'mBuyerNumberTextView'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.cou_tuan_icon_iv, "field 'mIcon'", CompactImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.cou_tuan_name_tv, "field 'mNameTextView'", TextView.class);
    target.mSelrelorPriceTextView = Utils.findRequiredViewAsType(source, R.id.cou_tuan_selrelor_price_tv, "field 'mSelrelorPriceTextView'", TextView.class);
    target.mMarketPriceTextView = Utils.findRequiredViewAsType(source, R.id.cou_tuan_market_price_tv, "field 'mMarketPriceTextView'", TextView.class);
    target.mSinglePriceTextView = Utils.findRequiredViewAsType(source, R.id.cou_tuan_single_price_tv, "field 'mSinglePriceTextView'", TextView.class);
    target.mOnSaleTextView = Utils.findRequiredViewAsType(source, R.id.cou_tuan_onsale_tv, "field 'mOnSaleTextView'", TextView.class);
    target.mPreSaleTextView = Utils.findRequiredViewAsType(source, R.id.cou_tuan_presale_tv, "field 'mPreSaleTextView'", TextView.class);
    target.mSoldOutTextView = Utils.findRequiredViewAsType(source, R.id.cou_tuan_sold_out_tv, "field 'mSoldOutTextView'", TextView.class);
    target.mEndTextView = Utils.findRequiredViewAsType(source, R.id.cou_tuan_end_tv, "field 'mEndTextView'", TextView.class);
  }

  /**
   * Clears the holder reference before nulling the fields, so a second call finds null and throws
   * IllegalStateException instead of running twice.
   */
  @Override
  public void unbind() {
    CallCouTuanViewHolder target = holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.mRootView = null;
    target.mTopDividerView = null;
    target.mIconLayout = null;
    target.mBuyerNumberTextView = null;
    target.mIcon = null;
    target.mNameTextView = null;
    target.mSelrelorPriceTextView = null;
    target.mMarketPriceTextView = null;
    target.mSinglePriceTextView = null;
    target.mOnSaleTextView = null;
    target.mPreSaleTextView = null;
    target.mSoldOutTextView = null;
    target.mEndTextView = null;
  }
}
