/*
 * Click listener for the home screen's shopping-cart icon. When the activity has an icon helper,
 * the listener resets the helper, opens the cart and reports a click_material event with the
 * icon's name and id. The instrumentation enter and exit calls wrap the whole body, so they run
 * even when the helper is null and nothing else happens.
 */
package com.jm.android.selrelor.home.activity;

import android.view.View;

import com.jm.android.selrelor.baselib.statistics.StatisticsReporter;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
class NewHomeActivity$7 implements View.OnClickListener {
    final NewHomeActivity this$0;

    NewHomeActivity$7(NewHomeActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NewHomeActivity activity = this.this$0;
        CrashTracker.onClick(view);
        if (activity.shopCarIconHelper != null) {
            this.this$0.shopCarIconHelper.reset();
            this.this$0.shopCarIconHelper.openShopCar();
            Map<String, String> params = new HashMap<>();
            params.put("material_name", "购物车弹出icon");
            params.put("material_id", "control_shoppingcar_button");
            StatisticsReporter.trackEvent("click_material", params, this.this$0.getContext());
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
