/*
 * Opens the detail screen for a tapped recommendation row by calling RecommendHolder.openDetail
 * with the post and position captured at bind time, inside the NBS click trace.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialDetailRecommendRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RecommendClickListener implements View.OnClickListener {
    final RecommendHolder holder;

    final SocialDetailRecommendRsp.Recommend recommend;

    /**
     * Fixed when the listener is made; if rows move without a rebind, this old position is what
     * openDetail sends as blogPosition.
     */
    final int position;

    RecommendClickListener(RecommendHolder holder, SocialDetailRecommendRsp.Recommend recommend, int position) {
        this.holder = holder;
        this.recommend = recommend;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        holder.openDetail(recommend, position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
