/*
 * Tracks how many distinct videos the user has watched far enough today to count toward a red
 * packet, and shows that progress on each registered video item. The count and the watched ids are
 * kept in shared preferences. The fragment supplies server info through updateRedPacket and
 * playback progress through onVideoProgress; recordWatchedVideo raises the stored count, and
 * saveWatchNum then redraws every item. A tap on any progress view reaches onClick, which opens a
 * RedPacketTipDialog overlay (login, none-left or progress). A full count there leads to
 * receiveBonus, which resets the count and shows the received tip. Guide animations play on the
 * current video, each at most once per preference flag.
 */
package com.jm.component.shortvideo.activities.videolist;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.tracking.ToastUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.component.shortvideo.activities.videolist.videoitem.VideoItemView;
import com.jm.component.shortvideo.api.ShortVideoApi;
import com.jm.component.shortvideo.pojo.VideoRedPacketInfo;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

@NBSInstrumented
public class RedPacketController implements View.OnClickListener {

    private Activity activity;
    private RedPacketTipDialog tipDialog;
    /**
     * Held weakly so that discarded item views drop out during refreshItemViews. WeakReference
     * does not override equals, so adding the same view twice creates two entries.
     */
    private Set<WeakReference<VideoItemView>> itemViews = new HashSet<>();
    /**
     * Stays null until updateRedPacket runs; most public entry points do nothing while it is null.
     */
    private VideoRedPacketInfo redPacketInfo;
    private boolean showRedPacket;
    /**
     * Set only by rememberUid, and read by checkUserChange to detect an account switch.
     */
    private String lastUid;
    /**
     * Strong references to views whose guide animation is running, kept until hideGuideAnimations
     * stops and removes them.
     */
    private HashSet<VideoItemView> guideViews = new HashSet<>();
    /**
     * True while the first-use tip from shouldShowTip is up. The tip listeners resume playback
     * only when it is set, so they resume at most once.
     */
    private boolean showingTip;
    private boolean showPhysical = false;

    private String watchIdCache = "";

    private VideoListFragment videoListFragment;

    /**
     * The dialog is built once here and reused. Its constructor reads the activity's content
     * frame, so the fragment must already have an activity.
     */
    public RedPacketController(VideoListFragment videoListFragment) {
        this.videoListFragment = videoListFragment;
        activity = videoListFragment.getActivity();
        tipDialog = new RedPacketTipDialog(activity);
    }

    public void setShowPhysical(boolean showPhysical) {
        this.showPhysical = showPhysical;
    }

    /**
     * redBagInfo is dereferenced at once and must not be null. On a new day the count and the id
     * list are cleared before the redraw, so the items show empty progress.
     */
    public void updateRedPacket(boolean isShowRedPacket, VideoRedPacketInfo redBagInfo) {
        redPacketInfo = redBagInfo;
        showRedPacket = isShowRedPacket;
        if (redPacketInfo.isNewDay) {
            resetWatchProgress();
        }
        refreshItemViews();
    }

    /**
     * Shows the first-use tip when the stored image url for this uid differs from the current one,
     * or when no time is stored, or (for ruleId 1) when the stored time falls on a different
     * calendar day. Keys carry the uid suffix, so each account is tracked separately. Example:
     * same url, stored time yesterday, ruleId 1 gives true.
     */
    public boolean shouldShowTip() {
        boolean isShowFirstView = false;
        if (redPacketInfo != null && redPacketInfo.tips != null) {
            SharedPreferences sharedPreferences = PrefsChangeDispatcher.getInstance(activity).getPrefs();
            String url = sharedPreferences.getString("red_packet_tip_url" + getUid(), "");
            if (!TextUtils.equals(url, redPacketInfo.tips.img_url)) {
                isShowFirstView = true;
            }
            if (!isShowFirstView) {
                long time = sharedPreferences.getLong("red_packet_tip_time" + getUid(), 0);
                if (time == 0) {
                    isShowFirstView = true;
                } else if (redPacketInfo.ruleId == 1) {
                    isShowFirstView = !isSameDay(time, redPacketInfo.time);
                }
            }
            //如果是第一次的一条消息
            if (isShowFirstView) {
                showingTip = true;
                showTip(false);
            }
            // Written whether or not the tip was shown, so a second call with the same info
            // returns false unless the stored time is 0.
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("red_packet_tip_url" + getUid(), redPacketInfo.tips.img_url);
            edit.putLong("red_packet_tip_time" + getUid(), redPacketInfo.time);
            edit.apply();
        }
        return isShowFirstView;
    }

