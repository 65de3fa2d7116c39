/*
 * Click handler for the mobile-network prompt's continue choice. It closes the dialog, turns off
 * further network-change prompts, and resumes or restarts playback on the shared
 * ProductDetailVideoModel.
 */
package com.jm.android.selrelor.detail.product.model;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ContinuePlayClickListener implements View.OnClickListener {
    final ProductDetailVideoModel videoModel;

    ContinuePlayClickListener(ProductDetailVideoModel videoModel) {
        this.videoModel = videoModel;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        videoModel.dialog.dismiss();
        // Clearing this stops NetworkStateReceiver from showing the prompt on later mobile-network
        // changes until Wi-Fi sets it back.
        videoModel.mRemindNetChange = false;
        if (videoModel.mPlayer.isPlaying()) {
            videoModel.mPlayer.resume();
        } else if (videoModel.mVideoNormalContainer != null && !TextUtils.isEmpty(videoModel.mVideoUrl)) {
            // With no active player, playback restarts only when the container exists and the URL
            // is non-empty; otherwise the click just closes the dialog.
            videoModel.start(videoModel.mVideoUrl, (ViewGroup) videoModel.mVideoNormalContainer.findViewById(
                    R.id.for_normal_screen), null);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
