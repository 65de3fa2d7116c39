package com.jm.android.selrelor.home.view;

import android.view.View;

import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.EventTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Opens a row's activity through its url, as the card's "more" link does.
 */
class ItemClickListener implements View.OnClickListener {
    final CallActivityListView host;
    final ActivityListHandler.MixItem item;

    ItemClickListener(CallActivityListView host, ActivityListHandler.MixItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        JumpableImage image = new JumpableImage();
        image.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
        image.url = item.url;
        host.activity.dispatchJumpableImageClickEvent(image, EventTracker
                .createSource("今日团购", EventTracker.EventSource.CARD));
        NBSEventTraceEngine.onClickEventExit();
    }
}
