/*
 * Drives one video item's SimpleVideoPlayer and turns its callbacks into view state changes,
 * seek-bar updates and play statistics through PlayStatisticsReporter. The same class carries the
 * item's user actions: like, comment dialog, share panel, follow, routing and add-to-cart, with
 * analytics for each. Building an instance creates the player and registers it on EventBus, and
 * showLoading stops and releases the player and unregisters it, so it should be the last call
 * made. While the comment dialog or share panel is open, the static VideoListFragment.sScrollIdle
 * flag is false, and it is set back to true when they close.
 */
package com.jm.component.shortvideo.activities.videolist.videoitem;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.config2.ConfigFlags;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.component.shortvideo.activities.VideoTextProvider;
import com.jm.component.shortvideo.activities.main.VideoMainActivity;
import com.jm.component.shortvideo.activities.main.recommend.comment.VideoCommentDialog;
import com.jm.component.shortvideo.activities.main.recommend.reportreason.ReportController;
import com.jm.component.shortvideo.activities.videolist.VideoListFragment;
import com.jm.component.shortvideo.cache.VideoCacheHelper;
import com.jm.component.shortvideo.api.ShortVideoApi;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.jm.component.shortvideo.util.ShortVideoUtils;
import com.jm.component.shortvideo.util.VideoSeekBarHolder;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.addcart.listeners.AddCartListener;
import com.selrelor.protocol.pipe.LivePipe;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.share.result.ShareResultListener;
import com.selrelor.share.util.ShareUtil;
import com.selrelor.tiezi.action.follow.Follow;
import com.selrelor.tiezi.action.follow.FollowManager;
import com.selrelor.tiezi.data.UserLiveInfo;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Several action methods act differently from their names: for example play() pauses, release()
 * resumes and hideLoading() starts playback. Each method's comment gives its real effect.
 */
