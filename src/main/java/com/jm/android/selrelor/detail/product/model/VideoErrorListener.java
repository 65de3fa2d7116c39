/*
 * Turns a player error into a user message and stops playback.
 */
package com.jm.android.selrelor.detail.product.model;

import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.toast.DedupToast;

class VideoErrorListener implements SimpleVideoPlayer.OnErrorListener {
    final ProductDetailVideoModel videoModel;

    VideoErrorListener(ProductDetailVideoModel videoModel) {
        this.videoModel = videoModel;
    }

    @Override
    public void onError(int state) {
        // Only this state code is handled; every other error state is ignored here and leaves
        // playback as the player left it.
        if (state == -10008) { // 视频资源错误
            DedupToast.show(videoModel.mActivity.getString(R.string.video_res_deleted));
            videoModel.stopPlay();
        }
    }
}
