/*
 * Shows the order total. The price row stays hidden from initView until setAmount stores the
 * amount, makes the row visible and writes the formatted price into the text view.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.selrelor.buyflow.fragment.BaseBuyFlowFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 订单支付信息页面
 */
@NBSInstrumented
public class FtCashierAmount extends BaseBuyFlowFragment {

    @BindView(R.id.order_price)
    TextView mOrderPriceTv;
    @BindView(R.id.order_price_vg)
    RelativeLayout mOrderPriceVg;
    /**
     * Last amount passed to setAmount; it is zero until the first call.
     */
    private float amount;

    @Override
    protected int getLayoutId() {
        return R.layout.buyflow_ft_cashier_amount;
    }

    @Override
    protected void initView(View fragmentRootView) {
        mOrderPriceVg.setVisibility(View.GONE);
    }

    /**
     * Called with the order total; every call makes the row visible, and nothing in this class
     * hides it again.
     */
    public void setAmount(float amount) {
        this.amount = amount;
        mOrderPriceVg.setVisibility(View.VISIBLE);
        // The amount is formatted by BuyflowUtils inside R.string.format_price.
        mOrderPriceTv.setText(getString(R.string.format_price, BuyflowUtils.floatToString(this.amount)));
    }

    @OnClick(R.id.order_price)
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
