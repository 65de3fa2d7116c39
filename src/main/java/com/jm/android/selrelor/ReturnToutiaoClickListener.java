/*
 * Handles the return button on the product details screen. A tap routes to the intent's backUrl,
 * hides the given view, records a click event with an empty map and finishes the activity.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

@NBSInstrumented
class ReturnToutiaoClickListener implements View.OnClickListener {
    final ProductDetailsActivity activity ;
    /**
     * view is the element hidden after the tap, and it can be a different view from the clicked v.
     */
    final View view ;
    ReturnToutiaoClickListener(ProductDetailsActivity activity, View view){
        this.activity = activity;
        this.view = view ;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        UrlSchemeRouter.route(activity.detailActivity , activity.intentParams.backUrl);
        view.setVisibility(View.GONE);
        StatUtils.trackMapEvent("click_return_toutiao", new HashMap<String, String>(), activity.detailActivity);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
