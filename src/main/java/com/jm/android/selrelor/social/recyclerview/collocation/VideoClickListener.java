/*
 * Tap handler for a video preview. It hands the show captured at bind time to
 * SocialCollocationVideoHolder.bindAttention, which checks the network and posts the play event,
 * between the paired trace calls.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialClothesRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class VideoClickListener implements View.OnClickListener {
     final SocialCollocationVideoHolder holder;
     final SocialClothesRsp.Shows shows;

    VideoClickListener(SocialCollocationVideoHolder holder, SocialClothesRsp.Shows shows) {
        this.holder = holder;
        this.shows = shows;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        holder.bindAttention(shows);
        NBSEventTraceEngine.onClickEventExit();
    }
}
