/*
 * ButterKnife view binding for ProductSoldoutRecomView: the constructor looks up each view in
 * source by id and assigns it to the target's field; unbind clears those fields and forgets the
 * target.
 */
package com.jm.android.selrelor.detail.product.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

/**
 * Detail用 售罄推荐
 */
public class ProductSoldoutRecomView_ViewBinding implements Unbinder {
  private ProductSoldoutRecomView target;

  public ProductSoldoutRecomView_ViewBinding(ProductSoldoutRecomView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type; the
    // quoted field name is used in that error message.
    target.tvRecomLabel = Utils.findRequiredViewAsType(source, R.id.tv_recom_label, "field 'tvRecomLabel'", TextView.class);
    target.ivBtnDirect = Utils.findRequiredViewAsType(source, R.id.iv_btn_direct, "field 'ivBtnDirect'", ImageView.class);
    target.recyclerRecomList = Utils.findRequiredViewAsType(source, R.id.soldout_recom_list, "field 'recyclerRecomList'", RecyclerView.class);
    target.llRecomProductList = Utils.findRequiredViewAsType(source, R.id.ll_recom_list, "field 'llRecomProductList'", LinearLayout.class);
    // vTopShadow is a plain View, so it needs lookup only, no type check.
    target.vTopShadow = Utils.findRequiredView(source, R.id.v_top_shadow, "field 'vTopShadow'");
  }

  @Override
  public void unbind() {
    ProductSoldoutRecomView target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecomLabel = null;
    target.ivBtnDirect = null;
    target.recyclerRecomList = null;
    target.llRecomProductList = null;
    target.vTopShadow = null;
  }
}
