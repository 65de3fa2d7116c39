/*
 * Lists benefit entries on the payment-result page. showBenefits builds or refills the list
 * adapter and passes the fragment to it, so taps on an entry's action view reach onClick. onClick
 * opens the entry's gift link and records a click. trackMaterial is static, so other code can
 * record a view of an entry with click false.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.buyflow.adapter.payprocess.PayResultBenefitAdapter;
import com.jm.android.selrelor.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.selrelor.buyflow.fragment.BaseBuyFlowFragment;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.views.ListViewForScrollView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class PayResultBenefitFragment extends BaseBuyFlowFragment implements View.OnClickListener {

    @BindView(R.id.pay_result_benefit_listView)
    ListViewForScrollView benefitListView;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_result_benefit_list;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * The first call creates the adapter and later calls only replace its data. The list view must
     * already be bound, so this has to run after the view is created.
     */
    public void showBenefits(ArrayList<ETPayStatus.BenefitInfo> list) {
        PayResultBenefitAdapter adapter = (PayResultBenefitAdapter) benefitListView.getAdapter();
        if(adapter == null)
        {
            adapter = new PayResultBenefitAdapter(getActivity(),this);
            benefitListView.setAdapter(adapter);
            adapter.setData(list);
        }else
        {
            adapter.setData(list);
        }
    }

    @Override
    public void onClick(View v) {
        // The trace engine's enter and exit calls bracket the whole handler, including views whose
        // id falls through to default.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.textview_paystatus_action:

                // The action view's tag must hold a BenefitInfo; with a null tag the tap does
                // nothing.
                ETPayStatus.BenefitInfo info = (ETPayStatus.BenefitInfo) v.getTag();
                if (info != null) {
                    URLSchemeEngine.openScheme(getActivity(), info.gift_link);
                    trackMaterial(info,true,getActivity());
                }

                break;

            default:
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * info must be non-null. A gift_type equal to red_share, ignoring case, selects the hb
     * position; any other value, including empty or null, selects yzd. For example, gift_type
     * RED_SHARE with click true sends click_material with position app_payment_status_hb.
     */
    public static void trackMaterial(ETPayStatus.BenefitInfo info,boolean click,Context context){
        Map<String,String> sparams = new HashMap<String,String>();
        sparams.put("material_page","app_payment_status");
        if (!TextUtils.isEmpty(info.gift_type) && "red_share".equalsIgnoreCase(info.gift_type)){
            sparams.put("material_position","app_payment_status_hb");
        }else{
            sparams.put("material_position","app_payment_status_yzd");
        }
        if (click){
            StatisticsTracker.track("click_material", sparams, context);
        }else{
            StatisticsTracker.track("view_material", sparams, context);
        }
    }
}
