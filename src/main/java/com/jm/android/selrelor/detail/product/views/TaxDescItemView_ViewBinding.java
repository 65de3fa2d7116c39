/*
 * Binds and releases the TaxDescItemView fields by view id. The constructor looks up each id in
 * source with Utils.findRequiredViewAsType, which throws if the view is missing or of another
 * type, and assigns it to the matching field of target; the quoted field name goes into that error
 * message. unbind clears the same fields and the stored target.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class TaxDescItemView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private TaxDescItemView target;

  public TaxDescItemView_ViewBinding(TaxDescItemView target, View source) {
    this.target = target;

    target.image1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image1'", CompactImageView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name_1, "field 'name1'", TextView.class);
    target.productSku1 = Utils.findRequiredViewAsType(source, R.id.product_sku1, "field 'productSku1'", TextView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image2'", CompactImageView.class);
    target.name2 = Utils.findRequiredViewAsType(source, R.id.name_2, "field 'name2'", TextView.class);
    target.productSku2 = Utils.findRequiredViewAsType(source, R.id.product_sku2, "field 'productSku2'", TextView.class);
    target.combinationDesc = Utils.findRequiredViewAsType(source, R.id.combination_desc, "field 'combinationDesc'", TextView.class);
    target.tvDetailInfo1 = Utils.findRequiredViewAsType(source, R.id.tv_detail_info1, "field 'tvDetailInfo1'", TextView.class);
    target.llDetailInfo2 = Utils.findRequiredViewAsType(source, R.id.ll_detail_info2, "field 'llDetailInfo2'", LinearLayout.class);
    target.llDetailInfo = Utils.findRequiredViewAsType(source, R.id.ll_detail_info, "field 'llDetailInfo'", LinearLayout.class);
    target.combinationMainView = Utils.findRequiredViewAsType(source, R.id.combination_view_1, "field 'combinationMainView'", RelativeLayout.class);
    target.combinationChildView = Utils.findRequiredViewAsType(source, R.id.combination_view_2, "field 'combinationChildView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TaxDescItemView target = this.target;
    // A second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any repeat call fails at the check above.
    this.target = null;

    target.image1 = null;
    target.name1 = null;
    target.productSku1 = null;
    target.image2 = null;
    target.name2 = null;
    target.productSku2 = null;
    target.combinationDesc = null;
    target.tvDetailInfo1 = null;
    target.llDetailInfo2 = null;
    target.llDetailInfo = null;
    target.combinationMainView = null;
    target.combinationChildView = null;
  }
}
