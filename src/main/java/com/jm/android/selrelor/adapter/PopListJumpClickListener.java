/*
 * Handles a tap on a pop-list item by sending the host activity an image-URL jump to the adapter's
 * source, tagged "pop_list", then recording the click through the adapter with the flag set to
 * true.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PopListJumpClickListener implements View.OnClickListener {
    final CallHotProductRecyclerAdapter adapter;
    final ActiveDealsEntity entity;
    final int position;

    PopListJumpClickListener(CallHotProductRecyclerAdapter adapter, ActiveDealsEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        JumpableImage image = new JumpableImage();
        image.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
        // The target is the adapter-wide source, so every item of one adapter jumps to the same
        // place; the entity and position feed only the tracking call.
        image.url = this.adapter.source;
        image.crrent_page = this.adapter.activity.eagleEyeCrrentPage;
        this.adapter.activity.dispatchJumpableImageClickEvent(image, "pop_list");
        this.adapter.trackItemClick(this.entity, true, this.position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
