/*
 * Logs video_play statistics when a video starts and pauses, using the ProductLinkInfo given to
 * setListener, with its subtitle sent as post_id and its remark as video_id. show records the
 * start time and reports autoplay or manual play. hide reports a pause together with the time
 * played since that start.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import android.content.Context;
import android.util.Log;

import com.jm.android.selrelor.detail.product.data.ProductLinkInfo;
import com.jm.android.selrelor.detail.product.listener.StockDialogListener;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.statistics.Statistics;

import java.util.HashMap;

public class VideoPlayTracker implements StockDialogListener {

    private Context context;
    private ProductLinkInfo currentEvent;

    /**
     * startTime is 0 when no play is being timed; hide relies on that.
     */
    public long startTime;
    public long pauseTime;

    public VideoPlayTracker(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(ProductLinkInfo event) {
        this.currentEvent = event;
    }

    /**
     * Does nothing; only show and hide change the timing state.
     */
    @Override
    public void reset() {
    }


    /**
     * selected marks the next start as autoplay; it is cleared after one report, so later starts
     * count as manual_play unless it is set again.
     */
    @Override
    public void show() {
        if (currentEvent != null) {
            startTime = System.currentTimeMillis();
            pauseTime = 0;
            HashMap<String, String> params = new HashMap<>();
            params.put("post_id", currentEvent.subtitle);
            params.put("video_id", currentEvent.remark);
            params.put("play_type", currentEvent.selected ? "autoplay" : "manual_play");
            Statistics.trackEvent("video_play", params, this.context);
            Log.d("testplay", "video_id=" + currentEvent.remark + "&post_id=" + currentEvent.subtitle + "&play_type=" + (currentEvent.selected ? "autoplay" : "manual_play"));
            currentEvent.selected = false;
        }

    }

    /**
     * Sends nothing unless a start was recorded and time has moved forward: a start at 10,000 ms
     * and a pause at 25,000 ms give 15,000 ms, which SocialUtils.formatSeconds formats as
     * play_time. Resetting startTime means a second hide without a new show sends nothing.
     */
    @Override
    public void hide() {
        if (currentEvent != null) {
            pauseTime = System.currentTimeMillis();
            if (startTime > 0 && pauseTime > startTime) {
                long playTime = pauseTime - startTime;
                HashMap<String, String> params = new HashMap<>();
                params.put("post_id", currentEvent.subtitle);
                params.put("video_id", currentEvent.remark);
                params.put("play_type", "pause");
                params.put("play_time", SocialUtils.formatSeconds(playTime));
                Statistics.trackEvent("video_play", params, this.context);
                startTime = 0;
                Log.d("testplay", "video_id=" + currentEvent.remark + "&post_id=" + currentEvent.subtitle
                        + "play_time=" + playTime + "&play_type=pause");
            }

        }

    }
}
