/*
 * Handles video player errors on the post detail page; only one error code is acted on, and every
 * other code is ignored.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ToastUtils;

/**
 * 动态详情播放错误的回调
 */
class SocialDetailPlayerErrorListener implements SimpleVideoPlayer.OnErrorListener {

    private final SocialDetailActivity activity;

    SocialDetailPlayerErrorListener(SocialDetailActivity activity) {
        this.activity = activity;
    }

    public void onError(int errorCode) {
        switch (errorCode) {
            case -10008:// 视频源已经被删除
                // Toasts only when the detail has forward_info whose is_source_post is not "1";
                // playback is stopped for this code either way.
                if ((activity.mDetail != null
                        && activity.mDetail.forward_info != null
                        && !"1"
                        .equals(activity.mDetail.forward_info.is_source_post))) {
                    ToastUtils.show(activity.getString(R.string.video_res_deleted));
                }
                activity.stopPlay();
                break;
        }
    }
}