    public boolean isShowingTip() {
        return showingTip;
    }

    public void addItemView(VideoItemView videoItemView) {
        itemViews.add(new WeakReference<>(videoItemView));
        videoItemView.mRedPacketProgressView.setOnClickListener(this);
        refreshItemViews();
    }

    /**
     * The fill is the watch count over groupNumber; for example, 3 of 5 gives 0.6. When
     * showRedPacket is true but the info is null, visibility is left as it was.
     */
    private void updateItemProgress(VideoItemView videoItemView) {
        if (!showRedPacket) {
            videoItemView.mRedPacketProgressView.setVisibility(View.GONE);
        } else if (redPacketInfo != null) {
            if (redPacketInfo.surplusCount != 0) {
                videoItemView.mRedPacketProgressView.setVisibility(View.VISIBLE);
                videoItemView.mRedPacketProgressView.setProgress(getWatchNum() / (double) redPacketInfo.groupNumber);
            } else {
                videoItemView.mRedPacketProgressView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only on the video the fragment reports as current. The guide plays when the count is
     * exactly 1 (non-full key) or has reached groupNumber (full key), and returns for counts in
     * between. With groupNumber 1, a count of 1 takes the non-full branch because that check comes
     * first.
     */
    private void updateGuide(VideoItemView videoItemView) {
        if (videoItemView != videoListFragment.getCurrentVideoView()) {
            return;
        }
        if (redPacketInfo != null && videoItemView.mRedPacketProgressView.getVisibility() == View.VISIBLE) {
            //判断是否显示，显示则播放动画
            boolean isFull;
            if (getWatchNum() == 1) {
                isFull = false;
            } else {
                if (getWatchNum() >= redPacketInfo.groupNumber) {
                    isFull = true;
                } else {
                    return;
                }
            }

            if (showRedPacket) {
                // Each guide kind has its own flag, defaulting to true and set false right after
                // display, so each plays once while the flag stays false.
                boolean isFirst = PrefsChangeDispatcher.getInstance(activity).getPrefs().getBoolean(isFull ?
                        "first_can_get_red_packet_full" : "first_can_get_red_packet", true);
                if (isFirst) {
                    guideViews.add(videoItemView);
                    videoItemView.mRedPacketGuideImg.setVisibility(View.VISIBLE);
                    // Assumes the guide image holds an AnimationDrawable; another drawable type
                    // would fail this cast.
                    AnimationDrawable drawable = (AnimationDrawable) videoItemView.mRedPacketGuideImg.getDrawable();
                    if (!drawable.isRunning()) {
                        drawable.start();
                    }
                    SharedPreferences.Editor edit = PrefsChangeDispatcher.getInstance(activity).getPrefs().edit();
                    edit.putBoolean(isFull ? "first_can_get_red_packet_full" :
                            "first_can_get_red_packet", false);
                    edit.apply();
                }
            }
        }
    }

    private void hideGuideAnimations() {
        if (guideViews.size() > 0) {
            // Removal goes through the iterator, so the set can shrink while it is being walked.
            for (Iterator<VideoItemView> iterator = guideViews.iterator(); iterator.hasNext(); ) {
                VideoItemView next = iterator.next();
                if (next != null) {
                    AnimationDrawable drawable = (AnimationDrawable) next.mRedPacketGuideImg.getDrawable();
                    if (drawable.isRunning()) {
                        drawable.stop();
                    }
                    next.mRedPacketGuideImg.setVisibility(View.GONE);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Each call registers the view again through a new WeakReference; the set keeps one entry per
     * call until the view is collected or clearItemViews runs.
     */
    public void onVideoProgress(String videoId, double progress, VideoItemView videoIcon) {
        if (redPacketInfo != null) {
            itemViews.add(new WeakReference<>(videoIcon));
            // The progress value must be on the same scale as playValidTimePercent for this
            // threshold to mean anything.
            if (progress >= redPacketInfo.playValidTimePercent) {
                recordWatchedVideo(videoId);
            }
            updateGuide(videoIcon);
        }
    }

    private void recordWatchedVideo(String videoId) {
        if (redPacketInfo != null) {
            // Ids are stored as one comma-terminated string, e.g. "a1,b2,". Membership is a
            // whole-id match on that string.
            String todayWatchVideoIds = getWatchIds();
            // The leading comma lets the first id match too. For stored "a1,b2,", "b2" checks
            // ",a1,b2," for ",b2," and matches, while "1" finds no ",1," and counts as new.
            if (!("," + todayWatchVideoIds).contains("," + videoId + ",")) {
                SharedPreferences sharedPreferences = PrefsChangeDispatcher.getInstance(activity).getPrefs();
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("video_red_packet_watch_id", todayWatchVideoIds + videoId + ",");
                edit.apply();

                int todayWatchVideoNum = getWatchNum();
                // The count stops at groupNumber; ids seen after that are still appended but add
                // nothing. Neither key carries the uid.
                if (todayWatchVideoNum < redPacketInfo.groupNumber) {
                    todayWatchVideoNum += 1;
                    saveWatchNum(todayWatchVideoNum);
                }
            }
        }
    }

    /**
     * Saves the count and redraws every item, so a reset to 0 clears the progress bars at once.
     */
    private void saveWatchNum(int num) {
        SharedPreferences sharedPreferences = PrefsChangeDispatcher.getInstance(activity).getPrefs();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("video_red_packet_watch_num", num);
        edit.apply();
        refreshItemViews();
    }

    /**
     * Entries whose view has been collected are removed during the walk.
     */
    public void refreshItemViews() {
        if (itemViews.size() == 0) {
            return;
        }
        for (Iterator<WeakReference<VideoItemView>> iterator = itemViews.iterator(); iterator.hasNext(); ) {
            WeakReference<VideoItemView> next = iterator.next();
            if (next != null) {
                VideoItemView videoItemView = next.get();
                if (videoItemView != null) {
                    updateItemProgress(videoItemView);
                } else {
                    iterator.remove();
                }
            }
        }
    }

    private int getWatchNum() {
        return PrefsChangeDispatcher.getInstance(activity).getPrefs().getInt("video_red_packet_watch_num", 0);
    }

    private String getWatchIds() {
        return PrefsChangeDispatcher.getInstance(activity).getPrefs().getString("video_red_packet_watch_id", "");
    }

    /**
     * Clears the count and the id list together, so a video counted on an earlier day can count
     * again.
     */
    private void resetWatchProgress() {
        SharedPreferences sharedPreferences = PrefsChangeDispatcher.getInstance(ViewUtils.getAppContext()).getPrefs();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("video_red_packet_watch_num", 0);
        edit.putString("video_red_packet_watch_id", "");
        edit.apply();
    }

    /**
     * Read fresh on every call; onClick treats an empty result as not logged in.
     */
    public String getUid() {
        return new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD).getString("uid", "");
    }

    /**
     * Guide animations stop before the branch is chosen. With no uid the login tip shows, with
     * surplusCount 0 the none-left image shows, and otherwise the progress tip shows.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LogManager.getInstance().logInfo("VideoRedPacketHolder", "VideoRedPacketHolder onClick");
        if (redPacketInfo != null) {
            hideGuideAnimations();
            HashMap<String, String> params = new HashMap<>();
            params.put("red_bag_receive_id", redPacketInfo.nextReceiveId);
            AnalyticsTracker.trackSensorsEvent("video_icon_bonus", params, activity);

            if (TextUtils.isEmpty(getUid())) {
                showNoLoginTip();
            } else if (redPacketInfo.surplusCount == 0) {
                showNoRedBagTip(redPacketInfo.noRedBagMessage.img_url);
            } else {
                showProgressTip();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showNoRedBagTip(String imgUrl) {
        tipDialog.showCommonTip(true, imgUrl, false, null);
    }

    /**
     * The count shown is taken when the dialog opens. onConfirm reads it again and claims only
     * when it equals groupNumber exactly; otherwise it shows a toast built from the two text
     * lines.
     */
    private void showProgressTip() {
        tipDialog.showProgressTip(redPacketInfo.progressTips.title, redPacketInfo.progressTips.text_h2,
                redPacketInfo.progressTips.text_h3, getWatchNum(), redPacketInfo.groupNumber,
                new RedPacketTipDialog.TipActionListener() {
                    @Override
                    public void onConfirm() {
                        if (getWatchNum() == redPacketInfo.groupNumber) {
                            receiveBonus();
                        } else {
                            ToastUtils.show(redPacketInfo.progressTips.text_h2 + redPacketInfo.progressTips.text_h3);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * shouldShowTip passes false, so the tip has no buttons and a tap on its image confirms. Both
     * outcomes restart the current video only if the first-use flag is still set.
     */
    private void showTip(boolean isShowBtn) {
        if (redPacketInfo.tips != null) {
            tipDialog.showCommonTip(isShowBtn, redPacketInfo.tips.img_url, false, new RedPacketTipDialog.TipActionListener() {
                @Override
                public void onConfirm() {
                    if (showingTip) {
                        showingTip = false;
                        videoListFragment.playCurrentVideo();
                    }
                }

                @Override
                public void onCancel() {
                    if (showingTip) {
                        showingTip = false;
                        videoListFragment.playCurrentVideo();
                    }
                }
            });
        }
    }

    /**
     * Confirm clears the flag without resuming playback and opens the login route. Cancel resumes
     * the video only if the first-use flag was set.
     */
    private void showNoLoginTip() {
        if (redPacketInfo.noLoginTips != null) {
            tipDialog.showCommonTip(true, redPacketInfo.noLoginTips.img_url, true, new RedPacketTipDialog.TipActionListener() {
                @Override
                public void onConfirm() {
                    showingTip = false;
                    Router.create("jumeimall://page/login").start(activity);
                }

                @Override
                public void onCancel() {
                    if (showingTip) {
                        showingTip = false;
                        videoListFragment.playCurrentVideo();
                    }
                }
            });
        }
    }

    /**
     * On success, the next receive id, remaining count and next amount are copied into the held
     * info, and the count goes back to 0. The watched-id list is not cleared, so videos already
     * counted today do not count again. Failure and error change nothing, and the count stays
     * full.
     */
    private void receiveBonus() {
        HashMap<String, String> params = new HashMap<>();
        params.put("red_bag_receive_id", redPacketInfo.nextReceiveId);
        AnalyticsTracker.trackSensorsEvent("video_receive_bonus", params, activity);
        ShortVideoApi.receiveRedBag(redPacketInfo.nextReceiveId, new CommonRspHandler<VideoRedPacketInfo>() {
            @Override
            public void onResponse(VideoRedPacketInfo videoRedPacketInfo) {
                if (videoRedPacketInfo != null) {
                    redPacketInfo.nextReceiveId = videoRedPacketInfo.nextReceiveId;
                    redPacketInfo.surplusCount = videoRedPacketInfo.surplusCount;
                    redPacketInfo.nextReceiveAmount = videoRedPacketInfo.nextReceiveAmount;
                    saveWatchNum(0);
                    showReceivedTip(videoRedPacketInfo);
                }
            }

            @Override
            public void onFail(BaseJsonData response) {
            }

            @Override
            public void onError(NetError error) {
            }
        });
    }

    /**
     * No listener is passed, so closing this tip has no further effect.
     */
    private void showReceivedTip(VideoRedPacketInfo videoRedPacketInfo) {
        if (videoRedPacketInfo.tips != null) {
            tipDialog.showGetTip(videoRedPacketInfo.tips.title, videoRedPacketInfo.tips.text_h2,
                    videoRedPacketInfo.tips.amount, videoRedPacketInfo.tips.text_h3,
                    videoRedPacketInfo.tips.count, null);
        }
    }

    /**
     * The views are not redrawn by the controller until they are registered again.
     */
    public void clearItemViews() {
        itemViews.clear();
    }

    public void dismissGuides() {
        hideGuideAnimations();
    }

    /**
     * When switching between two non-empty uids while the server reported none left, surplusCount
     * is set to 1 so the progress view shows for the new account. A redraw happens whenever the
     * uid differs from the remembered one, including a login from empty. rememberUid must run
     * before the account can change.
     */
    public void checkUserChange() {
        if (!TextUtils.isEmpty(lastUid) && !TextUtils.isEmpty(getUid()) && !TextUtils.equals(lastUid, getUid())) {
            //判断是否之前有可领取的现金
            if (redPacketInfo != null && redPacketInfo.surplusCount == 0) {
                //假设此时有可领取现金
                redPacketInfo.surplusCount = 1;
            }
        }
        if (!TextUtils.equals(lastUid, getUid())) {
            refreshItemViews();
        }
    }

    /**
     * Only non-empty uids are kept, so logout then login as another user still reads as a change.
     */
    public void rememberUid() {
        if (!TextUtils.isEmpty(getUid())) {
            lastUid = getUid();
        }
    }

    /**
     * Compares yyyy-MM-dd strings in the default time zone. For example, 23:59 and 00:01 of the
     * next day give false.
     */
    private boolean isSameDay(long time1, long time2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String date1 = simpleDateFormat.format(new Date(time1));
        String date2 = simpleDateFormat.format(new Date(time2));
        return TextUtils.equals(date1, date2);
    }
}
