/*
 * Opens the forwarded post when the forward container is tapped, by passing the container's
 * forwardInfo post_id to its openDetail, inside NBS click tracing.
 */
package com.jm.android.selrelor.social.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/*
* 图文详情页转发内容的点击事件：打开被转发的帖子
* */
@NBSInstrumented
class ContainerPostClickListener implements View.OnClickListener {
    final SocialDetailFrowardContainerLayout container;

    ContainerPostClickListener(SocialDetailFrowardContainerLayout layout) {
        this.container = layout;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // forwardInfo must be set before any click, because it is read here without a null check.
        container.openDetail(container.forwardInfo.post_id);
        NBSEventTraceEngine.onClickEventExit();
    }
}
