/*
 * Handles a tap on a hot-product item. It records the click through the adapter, adds a
 * click_material statistic when the host is a HomeActivity with its tab bar enabled, and then
 * opens the item's url_schema through the scheme router.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;

import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.material.TrackParamsBuilder;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HotProductClickListener implements View.OnClickListener {
    final CallHotProductRecyclerAdapter adapter;
    final ActiveDealsEntity entity;
    final int position;

    HotProductClickListener(CallHotProductRecyclerAdapter adapter, ActiveDealsEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Passes false here, whereas PopListJumpClickListener passes true for the same adapter.
        this.adapter.trackItemClick(this.entity, false, this.position);
        if(this.adapter.activity instanceof HomeActivity && ((HomeActivity)this.adapter.activity).isTabBarEnabled()) {
            // The adapter's bean is cast to HomeCard, so on this path it must be a HomeCard or the
            // cast throws.
            StatUtils.trackClick("click_material", TrackParamsBuilder.dealParams(this.entity, (HomeCard)this.adapter.bean, this.adapter.pageFlag), this.adapter.activity);
        }

        UrlSchemeRouter.route(this.adapter.activity, this.entity.url_schema);
        NBSEventTraceEngine.onClickEventExit();
    }
}
