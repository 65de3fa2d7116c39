/*
 * Connects an order row holder to its thirteen views. The constructor finds each view by id inside
 * source and assigns it to the matching holder field. unbind sets each of those fields and the
 * stored holder back to null. Some field names differ from their ids; for example, itemPrice comes
 * from cash_count and failedReason comes from order_fail_reason. unbind can run only once, because
 * a second call throws IllegalStateException.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

public class PayResultOrdersAdapter$PayResultOrdersVH_ViewBinding implements Unbinder {
    private PayResultOrdersAdapter.PayResultOrdersVH holder;

    public PayResultOrdersAdapter$PayResultOrdersVH_ViewBinding(PayResultOrdersAdapter.PayResultOrdersVH target, View source) {
        this.holder = target;
        target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field \'itemTitle\'", TextView.class);
        target.oderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field \'oderId\'", TextView.class);
        target.failedReason = Utils.findRequiredViewAsType(source, R.id.order_fail_reason, "field \'failedReason\'", TextView.class);
        // orderLayout, layout_paymethod and order_fail_reason_line are bound as plain View, since
        // the adapter only changes their visibility.
        target.orderLayout = Utils.findRequiredView(source, R.id.order_layout, "field \'orderLayout\'");
        target.itemPrice = Utils.findRequiredViewAsType(source, R.id.cash_count, "field \'itemPrice\'", TextView.class);
        target.shippingDesc = Utils.findRequiredViewAsType(source, R.id.shipping_desc, "field \'shippingDesc\'", TextView.class);
        target.cash_title = Utils.findRequiredViewAsType(source, R.id.cash_title, "field \'cash_title\'", TextView.class);
        // The nested list that the adapter fills with the order's goods and then resizes to full
        // height.
        target.paystatus_list = Utils.findRequiredViewAsType(source, R.id.paystatus_list, "field \'paystatus_list\'", ListView.class);
        target.goto_repay = Utils.findRequiredViewAsType(source, R.id.goto_repay, "field \'goto_repay\'", TextView.class);
        target.layout_paymethod = Utils.findRequiredView(source, R.id.layout_paymethod, "field \'layout_paymethod\'");
        target.payment_title = Utils.findRequiredViewAsType(source, R.id.payment_title, "field \'payment_title\'", TextView.class);
        target.payment_method = Utils.findRequiredViewAsType(source, R.id.payment_method, "field \'payment_method\'", TextView.class);
        target.order_fail_reason_line = Utils.findRequiredView(source, R.id.order_fail_reason_line, "field \'order_fail_reason_line\'");
    }

    public void unbind() {
        PayResultOrdersAdapter.PayResultOrdersVH target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The holder reference is cleared first, so any later call finds it null and throws
            // the exception above.
            this.holder = null;
            target.itemTitle = null;
            target.oderId = null;
            target.failedReason = null;
            target.orderLayout = null;
            target.itemPrice = null;
            target.shippingDesc = null;
            target.cash_title = null;
            target.paystatus_list = null;
            target.goto_repay = null;
            target.layout_paymethod = null;
            target.payment_title = null;
            target.payment_method = null;
            target.order_fail_reason_line = null;
        }
    }
}
