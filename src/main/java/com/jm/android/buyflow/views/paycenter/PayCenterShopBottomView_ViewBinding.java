/*
 * Connects a PayCenterShopBottomView to the views of its inflated layout and later disconnects it.
 * The constructor looks up each required view in source by id, casts it to the field's type and
 * stores it on the target. Three of these views also get a debounced click listener that forwards
 * to target.click. The binding keeps the target and those three views so that unbind can null
 * every field and detach the listeners; unbind may run only once.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PayCenterShopBottomView_ViewBinding implements Unbinder {
  /**
   * Target whose fields are filled here; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private PayCenterShopBottomView bindingTarget;

  /**
   * The pco_useBtn view is held only so unbind can remove its click listener; the two fields below
   * follow the same pattern for their views.
   */
  private View pcoUseBtnView;

  private View redpaketUseBtnView;

  private View orderDiscountDetailView;

  /**
   * source is the root searched for each id. Any lookup that finds no view, or a view of the wrong
   * type, throws, so the layout must contain every id listed here. The quoted string is only used
   * in that error message.
   */
  public PayCenterShopBottomView_ViewBinding(final PayCenterShopBottomView target, View source) {
    this.bindingTarget = target;
    target.total_amount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'total_amount'", TextView.class);
    target.total_reduce_price = Utils.findRequiredViewAsType(source, R.id.total_reduce_price, "field 'total_reduce_price'", TextView.class);
    target.service_fee = Utils.findRequiredViewAsType(source, R.id.service_fee, "field 'service_fee'", TextView.class);
    target.total_reduce_price_layout = Utils.findRequiredViewAsType(source, R.id.total_reduce_price_layout, "field 'total_reduce_price_layout'", RelativeLayout.class);
    target.service_fee_layout = Utils.findRequiredViewAsType(source, R.id.service_fee_layout, "field 'service_fee_layout'", RelativeLayout.class);
    target.pco_radioGroup_lay = Utils.findRequiredViewAsType(source, R.id.pco_radioGroup_lay, "field 'pco_radioGroup_lay'", RelativeLayout.class);
    target.single_pco_lay = Utils.findRequiredViewAsType(source, R.id.single_pco_layout, "field 'single_pco_lay'", ViewGroup.class);
    target.single_pco_content = Utils.findRequiredViewAsType(source, R.id.single_pco_content, "field 'single_pco_content'", TextView.class);
    target.freight_relief = Utils.findRequiredViewAsType(source, R.id.freight_relief, "field 'freight_relief'", TextView.class);
    target.pco_radioGroup = Utils.findRequiredViewAsType(source, R.id.pco_radioGroup, "field 'pco_radioGroup'", LinearLayout.class);
    target.payCenterConfirmPointView = Utils.findRequiredViewAsType(source, R.id.view_confirm_point, "field 'payCenterConfirmPointView'", PayCenterConfirmPointView.class);
    target.cashcoupon_layout = Utils.findRequiredViewAsType(source, R.id.cashcoupon_layout, "field 'cashcoupon_layout'", RelativeLayout.class);
    target.pco_cash_label = Utils.findRequiredViewAsType(source, R.id.pco_cash_label, "field 'pco_cash_label'", TextView.class);
    target.disable_use_cash = Utils.findRequiredViewAsType(source, R.id.disable_use_cash, "field 'disable_use_cash'", TextView.class);
    // Views that carry both a field and a click handler are fetched untyped first and then cast,
    // so the same View instance can be stored for the listener and for unbind.
    View view = Utils.findRequiredView(source, R.id.pco_useBtn, "field 'pco_use_btn' and method 'click'");
    target.pco_use_btn = Utils.castView(view, R.id.pco_useBtn, "field 'pco_use_btn'", TextView.class);
    pcoUseBtnView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap reaches target.click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // All three listeners call the same target.click and pass the tapped view, which is that
        // method's only clue to which of the three was pressed.
        target.click(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.pco_unuse_num = Utils.findRequiredViewAsType(source, R.id.pco_unuse_num, "field 'pco_unuse_num'", TextView.class);
    target.redpaket_layout = Utils.findRequiredViewAsType(source, R.id.redpaket_layout, "field 'redpaket_layout'", RelativeLayout.class);
    target.red_label = Utils.findRequiredViewAsType(source, R.id.red_paket_label, "field 'red_label'", TextView.class);
    target.disable_use_redpaket = Utils.findRequiredViewAsType(source, R.id.disable_use_redpaket, "field 'disable_use_redpaket'", TextView.class);
    // The local view variable is reused for this lookup; the id use_redpaket_btn differs from the
    // field name redpaket_use_btn.
    view = Utils.findRequiredView(source, R.id.use_redpaket_btn, "field 'redpaket_use_btn' and method 'click'");
    target.redpaket_use_btn = Utils.castView(view, R.id.use_redpaket_btn, "field 'redpaket_use_btn'", TextView.class);
    redpaketUseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.click(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The field redpaket_unuse_num is bound to id redpaket_use_num, so field and id names do not
    // match here either.
    target.redpaket_unuse_num = Utils.findRequiredViewAsType(source, R.id.redpaket_use_num, "field 'redpaket_unuse_num'", TextView.class);
    target.tvOrderDiscountDetail = Utils.findRequiredViewAsType(source, R.id.tv_order_discount_detail, "field 'tvOrderDiscountDetail'", TextView.class);
    // The discount-detail row is bound as a LinearLayout and is the third view that forwards
    // clicks to target.click.
    view = Utils.findRequiredView(source, R.id.ll_order_discount_detail, "field 'layoutOrderDiscountDetail' and method 'click'");
    target.layoutOrderDiscountDetail = Utils.castView(view, R.id.ll_order_discount_detail, "field 'layoutOrderDiscountDetail'", LinearLayout.class);
    orderDiscountDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.click(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.layoutPresell = Utils.findRequiredViewAsType(source, R.id.layout_presell, "field 'layoutPresell'", LinearLayout.class);
    target.lvTax = Utils.findRequiredViewAsType(source, R.id.layout_tax, "field 'lvTax'", LinearLayout.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.tv_tax, "field 'tvTax'", TextView.class);
    target.tvTaxIcon = Utils.findRequiredViewAsType(source, R.id.tv_tax_icon, "field 'tvTaxIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayCenterShopBottomView target = this.bindingTarget;
    // bindingTarget was cleared by the first unbind, so a second call throws here instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.bindingTarget = null;
    // Every field assigned in the constructor is nulled, so the target holds no references to the
    // layout's views after unbind.
    target.total_amount = null;
    target.total_reduce_price = null;
    target.service_fee = null;
    target.total_reduce_price_layout = null;
    target.service_fee_layout = null;
    target.pco_radioGroup_lay = null;
    target.single_pco_lay = null;
    target.single_pco_content = null;
    target.freight_relief = null;
    target.pco_radioGroup = null;
    target.payCenterConfirmPointView = null;
    target.cashcoupon_layout = null;
    target.pco_cash_label = null;
    target.disable_use_cash = null;
    target.pco_use_btn = null;
    target.pco_unuse_num = null;
    target.redpaket_layout = null;
    target.red_label = null;
    target.disable_use_redpaket = null;
    target.redpaket_use_btn = null;
    target.redpaket_unuse_num = null;
    target.tvOrderDiscountDetail = null;
    target.layoutOrderDiscountDetail = null;
    target.layoutPresell = null;
    target.lvTax = null;
    target.tvTax = null;
    target.tvTaxIcon = null;

    // Listeners are detached from the held views so those views no longer reach the target, and
    // then the held references are dropped.
    pcoUseBtnView.setOnClickListener(null);
    pcoUseBtnView = null;
    redpaketUseBtnView.setOnClickListener(null);
    redpaketUseBtnView = null;
    orderDiscountDetailView.setOnClickListener(null);
    orderDiscountDetailView = null;
  }
}
