/*
 * Shows the deposit row and the balance row of a pre-sale order item. The constructor inflates the
 * row layout into this LinearLayout and binds the fields to it. bindOrderItem then fills each row
 * from the item's deposit or balance info and hides the row whose info is null.
 */
package com.jm.android.buyflow.views.paycenter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.buyflow.bean.paycenter.OrderItem;
import com.jm.android.buyflowbiz.R;

public class PayCenterOrderItemPreSellView extends LinearLayout {
    @BindView(R.id.layout_deposit)
    RelativeLayout layoutDeposit;
    @BindView(R.id.tv_deposit_title)
    TextView tvDepositTitle;
    @BindView(R.id.tv_deposit_price)
    TextView tvDepositPrice;
    @BindView(R.id.layout_balance)
    RelativeLayout layoutBalance;
    @BindView(R.id.tv_balance_title)
    TextView tvBalanceTitle;
    @BindView(R.id.tv_balance_time)
    TextView tvBalanceTime;
    @BindView(R.id.tv_balance_price)
    TextView tvBalancePrice;

    public PayCenterOrderItemPreSellView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as the parent attaches the inflated layout directly under this view, so the
        // fields bound on the next line exist only after this call.
        View view = View.inflate(context, R.layout.bf_layout_paycenter_order_item_presell, this);
        ButterKnife.bind(this, view);

    }


    /**
     * Can be called again for another item: each row's visibility is set on every call, so a row
     * shown for one item is hidden for a later item without that info. orderItem itself is
     * dereferenced and must not be null.
     */
    public void bindOrderItem(OrderItem orderItem) {
        OrderItem.DepositInfo depositInfo = orderItem.depositInfo;
        layoutDeposit.setVisibility(depositInfo == null ? GONE : VISIBLE);
        if (depositInfo != null) {
            tvDepositTitle.setText(depositInfo.title);
            tvDepositPrice.setText(depositInfo.price_desc);
        }
        OrderItem.BalanceInfo balanceInfo = orderItem.balanceInfo;
        layoutBalance.setVisibility(balanceInfo == null ? GONE : VISIBLE);
        if (balanceInfo != null) {
            tvBalanceTitle.setText(balanceInfo.title);
            // The balance info's desc field goes into the text view bound as the balance time.
            tvBalanceTime.setText(balanceInfo.desc);
            tvBalancePrice.setText(balanceInfo.price_desc);
        }
    }

}
