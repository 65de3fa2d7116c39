/*
 * Builds and sends "video_play" analytics events for one video item, one per play, pause, stop or
 * completion. Boolean flags shared by the report methods drop repeats: a play is reported once
 * until a pause, stop or completion, and each of those is reported once until the next play. Watch
 * time for each report is measured from the last pause position. getSource turns the view's
 * position code, or the hosting context, into the "source" value.
 */
package com.jm.component.shortvideo.activities.videolist.videoitem;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.component.shortvideo.activities.TitleProvider;
import com.jm.component.shortvideo.activities.VideoTextProvider;
import com.jm.component.shortvideo.pojo.VideoDetail;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Holds per-item reporting state, so one instance must follow a single playing item; the
 * controller creates one per VideoItemView2.
 */
public class PlayStatisticsReporter {

    private VideoItemView2 view;

    public PlayStatisticsReporter(VideoItemView2 view) {
        this.view = view;
    }

    /**
     * Returns "" when there is no view, a fixed name for known position codes, and otherwise the
     * TitleProvider context's source ("" if that is null) or null if the context is not one.
     */
    public String getSource() {
        if (view == null) {
            return "";
        }
        switch (view.getCurrentPosition()) {
            case 1:
            case 2:
                return "personal_center";
            case 3:
                return "follow";
            case 4:
                return "recommend";
            case 8:
                return "recommend";
            case 9:
                return "followComplex";
            case 10:
                return "newTopic";
            case 11:
                return "videoTopic";
            case 12:
                return "video_musicTopic";
            case 13:
                return "video_addressTopic";
            case 14:
                return "followComplex_userRecommend";
            case 6:
                return "shequ_msg_comment";
            case 7:
                return "shequ_msg_like";
            default:
                // Unlisted codes such as 0 or 5 land here.
                if (view.getContext() != null && view.getContext() instanceof TitleProvider) {
                    TitleProvider playSource = (TitleProvider) view.getContext();
                    String s = playSource.getSource();
                    if (s == null) {
                        s = "";
                    }
                    return s;
                }
                return null;
        }
    }


    /**
     * stopped and paused start true, so a stop or pause that arrives before any play sends
     * nothing.
     */
    private boolean stopped = true;
    private boolean paused = true;
    private boolean completed = false;
    /**
     * Player position in ms of the last pause; stop and completion set it back to 0.
     */
    private long lastPausePosition;
    private boolean playReported = false;

    /**
     * The first call sends a "play" event and clears the three guards, so the next pause, stop or
     * completion can report once each.
     */
    public void reportPlay(VideoDetail videoDetail, int pos) {
        if (playReported) { // 反复播放日志，去重，但不置为false，不然无法去重
            return;
        }
        playReported = true;
        if (videoDetail != null) {
            HashMap<String, String> params = new HashMap<>();
            fillParams(videoDetail, "play", pos, params);
            AnalyticsTracker.trackSensorsEvent("video_play", params, view.getContext());
        }
        paused = false;
        stopped = false;
        completed = false;
    }

    /**
     * Reports before resetting lastPausePosition, so play_time still counts from the last pause.
     */
    public void reportStop(VideoDetail videoDetail, int pos, long playTime, long duration) {
        if (stopped) {
            return;
        }
        report(videoDetail, "stop", pos, playTime, duration);
        lastPausePosition = 0;
        stopped = true;
        playReported = false;
    }

    public void reportPause(VideoDetail videoDetail, int pos, long playTime, long duration) {
        if (paused) {
            return;
        }
        report(videoDetail, "pause", pos, playTime, duration);
        // Stored so a later report counts only time watched after this pause.
        lastPausePosition = playTime;
        paused = true;
        playReported = false;
    }

    public void reportComplete(VideoDetail videoDetail, int pos, long playTime, long duration) {
        if (completed) {
            return;
        }
        report(videoDetail, "complete", pos, playTime, duration);
        lastPausePosition = 0;
        playReported = false;
        completed = true;
    }

    /**
     * play_time is playTime minus lastPausePosition, held between 0 and duration; e.g. pause at
     * 4000 ms, stop at 10000 ms, duration 15000 gives 6000 ms, sent as "6.000".
     */
    public void report(VideoDetail videoDetail, String playstatus, int pos, long playTime, long duration) {
        if (videoDetail != null) {
            long playDuration = playTime - lastPausePosition;
            if (playDuration <= 0) {
                playDuration = 0;
            }
            if (playDuration > duration) {
                playDuration = duration;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("play_time", formatSeconds(playDuration));
            fillParams(videoDetail, playstatus, pos, params);
            AnalyticsTracker.trackSensorsEvent("video_play", params, view.getContext());
        }
    }

    /**
     * Fills the fields shared by every play-type event; the view's context decides the login flag
     * and the optional label fields.
     */
    private void fillParams(VideoDetail videoDetail, String playstatus, int pos, HashMap<String, String> params) {
        params.put("video_id", videoDetail.id);
        if (videoDetail.label_info != null) {
            // 标签id
            params.put("label_id", videoDetail.label_info.id);
        }
        // 播放方式
        params.put("play_type", playstatus);
        // 是否登录
        params.put("is_login", UserUtil.isLogin(view.getContext()) ? "1" : "0");
        // 来源页面 source参数
        params.put("source", getSource());
        // 视频在当前页面内位置 从1开始
        params.put("material_order", String.valueOf(pos + 1));
        // Only "complete" events set is_finished_watching to 1 and add the is_open_live params.
        boolean isComplete = "complete".equals(playstatus);
        params.put("is_finished_watching", isComplete ? "1" : "0");
        params.put("is_product_zone", videoDetail.products == null || videoDetail.products.size() == 0 ? "0" : "1");

        params.put("remind_id", videoDetail.remind_id);
        if (isComplete) {
            if (videoDetail.user_live_info != null) {
                params.put("params", "is_open_live=1");
            } else {
                params.put("params", "is_open_live=0");
            }
        }
        // The label and utm fields are added only when the provider's tertiary text equals this
        // video's id.
        if (view.getContext() instanceof VideoTextProvider) {
            VideoTextProvider activeVideoSource = (VideoTextProvider) view.getContext();
            if (TextUtils.equals(videoDetail.id, activeVideoSource.getTertiaryText())) {
                params.put("video_label", activeVideoSource.getSecondaryText());
                params.put("utm_source", activeVideoSource.getPrimaryText());
            }
        }
    }

    /**
     * Milliseconds to seconds with exactly three decimals, e.g. 1500 becomes "1.500", using the
     * default locale's decimal symbols.
     */
    public static String formatSeconds(long currentTimeMillis) {
        double seconds = (double) currentTimeMillis / 1000;
        DecimalFormat decimalFormat = new DecimalFormat("0.000");
        return decimalFormat.format(seconds);
    }
}
