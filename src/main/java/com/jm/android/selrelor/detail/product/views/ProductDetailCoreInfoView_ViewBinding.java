/*
 * Binds ten view fields of ProductDetailCoreInfoView to children of the source view by resource
 * id, and sets them back to null on unbind. The view starts this through ButterKnife.bind in
 * initView. A missing id or a view of another type makes the lookup throw, so the inflated layout
 * must hold every one of these ids.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class ProductDetailCoreInfoView_ViewBinding implements Unbinder {
  private ProductDetailCoreInfoView target;

  /**
   * Fields are assigned directly, so they must not be private in the target class.
   */
  public ProductDetailCoreInfoView_ViewBinding(ProductDetailCoreInfoView target, View source) {
    this.target = target;

    target.topProductDesc = Utils.findRequiredViewAsType(source, R.id.mixtag_product_desc_top, "field 'topProductDesc'", MixTagTextView.class);
    target.bottomProductDesc = Utils.findRequiredViewAsType(source, R.id.mixtag_product_desc_bottom, "field 'bottomProductDesc'", MixTagTextView.class);
    target.tv_buyer_number_month = Utils.findRequiredViewAsType(source, R.id.tv_buyer_number_month, "field 'tv_buyer_number_month'", TextView.class);
    target.presellPayStepView = Utils.findRequiredViewAsType(source, R.id.pay_step_view, "field 'presellPayStepView'", PresellPayStepView.class);
    // tagDiver is found untyped and stays a plain View.
    target.tagDiver = Utils.findRequiredView(source, R.id.tag_diver, "field 'tagDiver'");
    target.tvLookPresellRule = Utils.findRequiredViewAsType(source, R.id.tv_look_presell_rule, "field 'tvLookPresellRule'", TextView.class);
    target.mMiddleName = Utils.findRequiredViewAsType(source, R.id.middle_name, "field 'mMiddleName'", TextView.class);
    target.tv_tiezi_video_top = Utils.findRequiredViewAsType(source, R.id.tv_tiezi_video_top, "field 'tv_tiezi_video_top'", TextView.class);
    target.rl_receive_coupon = Utils.findRequiredViewAsType(source, R.id.rl_receive_coupon, "field 'rl_receive_coupon'", RelativeLayout.class);
    target.tv_coupon_text = Utils.findRequiredViewAsType(source, R.id.tv_coupon_text, "field 'tv_coupon_text'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductDetailCoreInfoView target = this.target;
    // Throws on a second unbind, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Calls that touch these views must not run after this point, since every field is now null.
    target.topProductDesc = null;
    target.bottomProductDesc = null;
    target.tv_buyer_number_month = null;
    target.presellPayStepView = null;
    target.tagDiver = null;
    target.tvLookPresellRule = null;
    target.mMiddleName = null;
    target.tv_tiezi_video_top = null;
    target.rl_receive_coupon = null;
    target.tv_coupon_text = null;
  }
}
