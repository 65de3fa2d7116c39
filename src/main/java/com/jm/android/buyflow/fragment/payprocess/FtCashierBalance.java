/*
 * Shows the balance-payment row of the cashier. setCashierData stores the gift card, the balance
 * and the pay matrix, sets the row's visibility, and fills in the total, the checkbox and the
 * amount the balance will cover. Toggling the checkbox records an analytics event and sends event
 * 10002 with the new checked state, which FtCashierPayMethodTitle uses to pick a new pay matrix.
 * Event 6001 brings that matrix back here, and only the covered amount is redrawn. The bound views
 * must exist before setCashierData runs.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.paylib.entity.sub.OptBalance;
import com.jm.android.selrelor.paylib.entity.sub.OptGiftCard;
import com.jm.android.selrelor.paylib.entity.sub.PayMatrix;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FtCashierBalance extends BuyFlowBaseFragment implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.cb_pay_balance_textview)
    TextView mAmountPayTv;
    @BindView(R.id.pay_balance_total)
    TextView mAmountTotalTv;
    @BindView(R.id.cb_pay_Balance)
    CheckBox mAmountCb;
    @BindView(R.id.balance_lay)
    RelativeLayout mAmountVg;

    private BuyFlowBaseActivity activity;

    /**
     * Balance data from the last setCashierData; its checked flag is kept in step with the
     * checkbox.
     */
    private OptBalance balance;
    private OptGiftCard giftCard;
    private PayMatrix payMatrix;

    @Override
    protected int getLayoutId() {
        return R.layout.bf_ft_cashier_balance;
    }

    @Override
    protected void initViews(View view) {
        // Hidden until setCashierData finds an enabled balance.
        mAmountVg.setVisibility(View.GONE);
        activity = (BuyFlowBaseActivity) getActivity();
        mAmountCb.setOnCheckedChangeListener(this);
    }

    public void setCashierData(OptGiftCard giftCard, OptBalance balance, PayMatrix pay_matrix) {
        this.balance = balance;
        this.giftCard = giftCard;
        payMatrix = pay_matrix;
        refreshVisibility();
        refreshAmountViews();
    }

    private void refreshAmountViews() {
        if (balance != null) {
            mAmountTotalTv.setText(getString(R.string.bf_format_amount_total, BuyflowUtils.floatToString(balance.total)));
            // If this changes the checkbox state, CompoundButton calls onCheckedChanged, so a data
            // refresh can itself send event 10002.
            mAmountCb.setChecked(balance.checked == 1);
            refreshPayAmount();
            updateMargin();
        }
    }

    private void updateMargin() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mAmountVg.getLayoutParams();
        float margin;
        if (giftCard != null && giftCard.enable == 1) {
            // Turns the divider dimension from pixels into dp, because dpToPx below converts it
            // back to pixels; without a usable gift card a fixed 10 dp is used instead.
            margin = getResources().getDimension(R.dimen.bf_divider_height) / getResources().getDisplayMetrics().density;
        } else {
            margin = 10;
        }
        params.setMargins(0, ScreenUtils.dpToPx(margin), 0, 0);
    }

    @Override
    protected void onEvent(int what, Bundle data) {
        super.onEvent(what, data);
        switch (what) {
            // 6001 carries the matrix chosen by FtCashierPayMethodTitle, and only the covered
            // amount depends on it.
            case 6001:
                payMatrix = (PayMatrix) data.getSerializable("key_cur_matrix_change");
                refreshPayAmount();
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AnalyticsTracker.trackEvent(getContext(), "结算中心", "余额支付的打开关闭", isChecked ? "打开" : "关闭");
        // The event reads mAmountCb, which already holds the new state, so sending it before
        // balance.checked is updated still carries the right value.
        notifyBalanceChanged();
        if (balance != null) {
            balance.checked = isChecked ? 1 : 0;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    private void notifyBalanceChanged() {
        Bundle data = new Bundle();
        data.putBoolean("key_balance_pay_checked_change", mAmountCb.isChecked());
        sendEvent(10002, data);
    }

    private void refreshPayAmount() {
        if (payMatrix != null) {
            mAmountPayTv.setText(getString(R.string.bf_format_amount_pay, BuyflowUtils.floatToString(payMatrix.use_balance)));
        }
    }

    private void refreshVisibility() {
        // Shown only for a non-null balance whose enable flag is 1; any other value, such as 0,
        // hides the whole row.
        boolean visible = balance != null && balance.enable == 1;
        mAmountVg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
