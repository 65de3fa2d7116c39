/*
 * Binds the views of an order detail screen into the fields of an OrderDetailFragment and releases
 * them again, following the Butter Knife Unbinder contract. The constructor looks up each view by
 * resource id under the given source view and stores it straight into the fragment's fields, so
 * the fragment can use them as soon as construction returns. unbind() reverses this: it detaches
 * the fragment from the binding and sets every bound field back to null. Each binding is meant to
 * be unbound once; a second unbind() throws.
 */
package com.selrelor.usercenter.component.activities.order.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.widget.ObservableScrollView;
import com.selrelor.usercenter.component.widget.OrderBtnGroup;
import com.selrelor.usercenter.component.widget.ThreeFreeView;

/**
 * Links one fragment instance to one inflated view tree. A new binding is needed each time the
 * fragment's views are recreated, because the stored references point into a single source
 * hierarchy.
 */
public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is non-null from construction until the first
   * unbind() and null afterwards, which is how a repeated unbind() is detected.
   */
  private OrderDetailFragment target;

  /**
   * source is the root of the inflated layout, and every lookup below searches under it, so it
   * must already contain all the listed ids. Fields are assigned one by one in this order. If a
   * lookup throws, the fields set before it keep their views, the rest stay untouched, and the
   * exception leaves the constructor.
   */
  public OrderDetailFragment_ViewBinding(OrderDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is missing under source
    // or when the view found is not of the given class; the quoted field name is only used in that
    // message. OrderBtnGroup, ThreeFreeView and ObservableScrollView further down are project
    // widgets, so the layout must declare those classes (or subclasses) at these ids.
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.btn_container, "field 'buttonContainer'", OrderBtnGroup.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
    target.orderPayNotice = Utils.findRequiredViewAsType(source, R.id.order_pay_notice, "field 'orderPayNotice'", TextView.class);
    target.orderOpenNotice = Utils.findRequiredViewAsType(source, R.id.order_open_notice, "field 'orderOpenNotice'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.orderTakeTime = Utils.findRequiredViewAsType(source, R.id.order_take_time, "field 'orderTakeTime'", TextView.class);
    target.tfvThreeFree = Utils.findRequiredViewAsType(source, R.id.tfv_three_free, "field 'tfvThreeFree'", ThreeFreeView.class);
    target.rlWatchVideo = Utils.findRequiredViewAsType(source, R.id.rl_watch_video, "field 'rlWatchVideo'", RelativeLayout.class);
    target.orderTraceStatus = Utils.findRequiredViewAsType(source, R.id.order_trace_status, "field 'orderTraceStatus'", TextView.class);
    target.orderTraceTime = Utils.findRequiredViewAsType(source, R.id.order_trace_time, "field 'orderTraceTime'", TextView.class);
    target.orderTraceLayout = Utils.findRequiredViewAsType(source, R.id.order_trace_layout, "field 'orderTraceLayout'", LinearLayout.class);
    target.logisticsStatus = Utils.findRequiredViewAsType(source, R.id.logistics_status, "field 'logisticsStatus'", TextView.class);
    target.logisticsTime = Utils.findRequiredViewAsType(source, R.id.logistics_time, "field 'logisticsTime'", TextView.class);
    target.logisticsLayout = Utils.findRequiredViewAsType(source, R.id.logistics_layout, "field 'logisticsLayout'", LinearLayout.class);
    target.llShippingSystem = Utils.findRequiredViewAsType(source, R.id.ll_shipping_system, "field 'llShippingSystem'", LinearLayout.class);
    target.tvShippingSystemShortName = Utils.findRequiredViewAsType(source, R.id.tv_shipping_system_short_name, "field 'tvShippingSystemShortName'", TextView.class);
    target.tvShippingSystemAddress = Utils.findRequiredViewAsType(source, R.id.tv_shipping_system_address, "field 'tvShippingSystemAddress'", TextView.class);
    target.tvShippingSystemService = Utils.findRequiredViewAsType(source, R.id.tv_shipping_system_service, "field 'tvShippingSystemService'", TextView.class);
    target.llPickUpCode = Utils.findRequiredViewAsType(source, R.id.ll_pick_up_code, "field 'llPickUpCode'", LinearLayout.class);
    target.llPickUpPhone = Utils.findRequiredViewAsType(source, R.id.ll_pick_up_phone, "field 'llPickUpPhone'", LinearLayout.class);
    target.tvPickUpCodeLabel = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_code_label, "field 'tvPickUpCodeLabel'", TextView.class);
    target.tvPickUpCodeText = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_code_text, "field 'tvPickUpCodeText'", TextView.class);
    target.tvPickUpPhoneLabel = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_phone_label, "field 'tvPickUpPhoneLabel'", TextView.class);
    target.tvPickUpPhoneText = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_phone_text, "field 'tvPickUpPhoneText'", TextView.class);
    // The id and field names differ here and on the next line (layout_zhuan into llZhuan,
    // icon_layout_zhuan into llZhuanIcon), so renaming either side must keep this pairing.
    target.llZhuan = Utils.findRequiredViewAsType(source, R.id.layout_zhuan, "field 'llZhuan'", LinearLayout.class);
    target.llZhuanIcon = Utils.findRequiredViewAsType(source, R.id.icon_layout_zhuan, "field 'llZhuanIcon'", LinearLayout.class);
    target.ivShippingIcon = Utils.findRequiredViewAsType(source, R.id.order_detail_iv_icon, "field 'ivShippingIcon'", ImageView.class);
    target.tvShippingNameZhuan = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_shipping_name_zhuan, "field 'tvShippingNameZhuan'", TextView.class);
    target.ivSwitchZhuan = Utils.findRequiredViewAsType(source, R.id.order_detail_iv_switch_zhuan, "field 'ivSwitchZhuan'", ImageView.class);
    target.llGroupShippingZhuan = Utils.findRequiredViewAsType(source, R.id.order_detail_ll_group_shipping_zhuan, "field 'llGroupShippingZhuan'", LinearLayout.class);
    target.tvShippingAddrZhuan = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_shipping_addr_zhuan, "field 'tvShippingAddrZhuan'", TextView.class);
    target.tvShippingTimeZhuan = Utils.findRequiredViewAsType(source, R.id.order_detail_tv_shipping_time_zhuan, "field 'tvShippingTimeZhuan'", TextView.class);
    target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
    target.authTip = Utils.findRequiredViewAsType(source, R.id.auth_tip, "field 'authTip'", TextView.class);
    target.authText = Utils.findRequiredViewAsType(source, R.id.auth_text, "field 'authText'", TextView.class);
    target.authLayout = Utils.findRequiredViewAsType(source, R.id.auth_layout, "field 'authLayout'", LinearLayout.class);
    target.identity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'identity'", TextView.class);
    target.identityIcon = Utils.findRequiredViewAsType(source, R.id.identity_icon, "field 'identityIcon'", TextView.class);
    target.addressIdentityLayout = Utils.findRequiredViewAsType(source, R.id.address_identity_layout, "field 'addressIdentityLayout'", LinearLayout.class);
    target.itemAddress = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'itemAddress'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
    target.mInvoiceMediumLayout = Utils.findRequiredViewAsType(source, R.id.rl_invoice_medium, "field 'mInvoiceMediumLayout'", RelativeLayout.class);
    target.mInvoiceType = Utils.findRequiredViewAsType(source, R.id.invoice_medium, "field 'mInvoiceType'", TextView.class);
    target.invoiceNotice = Utils.findRequiredViewAsType(source, R.id.invoice_notice, "field 'invoiceNotice'", TextView.class);
    // findRequiredView returns a plain View with no class check. invoiceTopLayout,
    // invoiceCodeLayout, invoiceEmailLayout, orderSaleService and productLayout therefore accept
    // whatever view class the layout declares at their ids.
    target.invoiceTopLayout = Utils.findRequiredView(source, R.id.invoice_top_layout, "field 'invoiceTopLayout'");
    target.invoiceHeaderTitle = Utils.findRequiredViewAsType(source, R.id.invoice_header_title, "field 'invoiceHeaderTitle'", TextView.class);
    target.invoiceHeaderTv = Utils.findRequiredViewAsType(source, R.id.invoice_header_tv, "field 'invoiceHeaderTv'", TextView.class);
    target.invoiceCodeTv = Utils.findRequiredViewAsType(source, R.id.invoice_code_tv, "field 'invoiceCodeTv'", TextView.class);
    target.invoiceCodeLayout = Utils.findRequiredView(source, R.id.invoice_code_layout, "field 'invoiceCodeLayout'");
    target.invoiceEmailTv = Utils.findRequiredViewAsType(source, R.id.invoice_email_tv, "field 'invoiceEmailTv'", TextView.class);
    target.invoiceEmailLayout = Utils.findRequiredView(source, R.id.invoice_email_layout, "field 'invoiceEmailLayout'");
    target.invoiceLayout = Utils.findRequiredViewAsType(source, R.id.invoice_layout, "field 'invoiceLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.productContainer = Utils.findRequiredViewAsType(source, R.id.product_container, "field 'productContainer'", LinearLayout.class);
    target.productShowContainer = Utils.findRequiredViewAsType(source, R.id.product_show_container, "field 'productShowContainer'", LinearLayout.class);
    target.orderTraceEnter = Utils.findRequiredViewAsType(source, R.id.order_trace_enter, "field 'orderTraceEnter'", ImageView.class);
    target.addressEnter = Utils.findRequiredViewAsType(source, R.id.address_enter, "field 'addressEnter'", ImageView.class);
    target.invoiceEnter = Utils.findRequiredViewAsType(source, R.id.invoice_enter, "field 'invoiceEnter'", ImageView.class);
    target.orderSaleService = Utils.findRequiredView(source, R.id.order_sale_service, "field 'orderSaleService'");
    target.orderSaleServiceValue = Utils.findRequiredViewAsType(source, R.id.order_sale_service_value, "field 'orderSaleServiceValue'", TextView.class);
    target.productLayout = Utils.findRequiredView(source, R.id.product_layout, "field 'productLayout'");
    target.orderRecommendLayoutOuter = Utils.findRequiredViewAsType(source, R.id.order_recommend_layout, "field 'orderRecommendLayoutOuter'", LinearLayout.class);
    // The scroll view is bound last. Since each lookup is independent, the order only matters for
    // which fields are already set when a lookup fails.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.order_detail_scroll_view, "field 'mScrollView'", ObservableScrollView.class);
  }

  /**
   * After this runs, the fragment's bound fields are null, so any later use of them through the
   * fragment fails with a NullPointerException.
   */
  @Override
  public void unbind() {
    // The reference is copied to a local so that this.target can be cleared first while the
    // fragment stays reachable for nulling its fields.
    OrderDetailFragment target = this.target;
    // A null target means unbind() already ran for this binding, so a second call fails loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, in the same order. A field added to the
    // constructor without a matching line here would keep its view after unbinding.
    target.buttonContainer = null;
    target.orderStatus = null;
    target.orderPayNotice = null;
    target.orderOpenNotice = null;
    target.orderId = null;
    target.orderTakeTime = null;
    target.tfvThreeFree = null;
    target.rlWatchVideo = null;
    target.orderTraceStatus = null;
    target.orderTraceTime = null;
    target.orderTraceLayout = null;
    target.logisticsStatus = null;
    target.logisticsTime = null;
    target.logisticsLayout = null;
    target.llShippingSystem = null;
    target.tvShippingSystemShortName = null;
    target.tvShippingSystemAddress = null;
    target.tvShippingSystemService = null;
    target.llPickUpCode = null;
    target.llPickUpPhone = null;
    target.tvPickUpCodeLabel = null;
    target.tvPickUpCodeText = null;
    target.tvPickUpPhoneLabel = null;
    target.tvPickUpPhoneText = null;
    target.llZhuan = null;
    target.llZhuanIcon = null;
    target.ivShippingIcon = null;
    target.tvShippingNameZhuan = null;
    target.ivSwitchZhuan = null;
    target.llGroupShippingZhuan = null;
    target.tvShippingAddrZhuan = null;
    target.tvShippingTimeZhuan = null;
    target.addressName = null;
    target.authTip = null;
    target.authText = null;
    target.authLayout = null;
    target.identity = null;
    target.identityIcon = null;
    target.addressIdentityLayout = null;
    target.itemAddress = null;
    target.addressLayout = null;
    target.mInvoiceMediumLayout = null;
    target.mInvoiceType = null;
    target.invoiceNotice = null;
    target.invoiceTopLayout = null;
    target.invoiceHeaderTitle = null;
    target.invoiceHeaderTv = null;
    target.invoiceCodeTv = null;
    target.invoiceCodeLayout = null;
    target.invoiceEmailTv = null;
    target.invoiceEmailLayout = null;
    target.invoiceLayout = null;
    target.rootLayout = null;
    target.productContainer = null;
    target.productShowContainer = null;
    target.orderTraceEnter = null;
    target.addressEnter = null;
    target.invoiceEnter = null;
    target.orderSaleService = null;
    target.orderSaleServiceValue = null;
    target.productLayout = null;
    target.orderRecommendLayoutOuter = null;
    target.mScrollView = null;
  }
}
