/*
 * Shows the deposit and balance rows of a pre-sale order item. The constructor inflates the row
 * layout into this LinearLayout and binds its fields. bindOrderItem then shows or hides each row
 * from the item's data.
 */
package com.jm.android.selrelor.buyflow.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.bean.paycenter.OrderItem;

public class PayCenterOrderItemPreSellView extends LinearLayout {

    @BindView(R.id.layout_deposit)
    RelativeLayout layoutDeposit;
    @BindView(R.id.layout_balance)
    RelativeLayout layoutBalance;
    @BindView(R.id.tv_deposit_title)
    TextView tvDepositTitle;
    @BindView(R.id.tv_deposit_price)
    TextView tvDepositPrice;
    @BindView(R.id.tv_balance_title)
    TextView tvBalanceTitle;
    @BindView(R.id.tv_balance_price)
    TextView tvBalancePrice;
    @BindView(R.id.tv_balance_time)
    TextView tvBalanceTime;

    public PayCenterOrderItemPreSellView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children to this view and returns this,
        // so the bind call below searches within it.
        View view = View.inflate(context, R.layout.layout_paycenter_order_item_presell, this);
        ButterKnife.bind(this, view);
    }

    /**
     * orderItem must not be null. Each part is handled on its own: a null depositInfo or
     * balanceInfo hides only its own row, and the texts in a hidden row keep whatever the previous
     * bind set.
     */
    public void bindOrderItem(OrderItem orderItem) {
        //定金
        OrderItem.DepositInfo depositInfo = orderItem.depositInfo;
        layoutDeposit.setVisibility(depositInfo == null ? GONE : VISIBLE);
        if (depositInfo != null) {
            tvDepositTitle.setText(depositInfo.title);
            tvDepositPrice.setText(depositInfo.price_desc);
        }

        //尾款
        OrderItem.BalanceInfo balanceInfo = orderItem.balanceInfo;
        layoutBalance.setVisibility(balanceInfo != null ? VISIBLE : GONE);
        if (balanceInfo != null) {
            tvBalanceTitle.setText(balanceInfo.title);
            tvBalanceTime.setText(balanceInfo.desc);
            tvBalancePrice.setText(balanceInfo.price_desc);
        }
    }
}
