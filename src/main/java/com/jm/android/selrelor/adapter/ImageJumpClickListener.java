/*
 * Click handler for a hot-deals card that opens the adapter's page source as an image-URL jump. It
 * builds a JumpableImage with the image-URL type, the owner's pageSource and the activity's
 * current page. It hands that to the activity's jump handler tagged "pop_list" and then records
 * the card click with the flag true.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ImageJumpClickListener implements View.OnClickListener {

    final HotDealsAdapter owner;
    final ActiveDealsEntity entity;

    ImageJumpClickListener(final HotDealsAdapter owner, final ActiveDealsEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void onClick(final View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        final JumpableImage imageInfo = new JumpableImage();
        imageInfo.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
        imageInfo.url = owner.pageSource;
        imageInfo.crrent_page = owner.activity.currentPage;
        owner.activity.handleJump(imageInfo, "pop_list");
        owner.trackCardClick(entity, true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
