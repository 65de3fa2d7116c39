/*
 * Wires a PayCenterOrderCommodityView to the child views of its inflated layout and later releases
 * them. The constructor looks up each resource id under the given root view and stores the result
 * in the matching field of the target. unbind clears those fields again. The two methods work as a
 * pair on one target: bind once, unbind once, and a second unbind throws because the first one
 * drops the target reference.
 */
package com.jm.android.selrelor.buyflow.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.UnableQuickClickButton;

public class PayCenterOrderCommodityView_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind and null afterwards, which is how unbind detects a
   * repeated call.
   */
  private PayCenterOrderCommodityView target;

  public PayCenterOrderCommodityView_ViewBinding(PayCenterOrderCommodityView target, View view) {
    this.target = target;

    // Each lookup must find the id under view, and the view must be of the given class. Otherwise
    // ButterKnife throws an IllegalStateException whose message includes the quoted field
    // description. Several field names differ from their ids: for example, pcogi_goodsname is
    // bound from pcogi_goodname.
    target.dealIcon = Utils.findRequiredViewAsType(view, R.id.deal_icon, "field 'dealIcon'", CompactImageView.class);
    target.pcogi_goodsname = Utils.findRequiredViewAsType(view, R.id.pcogi_goodname, "field 'pcogi_goodsname'", TextView.class);
    target.pcogi_typename = Utils.findRequiredViewAsType(view, R.id.pcogi_typename, "field 'pcogi_typename'", TextView.class);
    target.pcogi_goodsnum = Utils.findRequiredViewAsType(view, R.id.pcogi_goodnum, "field 'pcogi_goodsnum'", TextView.class);
    target.pcogi_goodstotalprice = Utils.findRequiredViewAsType(view, R.id.pcogi_goodtotalprice, "field 'pcogi_goodstotalprice'", TextView.class);
    target.llSuitDetail = Utils.findRequiredViewAsType(view, R.id.ll_suit_detail, "field 'llSuitDetail'", LinearLayout.class);
    target.tvSuitTitle = Utils.findRequiredViewAsType(view, R.id.tv_suit_title, "field 'tvSuitTitle'", TextView.class);
    target.tvSuitIcon = Utils.findRequiredViewAsType(view, R.id.tv_suit_icon, "field 'tvSuitIcon'", ImageView.class);
    target.llTax = Utils.findRequiredViewAsType(view, R.id.layout_tax, "field 'llTax'", LinearLayout.class);
    target.tvTaxTitle = Utils.findRequiredViewAsType(view, R.id.tv_tax, "field 'tvTaxTitle'", TextView.class);
    target.tvTaxIcon = Utils.findRequiredViewAsType(view, R.id.tv_tax_icon, "field 'tvTaxIcon'", ImageView.class);
    target.layoutQuantity = Utils.findRequiredViewAsType(view, R.id.layout_quantity, "field 'layoutQuantity'", RelativeLayout.class);
    target.tvQuantityTitle = Utils.findRequiredViewAsType(view, R.id.tv_quantity_title, "field 'tvQuantityTitle'", TextView.class);
    target.tvLimitQuantity = Utils.findRequiredViewAsType(view, R.id.tv_limit_quantity, "field 'tvLimitQuantity'", TextView.class);
    target.tvLower = Utils.findRequiredViewAsType(view, R.id.product_num_lower, "field 'tvLower'", UnableQuickClickButton.class);
    target.tvAdd = Utils.findRequiredViewAsType(view, R.id.product_num_add, "field 'tvAdd'", UnableQuickClickButton.class);
    target.tvProductEditNum = Utils.findRequiredViewAsType(view, R.id.product_edit_num, "field 'tvProductEditNum'", TextView.class);
    // bottomLine is fetched as a plain View, so a view of any type with this id is accepted.
    target.bottomLine = Utils.findRequiredView(view, R.id.bottom_line, "field 'bottomLine'");
    target.unUseMark = Utils.findRequiredViewAsType(view, R.id.goods_status, "field 'unUseMark'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before the child fields, so a
    // second call sees null and fails instead of clearing twice.
    PayCenterOrderCommodityView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the target's references to its child views once unbinding is
    // done.
    target.dealIcon = null;
    target.pcogi_goodsname = null;
    target.pcogi_typename = null;
    target.pcogi_goodsnum = null;
    target.pcogi_goodstotalprice = null;
    target.llSuitDetail = null;
    target.tvSuitTitle = null;
    target.tvSuitIcon = null;
    target.llTax = null;
    target.tvTaxTitle = null;
    target.tvTaxIcon = null;
    target.layoutQuantity = null;
    target.tvQuantityTitle = null;
    target.tvLimitQuantity = null;
    target.tvLower = null;
    target.tvAdd = null;
    target.tvProductEditNum = null;
    target.bottomLine = null;
    target.unUseMark = null;
  }
}
