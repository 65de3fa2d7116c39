/*
 * Connects the commodity view's fields to the child views of a layout that has already been
 * inflated, and later disconnects them. The constructor looks up each field's view by resource id
 * inside the given root, checks that it has the expected class, and stores it on the bound view.
 * unbind reverses this by nulling the same fields. The calls must come in order: construct once,
 * then unbind once, because a second unbind throws.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.buyflowbiz.R;
import com.selrelor.uiwidget.UnableQuickClickButton;

/**
 * Unbinder for PayCenterOrderCommodityView; this object is the handle to keep until the view's
 * child references should be released.
 */
public class PayCenterOrderCommodityView_ViewBinding implements Unbinder {
    /**
     * The view whose fields are filled. unbind sets it to null, and that null marks the binding as
     * already cleared.
     */
    private PayCenterOrderCommodityView boundView;

    /**
     * view is the root searched for every id. findRequiredViewAsType throws when an id is absent
     * or its view is not the requested class, so a layout missing any of these ids fails here
     * instead of leaving a null field. The quoted text names the field in that error.
     */
    public PayCenterOrderCommodityView_ViewBinding(PayCenterOrderCommodityView boundView, View view) {
        this.boundView = boundView;
        boundView.dealIcon = Utils.findRequiredViewAsType(view, R.id.goods_icon, "field 'dealIcon'", CompactImageView.class);
        boundView.pcogi_goodsname = Utils.findRequiredViewAsType(view, R.id.pcogi_goodname, "field 'pcogi_goodsname'", TextView.class);
        boundView.pcogi_typename = Utils.findRequiredViewAsType(view, R.id.pcogi_typename, "field 'pcogi_typename'", TextView.class);
        boundView.pcogi_goodsnum = Utils.findRequiredViewAsType(view, R.id.pcogi_goodnum, "field 'pcogi_goodsnum'", TextView.class);
        boundView.pcogi_goodstotalprice = Utils.findRequiredViewAsType(view, R.id.pcogi_goodtotalprice, "field 'pcogi_goodstotalprice'", TextView.class);
        boundView.llSuitDetail = Utils.findRequiredViewAsType(view, R.id.ll_suit_detail, "field 'llSuitDetail'", LinearLayout.class);
        boundView.tvSuitTitle = Utils.findRequiredViewAsType(view, R.id.tv_suit_title, "field 'tvSuitTitle'", TextView.class);
        boundView.tvSuitIcon = Utils.findRequiredViewAsType(view, R.id.tv_suit_icon, "field 'tvSuitIcon'", ImageView.class);
        boundView.llTax = Utils.findRequiredViewAsType(view, R.id.layout_tax, "field 'llTax'", LinearLayout.class);
        boundView.tvTaxTitle = Utils.findRequiredViewAsType(view, R.id.tv_tax, "field 'tvTaxTitle'", TextView.class);
        boundView.tvTaxIcon = Utils.findRequiredViewAsType(view, R.id.tv_tax_icon, "field 'tvTaxIcon'", ImageView.class);
        boundView.layoutQuantity = Utils.findRequiredViewAsType(view, R.id.layout_quantity, "field 'layoutQuantity'", RelativeLayout.class);
        boundView.tvQuantityTitle = Utils.findRequiredViewAsType(view, R.id.tv_quantity_title, "field 'tvQuantityTitle'", TextView.class);
        boundView.tvLimitQuantity = Utils.findRequiredViewAsType(view, R.id.tv_limit_quantity, "field 'tvLimitQuantity'", TextView.class);
        // Both quantity buttons must be UnableQuickClickButton instances in the layout, not plain
        // buttons, or the type check fails.
        boundView.tvLower = Utils.findRequiredViewAsType(view, R.id.product_num_lower, "field 'tvLower'", UnableQuickClickButton.class);
        boundView.tvAdd = Utils.findRequiredViewAsType(view, R.id.product_num_add, "field 'tvAdd'", UnableQuickClickButton.class);
        boundView.tvProductEditNum = Utils.findRequiredViewAsType(view, R.id.product_edit_num, "field 'tvProductEditNum'", TextView.class);
        // bottomLine is looked up without a class argument and is stored as a plain View, so any
        // view type is accepted for this id.
        boundView.bottomLine = Utils.findRequiredView(view, R.id.bottom_line, "field 'bottomLine'");
        boundView.unUseMark = Utils.findRequiredViewAsType(view, R.id.status_desc, "field 'unUseMark'", TextView.class);
        boundView.policyTagTextView = Utils.findRequiredViewAsType(view, R.id.tv_refund_policy, "field 'policyTagTextView'", TextView.class);
        boundView.policyDescTextView = Utils.findRequiredViewAsType(view, R.id.tv_refund_policy_desc, "field 'policyDescTextView'", TextView.class);
        boundView.linearLayoutPolicy = Utils.findRequiredViewAsType(view, R.id.ll_refund_policy, "field 'linearLayoutPolicy'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying to a local lets the field be cleared first while the fields on the target are
        // still reachable.
        PayCenterOrderCommodityView boundView = this.boundView;
        if (boundView == null) {
            // Reached on any unbind after the first, since the first call leaves boundView null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.boundView = null;

        // Dropping each reference lets the child views be collected with their layout even while
        // the commodity view object itself is still held.
        boundView.dealIcon = null;
        boundView.pcogi_goodsname = null;
        boundView.pcogi_typename = null;
        boundView.pcogi_goodsnum = null;
        boundView.pcogi_goodstotalprice = null;
        boundView.llSuitDetail = null;
        boundView.tvSuitTitle = null;
        boundView.tvSuitIcon = null;
        boundView.llTax = null;
        boundView.tvTaxTitle = null;
        boundView.tvTaxIcon = null;
        boundView.layoutQuantity = null;
        boundView.tvQuantityTitle = null;
        boundView.tvLimitQuantity = null;
        boundView.tvLower = null;
        boundView.tvAdd = null;
        boundView.tvProductEditNum = null;
        boundView.bottomLine = null;
        boundView.unUseMark = null;
        boundView.policyTagTextView = null;
        boundView.policyDescTextView = null;
        boundView.linearLayoutPolicy = null;
    }
}
