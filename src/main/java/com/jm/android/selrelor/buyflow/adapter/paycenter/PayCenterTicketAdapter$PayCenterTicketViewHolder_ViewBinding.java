/*
 * Fills the view fields of a PayCenterTicketViewHolder from an inflated coupon row, and unbind
 * clears them again. The constructor looks up each id under the given root view and assigns the
 * view to the matching holder field, so the row must already be inflated from a layout that holds
 * all of these ids. unbind then drops the holder reference and nulls every field. Id and field
 * names do not always match: the desc id goes into the field source, and tv_temp goes into
 * arrow_desc. When editing the layout, check the mapping below.
 */
package com.jm.android.selrelor.buyflow.adapter.paycenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.views.autofittextview.AutoFitTextView;

public class PayCenterTicketAdapter$PayCenterTicketViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The constructor sets it and unbind nulls it, so a null value means the
   * bindings were already cleared.
   */
  private PayCenterTicketAdapter.PayCenterTicketViewHolder target;

  public PayCenterTicketAdapter$PayCenterTicketViewHolder_ViewBinding(PayCenterTicketAdapter.PayCenterTicketViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the found view is not of the given
    // class. The quoted field name only feeds that error message.
    target.source = Utils.findRequiredViewAsType(source, R.id.desc, "field 'source'", TextView.class);
    target.cardno = Utils.findRequiredViewAsType(source, R.id.cardno, "field 'cardno'", TextView.class);
    target.time_desc = Utils.findRequiredViewAsType(source, R.id.expire_time, "field 'time_desc'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", AutoFitTextView.class);
    target.validity_condition = Utils.findRequiredViewAsType(source, R.id.mini_order_amount, "field 'validity_condition'", TextView.class);
    target.validity_range = Utils.findRequiredViewAsType(source, R.id.scope_id, "field 'validity_range'", TextView.class);
    target.use_time = Utils.findRequiredViewAsType(source, R.id.use_time, "field 'use_time'", TextView.class);
    target.use_desc = Utils.findRequiredViewAsType(source, R.id.use_desc, "field 'use_desc'", TextView.class);
    target.container_desc = Utils.findRequiredViewAsType(source, R.id.container_coupon_desc, "field 'container_desc'", LinearLayout.class);
    target.use_bt = Utils.findRequiredViewAsType(source, R.id.use_bt, "field 'use_bt'", TextView.class);
    target.mRecommendTag = Utils.findRequiredViewAsType(source, R.id.recommond_tag, "field 'mRecommendTag'", ImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.arrow_desc = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'arrow_desc'", TextView.class);
    target.bottomTheme = Utils.findRequiredViewAsType(source, R.id.bottom_theme, "field 'bottomTheme'", ImageView.class);
    // dash_line and cut_line are kept as plain View, so no type check is made for them.
    target.dashLine = Utils.findRequiredView(source, R.id.dash_line, "field 'dashLine'");
    target.arrow_layout = Utils.findRequiredViewAsType(source, R.id.arrow_layout, "field 'arrow_layout'", RelativeLayout.class);
    target.cercle_up = Utils.findRequiredViewAsType(source, R.id.cercle_up, "field 'cercle_up'", ImageView.class);
    target.cercle_down = Utils.findRequiredViewAsType(source, R.id.cercle_down, "field 'cercle_down'", ImageView.class);
    target.itemRight = Utils.findRequiredViewAsType(source, R.id.item_rignt, "field 'itemRight'", RelativeLayout.class);
    target.cut_line = Utils.findRequiredView(source, R.id.cut_line, "field 'cut_line'");
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", FrameLayout.class);
    target.layoutAvailableProduct = Utils.findRequiredViewAsType(source, R.id.layout_available, "field 'layoutAvailableProduct'", LinearLayout.class);
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tvCondition, "field 'tvCondition'", TextView.class);
    target.tvScanAvailableProduct = Utils.findRequiredViewAsType(source, R.id.tv_scan_available_product, "field 'tvScanAvailableProduct'", TextView.class);
    target.layoutScanAvailableProduct = Utils.findRequiredViewAsType(source, R.id.layout_scan_available_product, "field 'layoutScanAvailableProduct'", LinearLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    PayCenterTicketAdapter.PayCenterTicketViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from referring to the row's views once it is unbound.
    target.source = null;
    target.cardno = null;
    target.time_desc = null;
    target.amount = null;
    target.validity_condition = null;
    target.validity_range = null;
    target.use_time = null;
    target.use_desc = null;
    target.container_desc = null;
    target.use_bt = null;
    target.mRecommendTag = null;
    target.arrow = null;
    target.arrow_desc = null;
    target.bottomTheme = null;
    target.dashLine = null;
    target.arrow_layout = null;
    target.cercle_up = null;
    target.cercle_down = null;
    target.itemRight = null;
    target.cut_line = null;
    target.itemLayout = null;
    target.layoutAvailableProduct = null;
    target.tvCondition = null;
    target.tvScanAvailableProduct = null;
    target.layoutScanAvailableProduct = null;
    target.tvNotice = null;
  }
}
