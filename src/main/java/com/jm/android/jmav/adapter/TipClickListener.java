package com.jm.android.jmav.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the coupon tip page from the cash row icon.
 */
@NBSInstrumented
class TipClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final ListRecommendRsp.ListItem item;

    TipClickListener(RecommendAdapter adapter, ListRecommendRsp.ListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Needs a tip URL, an AvActivity context and permission bit 8192L. Without all three the
        // tap does nothing. The page opens only after checkPermissionAndShow calls back.
        if (!TextUtils.isEmpty(item.tipUrl) && adapter.context instanceof AvActivity && VideoMemberRegistry.selfMemberInfo.hasJavPermission(8192L)) {
            ((AvActivity) adapter.context).checkPermissionAndShow(true, new ActivityOpenCallback(this));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
