/*
 * Binds the views of an order detail layout to fields of an OrderDetailFragment and later releases
 * them, following the ButterKnife Unbinder pattern. The constructor looks up each view by resource
 * id under the given source view and assigns it to the matching fragment field, and unbind clears
 * those same fields. The binding keeps the fragment in its target field between the two calls.
 * Construction must come before unbind, and a second unbind call fails.
 */
package com.jm.android.selrelor.usercenter.fragment.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.view.OrderBtnGroup;

public class OrderDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and null afterwards, which marks the binding as
     * cleared.
     */
    private OrderDetailFragment target;

    /**
     * Every lookup here is required. If an id is absent under source, or a found view is not the
     * requested class, ButterKnife throws an IllegalStateException whose message uses the
     * description string. Fields assigned before the failing lookup stay set on the fragment.
     */
    public OrderDetailFragment_ViewBinding(OrderDetailFragment target, View source) {
        this.target = target;

        // The btn_container element in the layout must be an OrderBtnGroup or a subclass, or the
        // typed lookup fails.
        target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.btn_container, "field 'buttonContainer'", OrderBtnGroup.class);
        target.orderStatus = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
        target.orderPayNotice = Utils.findRequiredViewAsType(source, R.id.order_pay_notice, "field 'orderPayNotice'", TextView.class);
        target.orderOpenNotice = Utils.findRequiredViewAsType(source, R.id.order_open_notice, "field 'orderOpenNotice'", TextView.class);
        target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
        target.orderTakeTime = Utils.findRequiredViewAsType(source, R.id.order_take_time, "field 'orderTakeTime'", TextView.class);
        target.orderTraceStatus = Utils.findRequiredViewAsType(source, R.id.order_trace_status, "field 'orderTraceStatus'", TextView.class);
        target.orderTraceTime = Utils.findRequiredViewAsType(source, R.id.order_trace_time, "field 'orderTraceTime'", TextView.class);
        target.orderTraceLayout = Utils.findRequiredViewAsType(source, R.id.order_trace_layout, "field 'orderTraceLayout'", LinearLayout.class);
        target.logisticsStatus = Utils.findRequiredViewAsType(source, R.id.logistics_status, "field 'logisticsStatus'", TextView.class);
        target.logisticsTime = Utils.findRequiredViewAsType(source, R.id.logistics_time, "field 'logisticsTime'", TextView.class);
        target.logisticsLayout = Utils.findRequiredViewAsType(source, R.id.logistics_layout, "field 'logisticsLayout'", LinearLayout.class);
        target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
        target.authTip = Utils.findRequiredViewAsType(source, R.id.auth_tip, "field 'authTip'", TextView.class);
        target.authText = Utils.findRequiredViewAsType(source, R.id.auth_text, "field 'authText'", TextView.class);
        target.authLayout = Utils.findRequiredViewAsType(source, R.id.auth_layout, "field 'authLayout'", LinearLayout.class);
        target.identity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'identity'", TextView.class);
        target.identityIcon = Utils.findRequiredViewAsType(source, R.id.identity_icon, "field 'identityIcon'", TextView.class);
        target.addressIdentityLayout = Utils.findRequiredViewAsType(source, R.id.address_identity_layout, "field 'addressIdentityLayout'", LinearLayout.class);
        target.itemAddress = Utils.findRequiredViewAsType(source, R.id.item_address, "field 'itemAddress'", TextView.class);
        target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
        // The field and id names differ here: mInvoiceType is bound to invoice_medium, so renaming
        // either side must keep this pairing.
        target.mInvoiceType = Utils.findRequiredViewAsType(source, R.id.invoice_medium, "field 'mInvoiceType'", TextView.class);
        target.invoiceNotice = Utils.findRequiredViewAsType(source, R.id.invoice_notice, "field 'invoiceNotice'", TextView.class);
        // findRequiredView does no cast, so these fields receive a plain View. Any layout element
        // with this id satisfies the lookup, whatever its widget type.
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
        // The id order_recommend_layout feeds the field orderRecommendLayoutOuter, and the element
        // must be a LinearLayout.
        target.orderRecommendLayoutOuter = Utils.findRequiredViewAsType(source, R.id.order_recommend_layout, "field 'orderRecommendLayoutOuter'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local before clearing the field lets the method detect a repeat call
        // and still reach the fragment to null its views.
        OrderDetailFragment target = this.target;
        if (target == null) {
            // A second unbind on the same binding fails here rather than silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared before the views, so the binding drops its fragment reference while
        // the fields are reset through the local copy.
        this.target = null;

        // Every field assigned in the constructor is nulled here in the same order, so the
        // fragment no longer references the layout's views after unbinding. Any field added to the
        // constructor needs a matching line here.
        target.buttonContainer = null;
        target.orderStatus = null;
        target.orderPayNotice = null;
        target.orderOpenNotice = null;
        target.orderId = null;
        target.orderTakeTime = null;
        target.orderTraceStatus = null;
        target.orderTraceTime = null;
        target.orderTraceLayout = null;
        target.logisticsStatus = null;
        target.logisticsTime = null;
        target.logisticsLayout = null;
        target.addressName = null;
        target.authTip = null;
        target.authText = null;
        target.authLayout = null;
        target.identity = null;
        target.identityIcon = null;
        target.addressIdentityLayout = null;
        target.itemAddress = null;
        target.addressLayout = null;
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
    }
}
