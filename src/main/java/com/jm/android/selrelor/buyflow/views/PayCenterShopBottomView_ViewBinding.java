/*
 * Wires PayCenterShopBottomView's annotated fields and its click handler to views in the inflated
 * layout, and undoes that wiring in unbind. The constructor looks up each view by id through
 * ButterKnife's Utils, which fails when a required view is missing or has the wrong type. It also
 * attaches a debouncing listener to each of the seven clickable ids, and every listener forwards
 * to target.click. The clickable views are kept in fields so that unbind can detach their
 * listeners. unbind may run only once.
 */
package com.jm.android.selrelor.buyflow.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class PayCenterShopBottomView_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value means the bindings have already been released.
     */
    private PayCenterShopBottomView target;
    /**
     * These seven references exist only so that unbind can remove their click listeners.
     */
    private View viewDiscountDetail;
    private View viewRedpaketUseCancel;
    private View viewUseRedpaket;
    private View viewLinkToUseRed;
    private View viewPcoUseCancel;
    private View viewPcoUse;
    private View viewLinkToUsePromo;

    public PayCenterShopBottomView_ViewBinding(final PayCenterShopBottomView target, View source) {
        this.target = target;

        View view;
        target.total_amount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'total_amount'", TextView.class);
        target.total_reduce_price = Utils.findRequiredViewAsType(source, R.id.total_reduce_price, "field 'total_reduce_price'", TextView.class);
        target.total_reduce_price_layout = Utils.findRequiredViewAsType(source, R.id.total_reduce_price_layout, "field 'total_reduce_price_layout'", RelativeLayout.class);
        target.pco_radioGroup_lay = Utils.findRequiredViewAsType(source, R.id.pco_radioGroup_lay, "field 'pco_radioGroup_lay'", RelativeLayout.class);
        target.single_pco_lay = Utils.findRequiredViewAsType(source, R.id.single_pco_layout, "field 'single_pco_lay'", RelativeLayout.class);
        target.single_pco_content = Utils.findRequiredViewAsType(source, R.id.single_pco_content, "field 'single_pco_content'", TextView.class);
        target.freight_relief = Utils.findRequiredViewAsType(source, R.id.freight_relief, "field 'freight_relief'", TextView.class);
        target.pco_radioGroup = Utils.findRequiredViewAsType(source, R.id.pco_radioGroup, "field 'pco_radioGroup'", RadioGroup.class);
        target.cashcoupon_layout = Utils.findRequiredViewAsType(source, R.id.cashcoupon_layout, "field 'cashcoupon_layout'", RelativeLayout.class);
        target.disable_use_cash = Utils.findRequiredViewAsType(source, R.id.disable_use_cash, "field 'disable_use_cash'", TextView.class);
        target.pco_use_lay = Utils.findRequiredViewAsType(source, R.id.pco_use_lay, "", RelativeLayout.class);
        target.pco_reduce_price = Utils.findRequiredViewAsType(source, R.id.pco_reduce_price, "field 'pco_reduce_price'", TextView.class);
        target.pco_unuse_lay = Utils.findRequiredViewAsType(source, R.id.pco_unuse_lay, "field 'pco_unuse_lay'", RelativeLayout.class);
        target.pco_unuse_num = Utils.findRequiredViewAsType(source, R.id.pco_unuse_num, "field 'pco_unuse_num'", TextView.class);
        target.redpaket_layout = Utils.findRequiredViewAsType(source, R.id.redpaket_layout, "field 'redpaket_layout'", RelativeLayout.class);
        target.disable_use_redpaket = Utils.findRequiredViewAsType(source, R.id.disable_use_redpaket, "field 'disable_use_redpaket'", TextView.class);
        target.redpaket_use_lay = Utils.findRequiredViewAsType(source, R.id.redpaket_use_lay, "field 'redpaket_use_lay'", RelativeLayout.class);
        target.redpaket_reduce_price = Utils.findRequiredViewAsType(source, R.id.redpaket_reduce_price, "field 'redpaket_reduce_price'", TextView.class);
        target.redpaket_unuse_lay = Utils.findRequiredViewAsType(source, R.id.redpaket_unuse_lay, "field 'redpaket_unuse_lay'", RelativeLayout.class);
        target.redpaket_use_num = Utils.findRequiredViewAsType(source, R.id.redpaket_use_num, "field 'redpaket_use_num'", TextView.class);
        target.tvOrderDiscountDetail = Utils.findRequiredViewAsType(source, R.id.tv_order_discount_detail, "field 'tvOrderDiscountDetail'", TextView.class);
        // The discount-detail row is both a bound field and a click target. It is found once, cast
        // to LinearLayout, stored, and given a listener.
        view = Utils.findRequiredView(source, R.id.ll_order_discount_detail, "field 'layoutOrderDiscountDetail' and method 'click'");
        target.layoutOrderDiscountDetail = Utils.castView(view, R.id.ll_order_discount_detail, "field 'layoutOrderDiscountDetail'", LinearLayout.class);
        viewDiscountDetail = view;
        // DebouncingOnClickListener drops a repeat tap that arrives before the previous one has
        // been handled, so a quick double tap does not call click twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.layoutPresell = Utils.findRequiredViewAsType(source, R.id.layout_presell, "field 'layoutPresell'", LinearLayout.class);
        // The remaining six views are click targets only. No field of the target is assigned for
        // them; each just gets a listener and a stored reference for unbind.
        view = Utils.findRequiredView(source, R.id.redpaket_use_cancelBtn, "method 'click'");
        viewRedpaketUseCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.use_redpaket_btn, "method 'click'");
        viewUseRedpaket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.link_to_use_red, "method 'click'");
        viewLinkToUseRed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pco_use_cancelBtn, "method 'click'");
        viewPcoUseCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pco_useBtn, "method 'click'");
        viewPcoUse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.link_to_use_promo, "method 'click'");
        viewLinkToUsePromo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PayCenterShopBottomView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.total_amount = null;
        target.total_reduce_price = null;
        target.total_reduce_price_layout = null;
        target.pco_radioGroup_lay = null;
        target.single_pco_lay = null;
        target.single_pco_content = null;
        target.freight_relief = null;
        target.pco_radioGroup = null;
        target.cashcoupon_layout = null;
        target.disable_use_cash = null;
        target.pco_use_lay = null;
        target.pco_reduce_price = null;
        target.pco_unuse_lay = null;
        target.pco_unuse_num = null;
        target.redpaket_layout = null;
        target.disable_use_redpaket = null;
        target.redpaket_use_lay = null;
        target.redpaket_reduce_price = null;
        target.redpaket_unuse_lay = null;
        target.redpaket_use_num = null;
        target.tvOrderDiscountDetail = null;
        target.layoutOrderDiscountDetail = null;
        target.layoutPresell = null;

        // Listeners are removed before the references are dropped, so the layout views stop
        // calling back into the detached target.
        viewDiscountDetail.setOnClickListener(null);
        viewDiscountDetail = null;
        viewRedpaketUseCancel.setOnClickListener(null);
        viewRedpaketUseCancel = null;
        viewUseRedpaket.setOnClickListener(null);
        viewUseRedpaket = null;
        viewLinkToUseRed.setOnClickListener(null);
        viewLinkToUseRed = null;
        viewPcoUseCancel.setOnClickListener(null);
        viewPcoUseCancel = null;
        viewPcoUse.setOnClickListener(null);
        viewPcoUse = null;
        viewLinkToUsePromo.setOnClickListener(null);
        viewLinkToUsePromo = null;
    }
}
