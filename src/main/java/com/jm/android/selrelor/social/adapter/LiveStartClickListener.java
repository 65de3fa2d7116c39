/*
 * Click listener for a together-topic item that opens that topic's live room. It copies the room
 * id, host uid, IM group id, cover and SDK type from the topic into a start parameter and passes
 * it to LiveEntrance with a join-source statistic.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.jm.android.jmav.live.LiveEntrance;
import com.jm.android.selrelor.social.bean.TogetherTopicsRsp;
import com.selrelor.protocol.pipe.LivePipe;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LiveStartClickListener implements View.OnClickListener {

    final TogetherTopicsAdapter owner;
    final TogetherTopicsRsp.TopicDetailBean topicBean;
    final View itemView;

    LiveStartClickListener(TogetherTopicsAdapter owner, TogetherTopicsRsp.TopicDetailBean topicBean, View itemView) {
        this.owner = owner;
        this.topicBean = topicBean;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The topic bean's fields are read when the item is clicked, not when the listener is
        // built.
        LivePipe.LiveStartParam param = new LivePipe.LiveStartParam();
        param.mRoomId = topicBean.room_id;
        param.mHostUid = topicBean.uid;
        param.mImGroupId = topicBean.im_id;
        param.mCover = topicBean.room_cover;
        param.setSdkType(topicBean.sdkType);
        LivePipe.LiveStatisticsParam statisticsParam = new LivePipe.LiveStatisticsParam();
        statisticsParam.mJoinFrom = "home_material_more";
        // The stored item view supplies the context used to start the live screen.
        LiveEntrance.newInstance().startLive(itemView.getContext(), param, statisticsParam, null);

        NBSEventTraceEngine.onClickEventExit();
    }
}
