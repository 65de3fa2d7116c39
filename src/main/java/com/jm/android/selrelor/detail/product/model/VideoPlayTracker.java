/*
 * Reports video playback on the goods detail page as statistics events, using the
 * StockDialogListener callbacks. setListener stores the video's link info, show marks the start of
 * play, hide reports a pause and the time played, and reset sends a full-screen event. Each event
 * carries the video id fields, the network type and the link info's query string. Every callback
 * does nothing until setListener has given a non-null event.
 */
package com.jm.android.selrelor.detail.product.model;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.detail.product.data.ProductLinkInfo;
import com.jm.android.selrelor.detail.product.listener.StockDialogListener;
import com.jm.android.selrelor.detail.tools.DetailUtils;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.statistics.Statistics;

public class VideoPlayTracker implements StockDialogListener {
    private Context context;
    /**
     * playStartTime is set on show and cleared to 0 after a duration is reported, so 0 means no
     * play is being timed.
     */
    public long playStartTime;
    public long playEndTime;

    private ProductLinkInfo videoEvent;

    public VideoPlayTracker(Context context) {
        super();
        this.context = context;
    }



    @Override
    public void setListener(ProductLinkInfo event) {
        videoEvent = event;
    }



    @Override
    public void reset() {
        if (videoEvent != null) {
            //全屏播放事件

            Statistics.sendEagleEyeEvent("c_event_click_video_full_screen", "goods_detail", System.currentTimeMillis(), buildVideoInfo() + "network=" + SocialUtils.getNetworkTypeName(context),
                    videoEvent.buildQueryString());


        }
    }


    @Override
    public void show() {

        if (videoEvent != null) {
            // 播放时间记录
            playStartTime = System.currentTimeMillis();
            playEndTime = 0;
            // 播放统计

            Statistics.sendEagleEyeEvent("c_event_click_video", "goods_detail", System.currentTimeMillis(), buildVideoInfo() + "play_type=" + (videoEvent.selected ? "autoplay" : "manual_play") + "&network="
                            + SocialUtils.getNetworkTypeName(context),
                    videoEvent.buildQueryString());

            // selected is read once to tell autoplay from a manual play, then cleared so that
            // later plays of the same event count as manual.
            videoEvent.selected = false;
        }
    }

    @Override
    public void hide() {
        if (videoEvent != null) {
            // 时间纪录
            playEndTime = System.currentTimeMillis();
            // A duration is reported only when a start was recorded and time has moved forward. A
            // hide without a prior show sends just the pause event.
            if (playStartTime > 0 && playEndTime > playStartTime) {
                reportPlayTime();
                playStartTime = 0;
            }

            if (videoEvent != null) {
                Statistics.sendEagleEyeEvent("c_event_click_video", "goods_detail", System.currentTimeMillis(), buildVideoInfo() + "play_type=pause&network="
                                + SocialUtils.getNetworkTypeName(context),
                        videoEvent.buildQueryString());
            }
        }
    }

    public void reportPlayTime() {
        if (videoEvent != null) {
            // play_time is end minus start in milliseconds before formatting; for example, a start
            // of 1000 and an end of 6000 give 5000.
            long play_time = playEndTime - playStartTime;
            Statistics.sendEagleEyeEvent("video_play_time", "goods_detail", System.currentTimeMillis(), buildVideoInfo() + "play_time=" + DetailUtils.formatSeconds(play_time) + "&start_time="
                    + DetailUtils.formatSeconds(playStartTime) + "&end_time=" + DetailUtils.formatSeconds(playEndTime),
                    videoEvent.buildQueryString());

        }
    }

    /**
     * Returns a prefix ending in "&" so that callers can append the next pair directly. For
     * example, subtitle "88" gives "video_id=88&post_id=88&", and a missing event or an empty
     * subtitle gives an empty string.
     */
    private String buildVideoInfo() {
        String temp = "";

        if (videoEvent == null) {
            return temp;
        }

        String videoId = videoEvent.subtitle;

        if (!TextUtils.isEmpty(videoId)) {
            temp = "video_id=" + videoId + "&" + "post_id=" + videoId + "&";
        }


        return temp;
    }
}
