package com.jm.android.buyflow.fragment.payprocess;

import android.view.View;

import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;

/**
 * A static layout. Its only logic logs the display event each time initViews runs.
 */
public class PayDelayDisplayFragment extends BuyFlowBaseFragment {

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fragment_pay_delay;
    }

    @Override
    protected void initViews(View view) {
        StatisticsHelper.trackEvent(getActivity(), "new_支付延时_展示");
    }
}