public class VideoItemControllerImpl implements SimpleVideoPlayer.OnBufferingUpdateListener,
        SimpleVideoPlayer.OnErrorListener,
        SimpleVideoPlayer.OnPlayerStateChangedListener,
        VideoItemActions {

    private SimpleVideoPlayer player;
    /**
     * Set when a pause comes in before the player has reported a start, so that onStarted pauses
     * it again straight away.
     */
    private boolean pauseOnStart;

    private VideoItemView2 view;
    /**
     * 0 after bindVideo, 1 after start or resume is requested, 2 once started, 3 paused, 4
     * stopped, 5 when leaving for a live room; getProgress returns it.
     */
    private int playState = 0;
    /**
     * The url given by setVideoUrl, turned into a cache proxy url only when reset or preloadOnce
     * uses it.
     */
    private String preloadUrl;
    private PlayStatisticsReporter statsTracker = null;

    @Override
    public void setPositionListener(SimpleVideoPlayer.OnGetCurrentPositionListener listener) {
        player.setOnGetCurrentPositionListener(listener);
    }

    private int preloadProgress = 0;
    /**
     * Limits preloadOnce to one preload per setVideoUrl call.
     */
    private boolean preloadStarted = false;
    private VideoCommentDialog commentDialog;
    /**
     * True once a completion has been reported, false again after bindVideo; isVisible returns it.
     */
    private boolean completed;

    private void setPlayerState(SimpleVideoPlayer.PlayerState state) {
        view.onPlayerStateChanged(state);
    }

    /**
     * initPlayer needs view.getContext() at once, so the view must already have a context.
     */
    public VideoItemControllerImpl(VideoItemView2 view) {
        this.view = view;
        initPlayer();
    }

    /**
     * The EventBus registration here is undone only in showLoading. A set ConfigFlags.enabled
     * zeroes uploadCount, and that skips the mute below.
     */
    private void initPlayer() {
        EventBus.getDefault().register(this);
        player = new SimpleVideoPlayer(view.getContext());
        player.setCompletedAutoReset(false);
        player.addOnErrorListener(this);
        player.addOnPlayerStateChangedListener(this);
        player.addOnBufferingUpdateListener(this);
        player.setResumeStatusBar(false);
        if (ConfigFlags.enabled) {
            AppConfig.uploadCount = 0;
        }
        if (AppConfig.uploadCount == 1 && AppConfig.retryTimes == 0 && player != null) {
            player.setPlayerMute(1);
        }
        statsTracker = new PlayStatisticsReporter(view);
        // Built after the player because the seek-bar holder wraps it.
        playerHelper = new VideoSeekBarHolder(player, view);
    }

    /**
     * Runs on the main thread and applies the sound value from the event to the player's mute
     * setting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userEventBus(VideoListFragment.SoundEvent enable_with_sound) {
        FileLogger.error("VideoItemControllerImpl", "enable_with_sound:" + enable_with_sound);
        if (player != null) {
            player.setPlayerMute(enable_with_sound.sound);
        }
    }

    /**
     * The url goes through the cache proxy first; an empty or null url is passed on as it is.
     */
    @Override
    public void bindVideo(String url, ViewGroup parent) {
        url = getProxyUrl(url);
        completed = false;
        if (hasPlayer()) {
            player.init(url, parent, parent, 1);
        }
        playState = 0;
    }

    /**
     * Clears preloadStarted so the next completion can preload this new url.
     */
    @Override
    public void setVideoUrl(String url) {
        this.preloadUrl = url;
        preloadProgress = 0;
        preloadStarted = false;
    }

    /**
     * Asks the cache helper to cache the proxy form of the url set by setVideoUrl.
     */
    @Override
    public void reset() {
        String preloadUrl = getProxyUrl(this.preloadUrl);

        VideoCacheHelper.getInstance(view.getContext()).cache(preloadUrl);
    }

    private String getProxyUrl(String preloadUrl) {
        String proxyUrl = preloadUrl;
        if (!TextUtils.isEmpty(preloadUrl)) {
            proxyUrl = VideoCacheHelper.getInstance(view.getContext()).toProxyUrl(preloadUrl);
        }
        return proxyUrl;
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // do nothing
    }

    private void preloadOnce() {
        if (!preloadStarted) {
            preloadStarted = true;
            String preloadUrl = getProxyUrl(this.preloadUrl);
            VideoCacheHelper.getInstance(view.getContext()).preload(preloadUrl);
        }
    }

    /**
     * Stops seek-bar updates and passes ERROR to the view; the error code is not used.
     */
    @Override
    public void onError(int errorCode) {
        playerHelper.release();
        view.onPlayerStateChanged(SimpleVideoPlayer.PlayerState.ERROR);
    }


    /**
     * Starts playback and sets playState to 1; if start throws, the error is printed and playState
     * keeps its old value.
     */
    @Override
    public void hideLoading() {
        if (hasPlayer()) {
            try {
                player.start();
                playState = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resumes the player; exceptions are printed and swallowed.
     */
    @Override
    public void release() {
        if (hasPlayer()) {
            try {
                player.resume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pauses the player. When playState is 1 (start asked for, onStarted not yet called), it also
     * sets pauseOnStart, because the start can still go through after this pause.
     */
    @Override
    public void play() {
        if (hasPlayer()) {
            try {
                if (playState == 1) {
                    pauseOnStart = true;
                }
                player.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private VideoSeekBarHolder playerHelper;

    /**
     * Stops playback, clears the player's containers and dismisses the comment dialog; the
     * seek-bar reset runs even without a player.
     */
    @Override
    public void show() {
        playerHelper.reset();
        if (hasPlayer()) {
            try {
                player.stop();
                player.resetContainers();
                if (commentDialog != null) {
                    commentDialog.dismiss();
                    commentDialog.cancelFeedDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sets the player's pause-when-prepared flag from the argument.
     */
    @Override
    public void setMuted(boolean shouldMute) {
        player.setShouldPauseWhenPrepared(shouldMute);
    }

    @Override
    public boolean isPlaying() {
        if (hasPlayer()) {
            try {
                return player.isPlaying();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private boolean hasPlayer() {
        return player != null;
    }

    @Override
    public int getProgress() {
        return playState;
    }

    /**
     * Teardown: stops via show(), releases the player and unregisters from EventBus, so
     * SoundEvents no longer reach this instance.
     */
    @Override
    public void showLoading() {
        show();
        if (hasPlayer()) {
            try {
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Toggle: a playing video is paused through play(), any other is resumed through release().
     */
    @Override
    public void resume() {
        if (hasPlayer()) {
            if (player.isPlaying()) {
                play();
            } else {
                release();
            }
        }
    }

    /**
     * A pending pauseOnStart pauses the video at once. The play is still reported before the view
     * is told STARTED.
     */
    @Override
    public void onStarted() {
        playerHelper.start();
        if (pauseOnStart) {
            play();
            pauseOnStart = false;
        }
        reportPlayStart();
        setPlayerState(SimpleVideoPlayer.PlayerState.STARTED);

        playState = 2;
    }

    /**
     * Reports the pause with the player's current position and duration before the view sees
     * PAUSED; repeated pauses are dropped by the reporter.
     */
    @Override
    public void onPaused() {
        playerHelper.stop();
        pauseOnStart = false;
        reportPause(player.getCurrentPositionLong(), player.getDurationLong());
        setPlayerState(SimpleVideoPlayer.PlayerState.PAUSED);
        playState = 3;
        if (commentDialog != null) {
            commentDialog.hide();
            commentDialog.cancelFeedDialog();
        }
    }

    /**
     * The pause report cleared the reporter's play guard, so a resume after a pause sends a new
     * "play" event.
     */
    @Override
    public void onResumed() {
        playerHelper.restart();
        pauseOnStart = false;
        reportPlayStart();
        setPlayerState(SimpleVideoPlayer.PlayerState.RESUMED);
        playState = 1;
        if (commentDialog != null) {
            commentDialog.hide();
            commentDialog.cancelFeedDialog();
        }
    }

    /**
     * The stop is reported first, while lastPausePosition still holds the last pause, so play_time
     * covers only time since then.
     */
    @Override
    public void onStopped() {
        reportStop(player.getCurrentPositionLong(), player.getDurationLong());
        playerHelper.reset();
        pauseOnStart = false;
        setPlayerState(SimpleVideoPlayer.PlayerState.STOPPED);
        playState = 4;
        if (commentDialog != null) {
            commentDialog.dismiss();
            commentDialog.cancelFeedDialog();
        }
    }

    /**
     * On completion: updates progress, preloads the next url, reports completion, then either
     * opens the uploader's live room or restarts this video.
     */
    @Override
    public void onCompleted() {
        playerHelper.reset();
        LogManager.getInstance().logInfo("VideoItemControllerImpl", "onCompleted");
        view.onProgress(player.getCurrentPositionLong());
        // 预加载下个视频
        preloadOnce();

        long playTime = player.getCurrentPositionLong();
        LogManager.getInstance().logInfo("VideoItemControllerImpl", "播放进度：" + playTime + "/" + player.getDurationLong());
        pauseOnStart = false;
        reportComplete(playTime, player.getDurationLong());
        // Jumping to the live room needs all of these: live info, not already showing that same
        // room in picture-in-picture, a logged-in user, and a non-empty jump_link.
        UserLiveInfo user_live_info = view.getUserLiveInfo();
        boolean gotoLive = user_live_info != null;
        // 已在画中画中播放同一直播间时不再跳转
        if (gotoLive && PipeManager.get(MainPipe.class).getDisplayType() == LivePipe.DisplayType.PIP) {
            String currentRoomId = PipeManager.get(MainPipe.class).getCurrentRoomId();
            if (!TextUtils.isEmpty(currentRoomId)
                    && TextUtils.equals(currentRoomId, user_live_info.room_id)) {
                gotoLive = false;
            }
        }
        if (gotoLive && !UserUtil.isLogin(view.getContext())) { //判断是否已经登录
            gotoLive = false;
        }
        if (gotoLive && !TextUtils.isEmpty(user_live_info.jump_link)) {
            // State 5 marks that the item is leaving for the live room instead of looping.
            playState = 5;
            setPlayerState(SimpleVideoPlayer.PlayerState.COMPLETED);
            Router.create(user_live_info.jump_link).start(view.getContext());
        } else {
            // hideLoading restarts playback and sets playState to 1 again.
            playState = 1;
            hideLoading();
        }
    }

    @Override
    public void setFollowed(boolean isFollowed) {
    }


    /**
     * Returns whether completion was reported since the last bindVideo.
     */
    @Override
    public boolean isVisible() {
        return completed;
    }

    /**
     * Toggles the like. isLiked is true when is_praise is not "1"; only then is "video_like"
     * tracked and 0 sent to the praise API. The view is updated only on success, and failures are
     * ignored.
     */
    @Override
    public void pause() {
        VideoDetail videoDetail = view.getVideoDetail();
        boolean isLiked = !"1".equals(videoDetail.is_praise);
        if (isLiked) { // 只在点赞的时候触发日志
            setProgress(0);
        }
        ShortVideoApi.praise(isLiked ? 0 : 1, videoDetail.id, new CommonRspHandler() {
            @Override
            public void onResponse(Object object) {
                view.setMuted(isLiked);
            }

            @Override
            public void onFail(BaseJsonData baseJsonData) {
            }

            @Override
            public void onError(NetError error) {
            }
        });
    }


    /**
     * A non-empty local_comment with an existing dialog is added to that dialog. Otherwise, unless
     * it is a fast click, "video_comment_click" is tracked and the dialog is reused or rebuilt.
     */
    @Override
    public void showAdvert(String local_comment, String local_user_id, String show_id) {
        if (!TextUtils.isEmpty(local_comment) && commentDialog != null) {
            commentDialog.addLocalComment(local_comment, local_user_id, show_id);
        } else {
            if (!ShortVideoUtils.isFastClick()) {
                setProgress(1);
                // Reuse needs an existing dialog, an empty local_user_id and sActiveFragmentTag
                // equal to this video's id; all other cases build a new dialog.
                if (commentDialog != null && TextUtils.isEmpty(local_user_id) && !TextUtils.isEmpty(VideoListFragment.sActiveFragmentTag) && VideoListFragment.sActiveFragmentTag.equals(view.getVideoDetail().id)) {
                    // 显示视频评论
                    commentDialog.show();
                } else {
                    //否则重新初始化
                    if (commentDialog != null) {
                        commentDialog.dismiss();
                        commentDialog.cancelFeedDialog();
                    }
                    view.showShare("", "-1", "");
                    //记录当前holder 的id
                    VideoListFragment.sActiveFragmentTag = view.getVideoDetail().id;
                    // Needs the video's user_info to be non-null.
                    commentDialog = new VideoCommentDialog(view.getContext(), view.getVideoDetail().id, view.getVideoDetail().comment_count, view.getVideoDetail().remind_id, view.getVideoDetail().user_info.uid);
                    String source = "";
                    if (statsTracker != null) {
                        source = statsTracker.getSource();
                    }
                    commentDialog.setSource(source);
                    commentDialog.setCommentResultListener(new VideoCommentDialog.CommentResultListener() {
                        @Override
                        public void onCommentSent() {
                            view.showShare("", "", "");
                        }

                        @Override
                        public void onCommentDeleted() {
                            view.onCommentDeleted();
                        }

                        @Override
                        public void onCommentRejected() {
                            if (view.getVideoDetail() != null) {
                                // A rejected comment raises raiseCount on the current VideoDetail.
                                view.getVideoDetail().raiseCount++;
                            }
                        }
                    });
                    commentDialog.show();

                    // Scrolling stays blocked until the dismiss listener sets sScrollIdle back to
                    // true.
                    VideoListFragment.sScrollIdle = false;
                    commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            VideoListFragment.sScrollIdle = true;
                            //清除当前holder 的id
                            VideoListFragment.sActiveFragmentTag = "";
                        }
                    });
                }
            }
        }
    }

    private Share share;

    /**
     * Builds the share panel. Without share_ele the link, title, text and image are left unset.
     * When share_ele exists, the link is share_ele.inke with source=tiezi_detail appended.
     */
    @Override
    public void attachView(View anchorView) {
        final VideoDetail videoDetail = view.getVideoDetail();
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareType("isWebView");
        shareInfo.showReport = true;
        if (videoDetail.share_ele != null) {
            shareInfo.share_link = Uri.parse(videoDetail.share_ele.inke).buildUpon().appendQueryParameter("source", "tiezi_detail").toString();
            shareInfo.share_title = videoDetail.share_ele.title;
            shareInfo.share_text = videoDetail.share_ele.des;
            shareInfo.share_image_url_set = videoDetail.share_ele.image;
            shareInfo.share_need_remove_copylink_uid = true;
            shareInfo.material_page = "video_post_detail";
            shareInfo.material_position = videoDetail.id;
            shareInfo.material_params.put("tiezi_id", videoDetail.id);
        }
        Log.i(VideoItemControllerImpl.class.getSimpleName(), "shareInfo.share_link = " + shareInfo.share_link);
        share = new Share(view.getContext(), shareInfo).addShareReportClickListener(new Share.ShareReportClickListener() {
            @Override
            public void onReportClick() {
                // Logged-in users get report reasons loaded for the uploader's uid, or the video
                // id if there is no user_info; others get a toast and the login page.
                if (UserUtil.isLogin(view.getContext())) {
                    String targetId;
                    if (videoDetail.user_info != null) {
                        targetId = videoDetail.user_info.uid;
                    } else {
                        targetId = videoDetail.id;
                    }
                    ReportController reportUtil = new ReportController(view.getContext(), targetId, videoDetail.id);
                    reportUtil.loadReportTypes();
                    share.dismiss();
                } else {
                    JmToast.show("请先登录哦~");
                    Router.create("jumeimall://page/login").start(view.getContext());
                }

            }
        }).setShareResultListener(new ShareResultListener() {
            @Override
            public void shareComplete() {
                share.onSAStatusData(1);
                Log.i(VideoItemControllerImpl.class.getSimpleName(), "shareComplete([])  分享成功");
                // Only after the server accepts the share are the view's share count updated and
                // "video_share" tracked.
                ShareUtil.shareOneTimeOnAttentionHasListener(videoDetail.id, new ApiListener() {

                    @Override
                    public void onSuccess() {
                        view.onShareCount();
                        setProgress(2);
                    }

                    @Override
                    public void onFail() {
                    }

                    @Override
                    public void onError() {
                    }
                });

            }


            @Override
            public void shareFail(ShareResultDetail fail) {
                Log.i(VideoItemControllerImpl.class.getSimpleName(), "shareFail([fail])  分享失败");
                share.onSAStatusData(0);

            }
        });

        share.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                VideoListFragment.sScrollIdle = true;
                setStatusBarColor(0);
            }
        });
        // The panel blocks scrolling and dims the status bar; its dismiss listener restores both,
        // setting color 0 (fully transparent).
        VideoListFragment.sScrollIdle = false;
        share.showAtLocationVideo(anchorView);
        setStatusBarColor(Color.parseColor("#80000000"));
    }

    /**
     * Does nothing below API 19, without an Activity context, or when the content view holds no
     * view tagged "statusBarView".
     */
    private void setStatusBarColor(int colorId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || view.getContext() == null || !(view.getContext() instanceof Activity)) {
            return;
        }
        Activity mActivity = (Activity) view.getContext();
        View contentView = mActivity.findViewById(android.R.id.content);
        if (null == contentView) {
            return;
        }
        View statusBarView = contentView.findViewWithTag("statusBarView");
        if (null == statusBarView) {
            return;
        }
        statusBarView.setBackgroundColor(colorId);
    }

    /**
     * Follows the video's uploader and calls view.setLoading(true) on success; failures are
     * ignored, and nothing happens without user_info.
     */
    @Override
    public void hide() {
        final VideoDetail videoDetail = view.getVideoDetail();
        if (videoDetail.user_info != null) {
            FollowManager.with(view.getContext()).uid(videoDetail.user_info.uid).needComplete(true).action().follow(new NetCallback() {
                @Override
                public void callSucc(Object response) {
                    onFollowed((Follow) response);
                }

                public void onFollowed(Follow data) {
                    view.setLoading(true);
                }

                @Override
                public void callFail(BaseJsonData baseJsonData) {

                }

                @Override
                public void callError(NetError error) {

                }
            });
        }
    }

    // 0 点赞  1 评论 2 分享  3 点击视频素材
    @Override
    public void setProgress(int position) {
        // Codes other than 0 to 3 leave eventName null, and it is still passed to
        // trackSensorsEvent.
        VideoDetail videoDetail = view.getVideoDetail();
        if (videoDetail != null) {
            String eventName = null;
            switch (position) {
                case 0:
                    eventName = "video_like";
                    break;
                case 1:
                    eventName = "video_comment_click";
                    break;
                case 2:
                    eventName = "video_share";
                    break;
                case 3:
                    eventName = "click_material";
                    break;
            }
            HashMap<String, String> params = new HashMap<>();
            // 视频id
            params.put("video_id", videoDetail.id);
            // 查看主页的id
            params.put("uid", videoDetail.user_info != null ? videoDetail.user_info.uid : null);
            // 来源页面 source参数
            String source = "";
            if (statsTracker != null) {
                source = statsTracker.getSource();
            }
            params.put("source", source);
            // 提醒id
            params.put("remind_id", videoDetail.remind_id);
            // The physical-share material fields are added only when that share url is set.
            if (!TextUtils.isEmpty(videoDetail.redEnvPhysicalValueShareUrl)) {
                params.put("material_page", "右侧操作栏");
                params.put("material_name", "体力分享按钮");
                params.put("material_link", videoDetail.redEnvPhysicalValueShareUrl);
            }
            if (view.getContext() instanceof VideoTextProvider) {
                VideoTextProvider activeVideoSource = (VideoTextProvider) view.getContext();
                if (TextUtils.equals(videoDetail.id, activeVideoSource.getTertiaryText())) {
                    params.put("video_label", activeVideoSource.getSecondaryText());
                    params.put("utm_source", activeVideoSource.getPrimaryText());
                }
            }
            AnalyticsTracker.trackSensorsEvent(eventName, params, view.getContext());
        }
    }


    /**
     * The view's getDuration() value is passed as the reporter's pos, so material_order becomes
     * that value plus 1.
     */
    private void reportPlayStart() {
        statsTracker.reportPlay(view.getVideoDetail(), view.getDuration());
    }

    private void reportPause(long currentProgress, long duration) {
        statsTracker.reportPause(view.getVideoDetail(), view.getDuration(), currentProgress, duration);
    }

    private void reportStop(long currentProgress, long duration) {
        statsTracker.reportStop(view.getVideoDetail(), view.getDuration(), currentProgress, duration);
    }


    /**
     * Also sets completed, which isVisible returns until the next bindVideo.
     */
    private void reportComplete(long currentProgress, long duration) {
        statsTracker.reportComplete(view.getVideoDetail(), view.getDuration(), currentProgress, duration);
        completed = true;
    }

    /**
     * Returns the statistics source from getSource, not a url.
     */
    @Override
    public String getVideoUrl() {
        return statsTracker.getSource();
    }

    /**
     * Opens the user page route with the uid in its extras.
     */
    @Override
    public void setTitle(String uid) {
        Bundle bundle = new Bundle(1);
        bundle.putString("uid", uid);
        Router.create("jumeimall://page/social_owner").withExtras(bundle).start(view.getContext());
    }

    /**
     * Routes straight to the given link; setLocation below does the same.
     */
    @Override
    public void setDesc(String topic) {
        Router.create(topic).start(view.getContext());
    }

    /**
     * Registers an add-cart listener, then routes to the product link. Every outcome sets
     * sScrollIdle back to true, and success also shows a toast and refreshes VideoMainActivity.
     */
    @Override
    public void setPrice(String product) {
        AddCartManager.getChecker().check(view.getContext()).bindAddCartListener(new AddCartListener() {
            @Override
            public void onAddSucc(int add_amount) {
                JmToast.show("该商品已成功加入购物车~");
                if (view.getContext() instanceof VideoMainActivity) {
                    ((VideoMainActivity) view.getContext()).refreshFragment();
                }
                VideoListFragment.sScrollIdle = true;
            }

            @Override
            public void onAddFail() {
                VideoListFragment.sScrollIdle = true;
            }

            @Override
            public void onAddError() {
                VideoListFragment.sScrollIdle = true;
                // An add error also runs the failure handler.
                onAddFail();
            }

            @Override
            public void onAddDone() {
                VideoListFragment.sScrollIdle = true;
            }
        });

        Router.create(product).start(view.getContext());
    }

    @Override
    public void setLocation(String location) {
        Router.create(location).start(view.getContext());
    }
}
