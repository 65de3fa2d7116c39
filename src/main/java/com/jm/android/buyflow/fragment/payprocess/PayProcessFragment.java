/*
 * Supplies the pay-process screen layout to the buy-flow base fragment and records a statistics
 * event when its view is tracked.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;

import com.jm.android.resources.BuyFlowResources;
import com.jm.android.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.selrelor.baselib.statistics.EventStatistics;

public class PayProcessFragment extends BuyFlowBaseFragment {
    @Override
    protected int getLayoutId() {
        return BuyFlowResources.layout.fragment_pay_process;
    }

    @Override
    protected void trackView(View v) {
        // The event is reported against the fragment's hosting activity.
        EventStatistics.trackEvent(getActivity(),"");
    }
}
