/*
 * Records the play lifecycle of one video item and sends each start, pause, stop and completion as
 * a "video_play" analytics event. Flags guard each track method so repeated calls report only
 * once. trackPlayStart clears the paused, stopped and completed flags, and pause, stop and
 * complete each clear started, so a new start is needed before those flags reset. lastPlayTime
 * holds the position of the last pause, so reportPlay counts only the time watched since then.
 * getFromType turns the view's current position code into the reported source.
 */
package com.jm.component.shortvideo.activities.videolist.videoitem;

import com.jm.android.selrelor.baselib.statistics.EventStatistics;
import com.jm.android.selrelor.baselib.tools.LoginUtils;
import com.jm.android.jumeisdk.SelreLorLogManager;
import com.jm.component.shortvideo.activities.UrlProvider;
import com.jm.component.shortvideo.pojo.VideoDetail;

import java.text.DecimalFormat;
import java.util.HashMap;

public class PlayStatsTracker {
    /**
     * Both begin true so a stop or pause before any start reports nothing.
     */
    private boolean stopped = true;
    private boolean paused = true;
    private boolean completed = false;
    private boolean started = false;
    /**
     * Position in milliseconds, judging by formatSeconds, saved by the last pause and used as the
     * start of the next reported segment.
     */
    private long lastPlayTime;
    private VideoItemView2 view;

    public PlayStatsTracker(VideoItemView2 view) {
        super();
        this.view = view;
    }

    /**
     * Codes 1 and 2 share a label, as do 4 and 8; any other code falls back to the context's URL.
     */
    public String getFromType() {
        if (view == null) {
            return "";
        }
        String from = null;
        switch (view.getCurrentPosition()) {
            case 1:
            case 2:
                from = "personal_center";
                break;
            case 3:
                from = "follow";
                break;
            case 4:
            case 8:
                from = "recommend";
                break;
            case 6:
                from = "shequ_msg_comment";
                break;
            case 7:
                from = "shequ_msg_like";
                break;
            case 9:
                from = "followComplex";
                break;
            default:
                // If the context is not a UrlProvider, from stays null and null is returned.
                if (view.getContext() != null && (view.getContext() instanceof UrlProvider)) {
                    UrlProvider provider = (UrlProvider)view.getContext();
                    from = provider.getUrl();
                    if (from == null) {
                        from = "";
                    }
                }
                break;
        }
        return from;
    }

    /**
     * Only the first call after a pause, stop or complete sends an event; the flags reset even
     * when mVideoDetail is null.
     */
    public void trackPlayStart(VideoDetail mVideoDetail, Integer cell_order) {
        if (!started) {
            started = true;
            if (mVideoDetail != null) {
                HashMap<String, String> args = new HashMap<String, String>();
                args.put("video_id", mVideoDetail.id);
                if (mVideoDetail.label_info != null) {
                    args.put("label_id", mVideoDetail.label_info.id);
                }
                args.put("is_login", LoginUtils.isLogin(view.getContext()) ? "1" : "0");
                args.put("source", getFromType());
                args.put("is_finished_watching", "0");
                args.put("is_product_zone", mVideoDetail.products == null || mVideoDetail.products.size() == 0 ? "0" : "1");
                args.put("play_type", "play");
                args.put("remind_id",mVideoDetail.remind_id);
                if (cell_order != null) {
                    // cell_order is zero-based and is reported one-based, so 0 becomes "1".
                    args.put("material_order", String.valueOf(cell_order + 1));
                }
                EventStatistics.sendSensorsEventWithLastUrl("video_play", args, view.getContext());
            }
            paused = false;
            stopped = false;
            completed = false;
        }
    }

    public void trackStop(VideoDetail mVideoDetail, Integer cell_order,long currentPosition, long videoDuration) {
        if (!stopped) {
            reportPlay(mVideoDetail, "stop", cell_order, currentPosition, videoDuration);
            // Resetting makes the next segment count from position zero.
            lastPlayTime = 0;
            stopped = true;
            started = false;
        }
    }

    public void trackPause(VideoDetail mVideoDetail, Integer cell_order,long currentPosition, long videoDuration) {
        if (!paused) {
            reportPlay(mVideoDetail, "pause", cell_order,currentPosition, videoDuration);
            // Later events measure only playback since this pause: pause at 5000 and then stop at
            // 8000 reports play_time "3.000".
            lastPlayTime = currentPosition;
            paused = true;
            started = false;
        }
    }

    public void trackComplete(VideoDetail mVideoDetail, Integer cell_order,long currentPosition, long videoDuration) {
        // Only trackPlayStart clears completed again, so a second complete without a new start is
        // ignored.
        if (!completed) {
            reportPlay(mVideoDetail, "complete", cell_order,currentPosition, videoDuration);
            lastPlayTime = 0;
            started = false;
            completed = true;
        }
    }

    public void reportPlay(VideoDetail mVideoDetail, String playstatus, Integer material_order, long currentPosition, long videoDuration) {
        if (mVideoDetail != null) {
            // The watched time is clamped to between 0 and videoDuration: a backward seek past
            // lastPlayTime gives a negative value, which becomes 0.
            long duration = currentPosition - lastPlayTime;
            if (duration <= 0) {
                duration = 0;
            }
            if (duration > videoDuration) {
                duration = videoDuration;
            }

            HashMap<String, String> args = new HashMap<String, String>();
            args.put("video_id", mVideoDetail.id);
            if (mVideoDetail.label_info != null) {
                args.put("label_id", mVideoDetail.label_info.id);
            }
            args.put("play_type", playstatus);
            args.put("play_time", formatSeconds(duration));
            args.put("is_login", LoginUtils.isLogin(view.getContext()) ? "1" : "0");
            args.put("source", getFromType());
            if (material_order != null) {
                args.put("material_order", String.valueOf(material_order + 1));
            }
            // Only the "complete" status marks the video as watched to the end.
            args.put("is_finished_watching", "complete".equals(playstatus) ? "1" : "0");
            args.put("is_product_zone", mVideoDetail.products == null || mVideoDetail.products.size() == 0 ? "0" : "1");
            args.put("remind_id",mVideoDetail.remind_id);

            EventStatistics.sendSensorsEventWithLastUrl("video_play", args, view.getContext());
            SelreLorLogManager.getInstance().logInfo("testplay", "video_id=" + mVideoDetail.id + "play_time=" + duration + "&play_type=" + playstatus);
        }
    }

    /**
     * Converts milliseconds to seconds with three decimals, so 1234 becomes "1.234"; DecimalFormat
     * uses the default locale's decimal separator.
     */
    public static String formatSeconds(long duration) {
        double tempDouble = (double)duration / 1000;
        DecimalFormat decimalFormat = new DecimalFormat("0.000");
        String temp = decimalFormat.format(tempDouble);
        return temp;
    }
}
