/*
 * Binds the view fields of ProductDetailAdditionalInfoView to children of a source view by
 * resource id, and clears them again on unbind. Each lookup throws if the id is missing or, for
 * the typed lookups, if the view has another type, so the layout must contain all ten views.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class ProductDetailAdditionalInfoView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterward marks the binding as cleared.
   */
  private ProductDetailAdditionalInfoView target;

  public ProductDetailAdditionalInfoView_ViewBinding(ProductDetailAdditionalInfoView target,
      View source) {
    this.target = target;

    target.conponView = Utils.findRequiredViewAsType(source, R.id.conpon_view, "field 'conponView'", TextView.class);
    target.vsExtPrice = Utils.findRequiredViewAsType(source, R.id.vs_ext_price, "field 'vsExtPrice'", ViewStub.class);
    target.reduceView = Utils.findRequiredViewAsType(source, R.id.reduce_view, "field 'reduceView'", LinearLayout.class);
    target.reduceViewWraper = Utils.findRequiredViewAsType(source, R.id.reduce_view_wraper, "field 'reduceViewWraper'", LinearLayout.class);
    // Untyped lookups: vTopDiver and courierTypeDiver are kept as plain View, so no type is
    // checked.
    target.vTopDiver = Utils.findRequiredView(source, R.id.v_top_diver, "field 'vTopDiver'");
    target.courierTypeDiver = Utils.findRequiredView(source, R.id.courier_type_diver, "field 'courierTypeDiver'");
    target.mCashCouponLayout = Utils.findRequiredViewAsType(source, R.id.cash_coupon_layout, "field 'mCashCouponLayout'", LinearLayout.class);
    target.mCashCouponIconText = Utils.findRequiredViewAsType(source, R.id.coupon_icon_txt, "field 'mCashCouponIconText'", TextView.class);
    target.courierType = Utils.findRequiredViewAsType(source, R.id.courier_type, "field 'courierType'", TextView.class);
    target.mDeliveryList = Utils.findRequiredViewAsType(source, R.id.delivery_method_list, "field 'mDeliveryList'", DetailDeliveryMethodListView.class);
  }

  @Override
  public void unbind() {
    ProductDetailAdditionalInfoView target = this.target;
    // A second unbind finds the field null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the target's references to the bound views.
    target.conponView = null;
    target.vsExtPrice = null;
    target.reduceView = null;
    target.reduceViewWraper = null;
    target.vTopDiver = null;
    target.courierTypeDiver = null;
    target.mCashCouponLayout = null;
    target.mCashCouponIconText = null;
    target.courierType = null;
    target.mDeliveryList = null;
  }
}
