/*
 * Lists the benefits shown after payment and handles taps on their action views. setBenefits
 * creates the list adapter on first use, with this fragment as its click listener, and afterwards
 * only replaces the items. onClick opens the tapped benefit's gift_link and logs a click, and
 * trackBenefitView records views or clicks for analytics.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jm.android.buyflow.adapter.payprocess.PayResultBenefitAdapter;
import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.buyflow.views.WapContentListView;
import com.jm.android.buyflowbiz.R;
import com.jm.android.buyflowbiz.R2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class PayResultBenefitFragment extends BuyFlowBaseFragment implements View.OnClickListener {
    @BindView(R2.id.pay_result_benefit_listView)
    WapContentListView benefitListView;

    @Override
    protected int getLayoutId() {
        return R.layout.bf_payresult_benefit_list;
    }

    @Override
    protected void initViews(View view) {

    }

    public void setBenefits(ArrayList<ETPayStatus.BenefitInfo> benefits) {
        // Reusing an existing adapter keeps one adapter per list. The cast assumes any adapter
        // already set is a PayResultBenefitAdapter.
        PayResultBenefitAdapter adapter = (PayResultBenefitAdapter) benefitListView.getAdapter();
        if (adapter == null) {
            adapter = new PayResultBenefitAdapter(getActivity(), this);
            benefitListView.setAdapter(adapter);
            adapter.setItems(benefits);
        } else {
            adapter.setItems(benefits);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the action view is handled. The BenefitInfo is read from its tag, and a null tag
        // skips both routing and tracking.
        if (v.getId() == R.id.textview_paystatus_action) {
            ETPayStatus.BenefitInfo info = (ETPayStatus.BenefitInfo) v.getTag();
            if (info != null) {
                Router.create(info.gift_link).start(getActivity());
                trackBenefitView(info, true, getActivity());
            }
        }
        NBSActionInstrumentation.onClickEventExit();//监控代码
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        
    }

    /**
     * Builds one event with a fixed page and a position chosen by gift_type, then picks the event
     * name by isClick. Example: gift_type "RED_SHARE" matches case-insensitively and gives
     * position app_payment_status_hb, while an empty or different type gives
     * app_payment_status_yzd. benefit must be non-null.
     */
    public static void trackBenefitView(ETPayStatus.BenefitInfo benefit, boolean isClick, Context context) {

        Map<String, String> params = new HashMap<>();
        params.put("material_page", "app_payment_status");

        if (!TextUtils.isEmpty(benefit.gift_type) && "red_share".equalsIgnoreCase(benefit.gift_type)) {
            params.put("material_position", "app_payment_status_hb");
        } else {
            params.put("material_position", "app_payment_status_yzd");
        }

        if (isClick) {
            AnalyticsTracker.trackSensorsEvent("click_material", params, context);
        } else {
            AnalyticsTracker.trackSensorsEvent("view_material", params, context);
        }
    }
}
