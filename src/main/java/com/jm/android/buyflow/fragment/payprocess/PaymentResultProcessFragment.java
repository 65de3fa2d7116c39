/*
 * Fragment that shows the payment-result processing layout and, when its views are set up, records
 * one analytics event through AnalyticsTracker.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;

import com.jm.android.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;

public class PaymentResultProcessFragment extends BuyFlowBaseFragment
{
    @Override
    protected int getLayoutId()
    {
        return R.layout.bf_payment_result_process_item;
    }

    @Override
    protected void initViews(View fragmentRootView)
    {
        // Only an analytics event is recorded here; the layout needs no view lookups or listeners.
        AnalyticsTracker.trackEvent(getActivity(),"new_支付延时_展示");
    }
}
