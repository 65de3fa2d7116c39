/*
 * Handles a tap on a reward product. It stores the chosen product, shows its amount and marks the
 * row selected. When the gateway switch is "0", it enables the pay button only if the balance
 * covers the amount. NBSEventTraceEngine enter and exit calls bracket the work on every path.
 */
package com.jm.android.jmav.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jmav.entity.GratuitySettingsRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductClickListener2 implements AdapterView.OnItemClickListener {
    final RewardActivity activity;
    ProductClickListener2(RewardActivity act){
        activity=act;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Positions at or past the adapter count are ignored, apart from the trace exit.
        if (activity.adapter.getCount() > position) {
            Object obj = activity.adapter.getItem(position);
            if (obj == null) {
                // The exit call comes before the early return so that each enter has a matching
                // exit.
                NBSEventTraceEngine.onItemClickExit();
                return;
            }
            activity.selectedProduct = (GratuitySettingsRsp.RedEnvelopeSettingsEntity.ProductListEntity) obj;
            activity.amountText.setText(activity.selectedProduct.amount);
            activity.adapter.setSelectedPosition(position);
            //gatewaySwitch为"0"时，按余额刷新确定按钮状态
            if(activity.rewardSettings.gatewaySwitch.equals("0")) {
                // The amount is a string; for example "5.00" is parsed to 5.0 for the balance
                // check.
                activity.updatePayButton(activity.hasEnoughBalance(Float.parseFloat(activity.selectedProduct.amount)));
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
