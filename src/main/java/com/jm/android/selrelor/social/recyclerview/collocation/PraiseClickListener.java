/*
 * Forwards a tap on a row's praise count to RecommendHolder.onPraiseClick with the post captured
 * when the row was bound. The call is wrapped in the NBS click trace enter and exit calls.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialDetailRecommendRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PraiseClickListener implements View.OnClickListener {
    final RecommendHolder holder;

    /**
     * Captured at bind time; onPraiseClick changes this same object's praise fields.
     */
    final SocialDetailRecommendRsp.Recommend recommend;

    PraiseClickListener(RecommendHolder holder, SocialDetailRecommendRsp.Recommend recommend) {
        this.holder = holder;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        holder.onPraiseClick(recommend);
        NBSEventTraceEngine.onClickEventExit();
    }
}
