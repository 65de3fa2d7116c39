package com.jm.android.selrelor.home.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

/**
 * Fills the coupon view's four child views from source; unbind releases them again.
 */
public class HomeCashCouponView_ViewBinding implements Unbinder {
  private HomeCashCouponView target;

  public HomeCashCouponView_ViewBinding(HomeCashCouponView target, View source) {
    this.target = target;

    // mCloseView only has to exist, so it has no type check. The other three must match their
    // classes.
    target.mCloseView = Utils.findRequiredView(source, R.id.cash_coupon_close_iv, "field 'mCloseView'");
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.cash_coupon_content_rv, "field 'mContentView'", RecyclerView.class);
    target.mContentTitleImageView = Utils.findRequiredViewAsType(source, R.id.cash_coupon_content_title_iv, "field 'mContentTitleImageView'", CompactImageView.class);
    target.mFooterView = Utils.findRequiredViewAsType(source, R.id.cash_coupon_footer_tv, "field 'mFooterView'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeCashCouponView target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseView = null;
    target.mContentView = null;
    target.mContentTitleImageView = null;
    target.mFooterView = null;
  }
}
