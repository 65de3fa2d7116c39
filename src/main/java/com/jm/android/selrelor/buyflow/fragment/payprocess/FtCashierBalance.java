/*
 * Balance-payment row of the cashier. bindData stores the balance option, the gift card option and
 * the current pay matrix, shows the row only when the balance is enabled, then fills in the total,
 * the checkbox and the amount to pay. Toggling the checkbox sends event 10002 with the new state
 * and records it on the balance object, while event 6001 swaps in a new pay matrix and refreshes
 * the amount to pay. initView must run first, because it registers the checkbox listener and
 * stores the activity that supplies the buy flow flag.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.OptBalance;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.OptGiftCard;
import com.jm.android.selrelor.buyflow.bean.payprocess.sub.PayMatrix;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.selrelor.buyflow.fragment.BaseBuyFlowFragment;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.DensityUtil2;

/**
 * 余额支付
 */

public class FtCashierBalance extends BaseBuyFlowFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.cb_pay_balance_textview)
    TextView mAmountPayTv;
    @BindView(R.id.pay_balance_total)
    TextView mAmountTotalTv;
    @BindView(R.id.cb_pay_Balance)
    CheckBox mAmountCb;
    @BindView(R.id.balance_lay)
    RelativeLayout mAmountVg;
    private OptBalance balance;
    private OptGiftCard giftCard;
    private PayMatrix payMatrix;
    private BuyFlowBaseActivity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.buyflow_ft_cashier_balance;
    }

    @Override
    protected void initView(View fragmentRootView) {
        mAmountVg.setVisibility(View.GONE);
        activity = (BuyFlowBaseActivity) getActivity();
        mAmountCb.setOnCheckedChangeListener(this);
    }

    public void bindData(OptGiftCard giftCard, OptBalance balance, PayMatrix payMatrix) {
        this.balance = balance;
        this.giftCard = giftCard;
        this.payMatrix = payMatrix;
        updateVisibility();
        updateAmountView();
    }

    private void updateAmountView() {
        if (null != balance) {
            mAmountTotalTv.setText(getString(R.string.format_amount_total, BuyflowUtils.floatToString(balance.total)));
            // The listener is already registered, so this call fires onCheckedChanged whenever the
            // stored state differs from the checkbox, and binding can itself send event 10002.
            mAmountCb.setChecked(balance.checked == 1);
            updatePayAmount();
            updateMargins();
        }
    }

    private void updateMargins() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mAmountVg.getLayoutParams();
        // 默认顶部间距 10dp
        float bottomMargin = 10;
        if (giftCard != null && giftCard.enable == 1) {
            // 礼品卡可用时，顶部间距为分割线高度
            bottomMargin = getResources().getDimension(R.dimen.buyflow_divider_height) / getResources().getDisplayMetrics().density;
        }
        lp.setMargins(0, DensityUtil2.dpToPx(bottomMargin), 0, 0);
        // 购买流程标识为 1 时，默认顶部间距为 0
        if (activity.getBuyFlowFlag() == 1) {
            bottomMargin = 0;
            if (giftCard != null && giftCard.enable == 1) {
                bottomMargin = getResources().getDimension(R.dimen.buyflow_divider_height) / getResources().getDisplayMetrics().density;
            }
            // This second call replaces the margin set above, so with flag 1 the top margin is
            // either zero or the divider height.
            lp.setMargins(0, DensityUtil2.dpToPx(bottomMargin), 0, 0);
        }
    }

    @Override
    protected void handleEvent(int event, Bundle data) {
        super.handleEvent(event, data);
        switch (event) {
            case 6001:
                payMatrix = (PayMatrix) data.getSerializable("key_cur_matrix_change");
                updatePayAmount();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only buy flow flag 0 records the toggle statistic.
        if (activity.getBuyFlowFlag() == 0) {
            StatisticsTracker.onEvent(this.getContext(), "结算中心", "余额支付的打开关闭", isChecked ? "打开" : "关闭");
        }
        // The event is sent before balance.checked is updated, so receivers see the new state only
        // through the bundle.
        notifyBalanceChanged();
        if (balance != null) {
            balance.checked = isChecked ? 1 : 0;
        }
    }

    private void notifyBalanceChanged() {
        Bundle data = new Bundle();
        boolean isChecked = mAmountCb.isChecked();
        data.putBoolean("key_balance_pay_checked_change", isChecked);
        sendEvent(10002, data);
    }

    private void updatePayAmount() {
        // The amount to pay comes from the matrix's use_balance and not from the balance object;
        // nothing changes while the matrix is null.
        if (payMatrix != null) {
            mAmountPayTv.setText(getString(R.string.format_amount_pay, BuyflowUtils.floatToString(payMatrix.use_balance)));
        }
    }

    private void updateVisibility() {
        mAmountVg.setVisibility(balance != null && balance.enable == 1 ? View.VISIBLE : View.GONE);
    }
}
