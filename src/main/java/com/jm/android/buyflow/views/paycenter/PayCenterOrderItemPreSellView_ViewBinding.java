/*
 * Connects the pre-sale row view's seven fields to the deposit and balance views found in its
 * inflated layout, and clears them on unbind. Lookups fail at once if an id is missing or has the
 * wrong view class. The binding may be unbound only once.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

/**
 * Unbinder for PayCenterOrderItemPreSellView; the view's constructor creates it through
 * ButterKnife.bind.
 */
public class PayCenterOrderItemPreSellView_ViewBinding implements Unbinder {
    private PayCenterOrderItemPreSellView boundView;

    /**
     * Every lookup is required, so the constructor throws before finishing when the layout lacks
     * any of the deposit or balance ids. Fields assigned before the failing id remain set.
     */
    public PayCenterOrderItemPreSellView_ViewBinding(PayCenterOrderItemPreSellView boundView, View view) {
        this.boundView = boundView;
        boundView.layoutDeposit = Utils.findRequiredViewAsType(view, R.id.layout_deposit, "field 'layoutDeposit'", RelativeLayout.class);
        boundView.tvDepositTitle = Utils.findRequiredViewAsType(view, R.id.tv_deposit_title, "field 'tvDepositTitle'", TextView.class);
        boundView.tvDepositPrice = Utils.findRequiredViewAsType(view, R.id.tv_deposit_price, "field 'tvDepositPrice'", TextView.class);
        boundView.layoutBalance = Utils.findRequiredViewAsType(view, R.id.layout_balance, "field 'layoutBalance'", RelativeLayout.class);
        boundView.tvBalanceTitle = Utils.findRequiredViewAsType(view, R.id.tv_balance_title, "field 'tvBalanceTitle'", TextView.class);
        boundView.tvBalanceTime = Utils.findRequiredViewAsType(view, R.id.tv_balance_time, "field 'tvBalanceTime'", TextView.class);
        boundView.tvBalancePrice = Utils.findRequiredViewAsType(view, R.id.tv_balance_price, "field 'tvBalancePrice'", TextView.class);
    }

    @Override
    public void unbind() {
        PayCenterOrderItemPreSellView boundView = this.boundView;
        // A null target means unbind already ran; a second call throws instead of doing nothing.
        if (boundView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that this binding no longer reaches the view.
        this.boundView = null;

        // Nulling the deposit and balance views releases them, and any later bindOrderItem call on
        // the view would then fail on these fields.
        boundView.layoutDeposit = null;
        boundView.tvDepositTitle = null;
        boundView.tvDepositPrice = null;
        boundView.layoutBalance = null;
        boundView.tvBalanceTitle = null;
        boundView.tvBalanceTime = null;
        boundView.tvBalancePrice = null;
    }
}
