/*
 * Click handler for the prompt's stop choice. It closes the dialog, turns off further network
 * prompts, stops the player and returns the screen to portrait.
 */
package com.jm.android.selrelor.detail.product.model;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class StopPlayClickListener implements View.OnClickListener {
    final ProductDetailVideoModel videoModel;

    StopPlayClickListener(ProductDetailVideoModel videoModel) {
        this.videoModel = videoModel;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        videoModel.dialog.dismiss();
        // Clearing this keeps NetworkStateReceiver from prompting again until Wi-Fi turns it back
        // on.
        videoModel.mRemindNetChange = false;
        videoModel.mPlayer.stop();
        videoModel.mPlayer.resetContainers();
        // The orientation is requested only when it is not already portrait.
        if (videoModel.getActivity().getRequestedOrientation() !=
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            videoModel.getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
