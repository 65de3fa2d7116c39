/*
 * Handles the full-screen button for the shared video model's player.
 */
package com.jm.android.selrelor.detail.product.model;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FullScreenClickListener implements View.OnClickListener {
    final ProductDetailVideoModel videoModel;

    FullScreenClickListener(ProductDetailVideoModel videoModel) {
        this.videoModel = videoModel;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A tap while already full screen only plays the bottom bar's in-or-out animation;
        // otherwise the player switches to full screen.
        if (videoModel.mPlayer.isFullScreen()) {
            videoModel.mSimpleBottomBar.doInOrOutAnim();
        } else {
            videoModel.mPlayer.setFullScreen(true);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
