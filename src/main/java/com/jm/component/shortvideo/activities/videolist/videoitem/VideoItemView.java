/*
 * Full-screen short-video list item. It inflates the item layout and binds one VideoDetail to it:
 * author row, praise, comment and share counters, topic label, location, music badge, advert
 * block, and a product or activity popup. It also passes player state and progress between the
 * VideoItemActions presenter and the VideoItemCallback listener. A bindData overload has to run
 * first, because the playback and click paths read videoDetail without a null check. Popups that
 * are meant to appear late are prepared in bindHotWindow and scheduled in onFollow through
 * per-item Handlers and the static activeHandler. Both methods cancel pending messages before they
 * set up new ones.
 */
package com.jm.component.shortvideo.activities.videolist.videoitem;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.jumeisdk.LogManager;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.R2;
import com.jm.component.shortvideo.activities.videolist.BooleanResultListener;
import com.jm.component.shortvideo.activities.videolist.RedPacketController;
import com.jm.component.shortvideo.activities.videolist.VideoListActivity;
import com.jm.component.shortvideo.activities.videolist.VideoListFragment;
import com.jm.component.shortvideo.activities.videolist.VideoPlaybackHost;
import com.jm.component.shortvideo.activities.videolist.WifiWarningDialogManager;
import com.jm.component.shortvideo.dialog.AdvertDialog;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.jm.component.shortvideo.pojo.VideoDetailLabel;
import com.jm.component.shortvideo.util.ShortVideoManager;
import com.jm.component.shortvideo.util.ShortVideoUtils;
import com.jm.component.shortvideo.widget.EllipsizeThreeTextView;
import com.jm.component.shortvideo.widget.LabelMusicRotateView;
import com.jm.component.shortvideo.widget.RedPacketProgressView;
import com.jm.component.shortvideo.widget.heartlike.ShineButton;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.tiezi.data.UserLiveInfo;
import com.selrelor.uiwidget.FloatTabBar;
import com.selrelor.uiwidget.UnableQuickClickButton;
import com.selrelor.uiwidget.UnableQuickClickTextView;
import com.selrelor.uiwidget.UnableQuickClickView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class VideoItemView extends FrameLayout implements View.OnClickListener, SimpleVideoPlayer.OnGetCurrentPositionListener, VideoItemView2 {
    /**
     * Shared by every instance. onFollow first cancels whatever this handler has queued, which may
     * belong to a different item. It then points the field at this item's handler whenever it
     * schedules a delayed popup, so only the most recently scheduled popup can still fire.
     */
    public static android.os.Handler activeHandler;
    /**
     * The scale goes 0 → 1.3 → 1, an overshoot "pop". It is paired with scaleYHolder and played on
     * video_image_praise for 600 ms when the heart-style praise is tapped.
     */
    final PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.3f, 1f);
    final PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.3f, 1f);
    private final String tag = "VideoItemView";
    private final String viewName = "VideoItemView";
    @BindView(R2.id.frame_ads)
    FrameLayout frame_ads_root;
    @BindView(R2.id.portrait)
    CompactImageView mPortraitView; //头像
    @BindView(R2.id.user_vip_icon)
    CompactImageView user_vip_icon; //个人VIP
    @BindView(R2.id.name)
    TextView mNameView;
    @BindView(R2.id.video_image_praise)
    ImageView video_image_praise;
    @BindView(R2.id.video_relative_praise)
    RelativeLayout video_relative_praise;
    @BindView(R2.id.video_shine_praise)
    ShineButton video_shine_praise;
    @BindView(R2.id.video_text_praise)
    TextView video_text_praise;
    @BindView(R2.id.attention)
    UnableQuickClickButton mAttentionBtn;
    @BindView(R2.id.praise)
    UnableQuickClickTextView mPraiseBtn;
    @BindView(R2.id.comment)
    UnableQuickClickTextView mCommentBtn;
    @BindView(R2.id.share)
    UnableQuickClickTextView mShareBtn;
    @BindView(R2.id.description)
    EllipsizeThreeTextView mDescView;
    @BindView(R2.id.ll_location)
    LinearLayout mLLocation;
    @BindView(R2.id.tv_video_location)
    TextView mTVLocation;
    @BindView(R2.id.mijitv)
    TextView miJiTv;
    @BindView(R2.id.fl_video_desc)
    FrameLayout fLayoutDesc;
    @BindView(R2.id.fl_video_seek)
    FrameLayout fLayoutSeek;
    @BindView(R2.id.ll_user_labels)
    LinearLayout mLLabels;
    @BindView(R2.id.imgview_wexin_icon)
    ImageView mWexinIconView;
    @BindView(R2.id.txtview_wexin_account)
    TextView mWexinView;
    @BindView(R2.id.play_button)
    View mPlayView; //播放按钮
    @BindView(R2.id.loading)
    View mLoadingView;//Loading动画的图片
    @BindView(R2.id.video_thumb)
    ImageView mVideoThumbView; //封面图片
    @BindView(R2.id.bottom_area)
    View mBottomLayout;
    @BindView(R2.id.profile_area)
    View profile_layout;
    @BindView(R2.id.right_layout)
    LinearLayout right_layout;
    @BindView(R2.id.ll_share)
    LinearLayout llShare;
    @BindView(R2.id.iv_share)
    CompactImageView ivShare;
    @BindView(R2.id.iv_share_new)
    CompactImageView ivShareNew;
    @BindView(R2.id.float_tab_bar)
    FloatTabBar mFloatTabBar;
    @BindView(R2.id.seek_bar_progress)
    SeekBar seekBarProgress;
    /**
     * startPlayback sets this to true and onRefresh sets it to false. onPlayRequested uses it to
     * choose between presenter.resume() and a fresh startPlayback().
     */
    private boolean playStarted;
    /**
     * Stored by the four-argument bindData and returned by getDuration().
     */
    private int position;
    private VideoItemActions presenter;
    /**
     * Loaded lazily by the first bindData call and reused for every later loading spinner on this
     * item.
     */
    private Animation loadingAnimation;
    private VideoDetail videoDetail;
    /**
     * Only the four-argument bindData sets this. startPlayback then hands its url to
     * presenter.setVideoUrl, and bindData preloads its cover through Glide.
     */
    private VideoDetail nextVideoDetail;
    /**
     * Receives playback, follow and time callbacks. It stays null until the four-argument bindData
     * runs, and every use checks for null.
     */
    private VideoItemCallback listener;
    private FrameLayout imageContainer;
    private LinearLayout detailLayout;
    private Button copyButton;
    boolean bound = false;
    /**
     * Created lazily in onFollow for delayed product popups. bindHotWindow and onFollow clear its
     * pending messages before anything is rescheduled.
     */
    private Handler delayHandler;
    /**
     * Created in bindHotWindow only when an activity popup has a positive delay. onFollow sends
     * the actual delayed message.
     */
    private Handler activityDelayHandler;
    @BindView(R2.id.iv_ad)
    CompactImageView iv_ad;
    @BindView(R2.id.iv_ad_close)
    ImageView iv_ad_close;
    /**
     * Holds the last dialog so that showAdvertDialog can refuse to open a second one while it is
     * still showing.
     */
    private AdvertDialog advertDialog;
    @BindView(R2.id.sv_advert_linear_download)
    LinearLayout sv_advert_linear_download;
    @BindView(R2.id.sv_advert_text_title)
    TextView sv_advert_text_title;
    @BindView(R2.id.sv_advert_text)
    TextView sv_advert_text;
    @BindView(R2.id.sv_advert_text_download)
    TextView sv_advert_text_download;
    /**
     * showAdvertDialog compares the current uid with this value. On a mismatch it resets the
     * advert's showType and countdown, so a different logged-in user starts the advert interaction
     * fresh.
     */
    private String lastUid = "";
    /**
     * The inflated product_stub layout. It is inflated at most once and cached, because a ViewStub
     * leaves the hierarchy after inflate() and cannot be found again by id.
     */
    private View productStubView;
    private ImageView productImage;
    private TextView productName;
    private TextView productPrice;
    private UnableQuickClickTextView addCartButton;
    private TextView productDetailView;
    @BindView(R2.id.sv_frag_video_text_touP)
    public TextView sv_frag_video_text_touP;
    /**
     * Value 5 puts the item into preview mode. It hides the bottom area, blocks praising and stops
     * parents from intercepting touches. updateBottomMargin also switches its margins on this
     * value.
     */
    private int dataFromType;//数据来源
    /**
     * When true, the play button stays hidden whatever the player state, both in
     * onPlayerStateChanged and after RESUMED.
     */
    private boolean hidePlayButton;//隐藏播放按钮
    @BindView(R2.id.mRedPacketGuideImg)
    public ImageView mRedPacketGuideImg;
    @BindView(R2.id.mRedPacketProgressView)
    public RedPacketProgressView mRedPacketProgressView;
    @BindView(R2.id.video_hot_view)
    View video_hot_view;
    @BindView(R2.id.video_hot_close)
    ImageView video_hot_close;
    @BindView(R2.id.video_hot_linear_flexible)
    LinearLayout video_hot_linear_flexible;
    @BindView(R2.id.video_hot_relativePrice)
    View video_hot_relativePrice;
    @BindView(R2.id.video_hot_text_oldPrice)
    TextView video_hot_text_oldPrice;
    @BindView(R2.id.video_hot_img_top)
    ImageView video_hot_img_top;
    @BindView(R2.id.video_hot_text_top)
    TextView video_hot_text_top;
    @BindView(R2.id.video_hot_img)
    CompactImageView video_hot_img;
    @BindView(R2.id.video_hot_text_title)
    TextView video_hot_text_title;
    @BindView(R2.id.video_hot_red_count)
    TextView video_hot_red_count;
    @BindView(R2.id.video_hot_text_priceName)
    TextView video_hot_text_priceName;
    @BindView(R2.id.video_hot_text_price)
    TextView video_hot_text_price;
    @BindView(R2.id.video_hot_img_go_arrow)
    ImageView video_hot_img_go_arrow;
    @BindView(R2.id.video_hot_img_purchase)
    UnableQuickClickTextView video_hot_img_purchase;
    @BindView(R2.id.video_hot_text_priceQian)
    TextView video_hot_text_priceQian;
    @BindView(R2.id.video_hot_linear_lottery)
    LinearLayout video_hot_linear_lottery;
    @BindView(R2.id.video_hot_text_content)
    TextView video_hot_text_content;
    @BindView(R2.id.video_hot_text_lottery)
    TextView video_hot_text_lottery;
    @BindView(R2.id.video_hot_text_flexible)
    TextView video_hot_text_flexible;
    @BindView(R2.id.lv_music_label)
    LabelMusicRotateView viewMusicLabel;

    /**
     * The auto-popup trigger in milliseconds, recomputed on every progress tick in
     * onGetCurrentPosition.
     */
    private double popupTriggerTime;

    /**
     * The share-icon flip trigger in milliseconds, recomputed on each progress tick while the host
     * is fullscreen.
     */
    private double rotateTriggerTime;
    /**
     * Receives playback progress as a 0–1 fraction from onGetCurrentPosition. It is set from
     * outside through setVideoRedPacketHolder.
     */
    private RedPacketController redPacketHolder;
    /**
     * Captured by delayHandler's handleMessage. A delayed message therefore shows whichever
     * product onFollow stored most recently, not the product from when the handler was created.
     */
    private VideoDetail.Product currentProduct;
    /**
     * Analytics parameters for the topic label. They are filled with action "show" when bound, and
     * the label click listener switches action to "click" in the same map before reporting it
     * again.
     */
    private Map<String, String> labelParams;

    /**
     * Each constructor delegates down to the three-argument one, so init() and all layout
     * inflation run exactly once per construction, whichever entry point is used.
     */
    public VideoItemView(Context context) {
        this(context, null);
    }

    public VideoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoItemView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        init();
    }

    private void init() {
        LogManager.getInstance().logInfo(tag, "init");
        setBackgroundColor(getResources().getColor(R.color.selrelor_black));

        // The layout is inflated with this view as root, so its children become direct children of
        // this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.sv_video_list_item, this);
        // Layout params are still null when the view is built from code. Building fresh
        // MATCH_PARENT params makes the item fill its pager or list cell in either case.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (null == lp) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        setLayoutParams(lp);

        // Binding must follow inflation. Otherwise every @BindView field would stay null and the
        // later setup calls in init would throw.
        ButterKnife.bind(this);

        // These three views have no @BindView annotation, so they are looked up by hand after
        // binding.
        imageContainer = (FrameLayout) findViewById(R.id.fl_image_container);
        copyButton = (Button) findViewById(R.id.btn_copy);
        detailLayout = (LinearLayout) findViewById(R.id.ll_video_detail);
        // The floating tab bar is only shown under tab-bar variant A. Add-to-cart animations still
        // use it as their end view.
        mFloatTabBar.setVisibility(AppConfig.isTabBarVariantA() ? VISIBLE : GONE);
        mFloatTabBar.setQBadgeViewBackground(0xFF666666);
        bound = false;
        frame_ads_root.setVisibility(View.GONE);
        // videoDetail is still null at this point, so this shows the default share icon (ivShare)
        // and hides the rotated one.
        refreshShareIcon();
        mPlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayRequested();
            }
        });
        // 单击播放/暂停，300ms 内多次点击视为双击点赞
        setOnClickListener(new OnClickListener() {
            private boolean waiting;
            private int clickCount;

            @Override
            public void onClick(View v) {
                clickCount++;
                // The waiting flag makes sure only one delayed runnable is posted per burst of
                // taps, no matter how many taps arrive.
                if (!waiting) {
                    waiting = true;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            waiting = false;
                            if (clickCount == 1) {
                                onPlayRequested();
                            } else if (clickCount > 1) {
                                onPraiseRequested();
                            }
                            // The count is reset only after the decision, so the next burst starts
                            // counting from zero.
                            clickCount = 0;
                        }
                    }, 300);
                }
            }
        });
        // The presenter is given this view. It later drives playback and calls back into the
        // interface methods overridden below, such as onPlayerStateChanged and onProgress.
        presenter = new VideoItemControllerImpl(this);
        int n = ViewUtils.getScreenWidth();
        // Caps the nickname at half the screen width, for example 540 px on a 1080 px screen, so
        // long names cannot push out the follow button.
        mNameView.setMaxWidth(n / 2);

        // Registers this view as the position listener, so onGetCurrentPosition receives ticks for
        // the red packet, the auto popup and the share flip.
        presenter.setPositionListener(this);
        setupPraiseButton(); //设置点赞是否显示心

        // The close button reports a close event: activity_zone_close when window_type is 0,
        // otherwise video_product_zone_close with is_new=1. It then sets window_type to 2. A later
        // bindHotWindow or onFollow on the same detail then keeps the popup hidden.
        video_hot_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoDetail.window_type == 0) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("material_id", videoDetail.id);
                    params.put("material_name", "activity_zone_close");
                    params.put("material_page", "recommend");
                    AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("material_id", videoDetail.id);
                    params.put("material_name", "video_product_zone_close");
                    params.put("material_page", "recommend");
                    params.put("params", "is_new=1");

                    AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
                }
                videoDetail.window_type = 2;
                video_hot_view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Always hides the ads frame. Only a user-initiated close also drops adData, so a detach
     * (false) keeps the data for the next bind.
     */
    private void hideAds(boolean isClickClose) {
        if (frame_ads_root != null) {
            frame_ads_root.setVisibility(View.GONE);
        }
        if (videoDetail != null && videoDetail.adData != null && isClickClose) {
            videoDetail.adData = null;
        }
    }

    /**
     * Syncs the praise icon, count text and heart state from videoDetail without animation.
     * formatCount with delta 0 keeps the count, and a count of "0" is shown as the placeholder
     * word instead.
     */
    private void refreshPraise() {
        if (videoDetail != null) {
            video_image_praise.setImageResource("1".equals(videoDetail.is_praise) ? R.drawable.icon_point_praise : R.drawable.icon_no_point_praise);
            video_text_praise.setText(valueOrDefault(ShortVideoUtils.formatCount(videoDetail.praise_count, 0), "赞"));
            video_shine_praise.setChecked(("1".equals(videoDetail.is_praise)), false);
        }
    }

    /**
     * Sets the heart to the opposite of the current is_praise, with animation. Callers run this
     * before togglePraise flips is_praise, so the heart already shows the state that is about to
     * be stored.
     */
    private void refreshPraiseWithAnim(boolean isShowAnim) {
        if (videoDetail != null) {
            video_image_praise.setImageResource("1".equals(videoDetail.is_praise) ? R.drawable.icon_point_praise : R.drawable.icon_no_point_praise);
            video_text_praise.setText(valueOrDefault(ShortVideoUtils.formatCount(videoDetail.praise_count, 0), "赞"));
            video_shine_praise.setChecked(!("1".equals(videoDetail.is_praise)), true);
        }
    }

    /**
     * 根据配置设置点赞按钮的样式和点击事件
     */
    private void setupPraiseButton() {
        // Config value "1" selects the heart-style ShineButton and hides the text praise button.
        // Any other value keeps the text button.
        if ("1".equals(AppConfig.videoLocation)) {  //视频点赞状态是显示心型
            mPraiseBtn.setVisibility(GONE);
            video_relative_praise.setVisibility(VISIBLE);
            video_shine_praise.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserUtil.isLogin(getContext())) {
                        // The pop animation only plays when the heart ends up checked and the
                        // video is not the user's own. Un-praising, or praising one's own video,
                        // just resynchronises through refreshPraise.
                        if (video_shine_praise.isChecked() && !(UserUtil.getUid(getContext()).equals(videoDetail.user_info.uid))) {
                            // The anchor height for the shine burst is the sum of the bottom
                            // area's y, the right column's y and half the praise block's height.
                            // For example, 1200 + 300 + 40 gives 1540.
                            float Y = mBottomLayout.getY() + right_layout.getY() + video_relative_praise.getMeasuredHeight() / 2;
                            video_shine_praise.setTopBottom(Y);
                            refreshPraiseWithAnim(true);
                            ObjectAnimator mPCLHUnSelected = ObjectAnimator.ofPropertyValuesHolder(video_image_praise, scaleXHolder, scaleYHolder).setDuration(600);
                            mPCLHUnSelected.start();
                        } else {
                            refreshPraise();
                        }
                        // Passing true means presenter.pause() is also called when a praise is
                        // removed, not only when one is added.
                        togglePraise(true);
                    } else {
                        // The tap may already have flipped the heart. refreshPraise puts it back
                        // to the stored state before the user is sent to login.
                        refreshPraise();
                        JmToast.show("请先登录哦~");
                        Router.create("jumeimall://page/login").start(getContext());
                    }
                }
            });
        } else {
            mPraiseBtn.setVisibility(VISIBLE);
            video_relative_praise.setVisibility(GONE);
            // The text-style praise button has no animation. A logged-in tap goes straight to
            // togglePraise, and a logged-out tap resyncs, shows the login toast and opens the
            // login route.
            mPraiseBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserUtil.isLogin(getContext())) {
                        togglePraise(true);
                    } else {
                        refreshPraise();
                        JmToast.show("请先登录哦~");
                        Router.create("jumeimall://page/login").start(getContext());
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Preview data (type 5) asks ancestors not to intercept touches, so a scrolling parent
        // does not take this item's gestures. The event itself still goes through the normal
        // interception path.
        if (dataFromType == 5) {//虚拟数据来源
            requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setDataFromType(int type) {
        dataFromType = type;
        // Type 5 also hides the whole bottom area through setPreviewMode. Any other value shows it
        // again.
        setPreviewMode(dataFromType == 5);
    }

    @Override
    public int getCurrentPosition() {/**用来记录数据来源**/
        return dataFromType;
    }

    @Override
    public int getDuration() {
        return position;
    }

    public void hideVideoDetailLayout() {
        LogManager.getInstance().logInfo(tag, "hideVideoDetailLayout");
        // INVISIBLE keeps the detail area's space in the layout, so other views do not shift while
        // it is hidden.
        detailLayout.setVisibility(INVISIBLE);
    }

    public void showVideoDetailLayout() {
        LogManager.getInstance().logInfo(tag, "showVideoDetailLayout");
        detailLayout.setVisibility(VISIBLE);
    }

    public void hideFloatTabBar() {
        mFloatTabBar.setVisibility(GONE);
    }

    /**
     * Binds a detail with an explicit target size for the cover, passed to loadCover. Unlike the
     * four-argument overload, it does not clear the old bitmap, leaves listener and position
     * unchanged, and binds the topic label both inline and through bindLabel.
     */
    public void bindData(VideoDetail videoDetail, int width, int height) {
        LogManager.getInstance().logInfo(tag, "bindData");
        this.videoDetail = videoDetail; //数据源赋值
        this.nextVideoDetail = null;
        refreshShareIcon();
        // The comment button is only shown when AppConfig.sortType is 1. It is recomputed on every
        // bind, so a config change takes effect on the next item.
        if (AppConfig.sortType == 1) {
            mCommentBtn.setVisibility(View.VISIBLE);
        } else {
            mCommentBtn.setVisibility(View.GONE);
        }
        imageContainer.setVisibility(View.VISIBLE);
        if (this.videoDetail != null) {
            // Runs before the author and label steps because it sets profile_layout and mLLabels
            // visibility. The later bindLabel and bindLocation may show mLLabels again.
            updateAdvertLayout();
            // The logged-in user id, compared with the author uid to hide follow and contact
            // controls on the user's own videos.
            String mUid = PipeManager.get(LoginPipe.class).getUserId(getContext());
            if (!TextUtils.isEmpty(this.videoDetail.cover_pic)) {  //缩略图赋值
                loadCover(width, height);
            }
            if (this.nextVideoDetail != null && !TextUtils.isEmpty(this.nextVideoDetail.cover_pic)) {
                Glide.with(getContext()).load(this.nextVideoDetail.cover_pic).preload();
            }

            if (this.videoDetail.user_info != null) {
                user_vip_icon.setVisibility(View.VISIBLE);
                user_vip_icon.setImageURI(this.videoDetail.user_info.vip_logo);
                mPortraitView.setImageURI(this.videoDetail.user_info.avatar);
                mNameView.setText(this.videoDetail.user_info.nickname);
                if (TextUtils.equals(mUid, this.videoDetail.user_info.uid)) { //uid相同
                    mAttentionBtn.setVisibility(View.GONE);
                    mWexinView.setVisibility(View.GONE);//加粉引流
                    mWexinIconView.setVisibility(View.GONE);
                } else {
                    // Any value other than "0", including null, counts as following. A missing
                    // is_attention therefore hides the follow button.
                    boolean isAttention = !"0".equals(this.videoDetail.user_info.is_attention);
                    mAttentionBtn.setVisibility(isAttention ? GONE : View.VISIBLE);

                    if (TextUtils.isEmpty(this.videoDetail.user_info.weixin_account)) {
                        copyButton.setVisibility(GONE);
                        mWexinView.setVisibility(GONE);//加粉引流
                        mWexinIconView.setVisibility(GONE);
                    } else {
                        // The copy button and the full account text appear only once the user
                        // follows the author. Before that, the text shows a prompt to follow, and
                        // the VIP icon is hidden whenever this row is shown.
                        copyButton.setVisibility(isAttention ? VISIBLE : GONE);
                        mWexinIconView.setVisibility(VISIBLE);
                        user_vip_icon.setVisibility(View.GONE);
                        mWexinView.setVisibility(VISIBLE);
                        mWexinView.setText("微信号：" + (isAttention ? this.videoDetail.user_info.weixin_account : "关注后可查看"));
                    }
                }
            }

            // Clears the previous video's label analytics, so the click handler below does not
            // report a stale label when the new video has none.
            if (labelParams != null) {
                labelParams.clear();
            }
            //标签相关
            if (this.videoDetail.label_info != null && !TextUtils.isEmpty(this.videoDetail.label_info.name) && !TextUtils.isEmpty(this.videoDetail.label_info.gather_list_url)) {
                miJiTv.setText(Html.fromHtml(this.videoDetail.label_info.name));
                miJiTv.setVisibility(View.VISIBLE);
                labelParams = new HashMap<>();
                labelParams.put("label_id", this.videoDetail.label_info.id);
                labelParams.put("video_id", this.videoDetail.id);
                labelParams.put("action", "show");
                AnalyticsTracker.trackSensorsEvent("video_topic", labelParams, getContext());
            } else {
                miJiTv.setVisibility(View.GONE);
            }
            // Reads label_info through the videoDetail field at click time, so it follows later
            // rebinds of this view.
            miJiTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ShortVideoUtils.isFastClick()) {
                        return;
                    }
                    presenter.setLocation(VideoItemView.this.videoDetail.label_info.gather_list_url);
                    if (null != labelParams && !labelParams.isEmpty()) {
                        labelParams.put("action", "click");
                        AnalyticsTracker.trackSensorsEvent("video_topic", labelParams, getContext());
                    }
                }
            });
            // Label and location are skipped only for a premium advert in the "recommend" feed.
            // This is the same test updateAdvertLayout uses to hide the labels, so the two stay in
            // agreement.
            if (!"recommend".equals(presenter.getVideoUrl()) || this.videoDetail.is_commercial_video != 1 || this.videoDetail.commercial_video_info == null) {  //精品广告视频位不显示
                bindLabel(this.videoDetail.label_info);
                bindLocation(this.videoDetail.location);
            }

            if (this.videoDetail.commercial_video_info != null) {
                // Restores the advert's working countdown to its configured value on every bind,
                // so scrolling back starts it over.
                this.videoDetail.commercial_video_info.countdown_seconds_me = this.videoDetail.commercial_video_info.countdown_seconds;
            }
            refreshPraise();
            mPraiseBtn.setText(valueOrDefault(ShortVideoUtils.formatCount(this.videoDetail.praise_count, 0), "赞"));
            mPraiseBtn.setCompoundDrawablesWithIntrinsicBounds(0, "1".equals(this.videoDetail.is_praise) ? R.drawable.video_praise : R.drawable.video_not_praise, 0, 0);
            mCommentBtn.setText(valueOrDefault(ShortVideoUtils.formatCount(videoDetail.comment_count, 0), "评论"));
            mShareBtn.setText(valueOrDefault(ShortVideoUtils.formatCount(videoDetail.share_count, 0), "分享"));
            if (!TextUtils.isEmpty(videoDetail.activityText) && !TextUtils.isEmpty(videoDetail.activityUrl)) {
                mDescView.setTextContent(videoDetail.description, videoDetail.activityText, videoDetail.activityUrl); //话题地址赋值
            } else {
                mDescView.setTextContent(videoDetail.description, "", ""); //普通文本地址赋值
            }

            // Only the first product in the list is ever shown.
            VideoDetail.Product product = null;
            if (this.videoDetail.products != null && this.videoDetail.products.size() > 0) {
                product = this.videoDetail.products.get(0);
            }
            bindHotWindow(product);
            updateBottomMargin(product != null);//通过这个toggle控制底部位置
            // The music badge needs a non-empty scheme and no products. The badge and the product
            // popup are never shown together.
            viewMusicLabel.setVisibility(videoDetail.music != null && !TextUtils.isEmpty(videoDetail.music.scheme) && (videoDetail.products == null || videoDetail.products.size() == 0) ? View.VISIBLE : View.GONE);
            if (videoDetail.music != null) {
                viewMusicLabel.setImgCover(videoDetail.music.coverUrl);
            }
            viewMusicLabel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoDetail detail = VideoItemView.this.videoDetail;
                    if (detail != null && detail.music != null && !TextUtils.isEmpty(detail.music.scheme)) {
                        Router.create(detail.music.scheme).start(getContext());
                    }
                }
            });
            // The description frame is hidden only when the text is empty and the music badge is
            // also gone. Either one alone keeps the frame.
            fLayoutDesc.setVisibility((TextUtils.isEmpty(mDescView.getText()) && viewMusicLabel.getVisibility() == GONE) ? GONE : View.VISIBLE);
        }

        if (loadingAnimation == null) {
            loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.sv_video_loading_anim);
        }
        mLoadingView.setVisibility(GONE);
        // Checks the host activity's launch extras and may open the comment list straight away.
        onLike();
    }

    /**
     * Loads the cover at full size and resizes the thumbnail view to fit the target width and
     * height before showing the bitmap.
     */
    private void loadCover(int width, int height) {
        LogManager.getInstance().logInfo(tag, "showCover");
        //取封面图的宽、高来调整ImageView
        Glide.with(getContext()).asBitmap().load(this.videoDetail.cover_pic).into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                applyCover(resource, glideAnimation);
            }

            public void applyCover(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                int originalWidth = resource.getWidth();
                int originalHeight = resource.getHeight();
                int realHeight = height;
                int realWidth = width;
                // A height of -1 means fit to width and keep the aspect ratio. Example: width 1080
                // and a 720×1280 bitmap give 1080 × 1280 / 720 = 1920.
                if (height == -1) {
                    realHeight = width * originalHeight / originalWidth;//保证比例
                } else {
                    // With a fixed box, the side the bitmap exceeds less is kept. Example: box
                    // 1080×1920, bitmap 720×1280 → dw = -360, dh = -640. Since dw > dh, the width
                    // stays 1080 and the height becomes 1920.
                    int dw = originalWidth - width;
                    int dh = originalHeight - height;
                    if (dw > dh) {
                        realHeight = width * originalHeight / originalWidth;
                    } else {
                        realWidth = height * originalWidth / originalHeight;
                    }
                }
                // The existing params are changed in place and then set again, so the view is laid
                // out again with the new size.
                ViewGroup.LayoutParams para = mVideoThumbView.getLayoutParams();
                para.height = realHeight;
                para.width = realWidth;
                mVideoThumbView.setLayoutParams(para);
                mVideoThumbView.setImageBitmap(resource);
            }
        });
    }

    /**
     * 设置播放数据
     *
     * @param currentVideoDetail 当前数据源
     * @param nextVideoDetail    下一个数据
     * @param position           位置
     * @param callback           播放回调
     */
    public void bindData(VideoDetail currentVideoDetail, VideoDetail nextVideoDetail, int position, VideoItemCallback callback) {

        // The main bind path. It records the position and callback, clears the old cover, loads
        // the new one fitted to screen width, preloads the next item's cover, and rebuilds every
        // overlay from currentVideoDetail.
        LogManager.getInstance().logInfo(tag, "bindData override");
        this.position = position;
        LogManager.getInstance().logInfo("VideoListFragment#SSL", "VideoItemView : onVideoCompleted bindData position = " + position);
        this.listener = callback;
        this.videoDetail = currentVideoDetail; //已切换为当前数据
        this.nextVideoDetail = nextVideoDetail;
        // Clearing the bitmap stops a reused item from flashing the previous video's cover while
        // Glide loads the new one.
        mVideoThumbView.setImageBitmap(null);
        imageContainer.setVisibility(VISIBLE);
        refreshShareIcon();
        if (AppConfig.sortType == 1) {
            mCommentBtn.setVisibility(View.VISIBLE);
        } else {
            mCommentBtn.setVisibility(View.GONE);
        }
        if (this.videoDetail != null) {
            updateAdvertLayout();
            String mUid = PipeManager.get(LoginPipe.class).getUserId(getContext());
            if (!TextUtils.isEmpty(this.videoDetail.cover_pic)) {
                int screenWidth = ScreenUtils.getScreenWidth();
                // Passing -1 as the height selects the fit-to-width branch in loadCover.
                loadCover(screenWidth, -1);
            }
            // Warms Glide's cache with the next item's cover, so it can appear at once when the
            // list advances.
            if (this.nextVideoDetail != null && !TextUtils.isEmpty(this.nextVideoDetail.cover_pic)) {
                Glide.with(getContext()).load(this.nextVideoDetail.cover_pic).preload();
            }
            if (this.videoDetail.user_info != null) {
                mPortraitView.setImageURI(this.videoDetail.user_info.avatar);
                user_vip_icon.setImageURI(this.videoDetail.user_info.vip_logo);
                user_vip_icon.setVisibility(View.VISIBLE);
                mNameView.setText(this.videoDetail.user_info.nickname);
                mNameView.invalidate();
                if (TextUtils.equals(mUid, this.videoDetail.user_info.uid)) {
                    copyButton.setVisibility(GONE);
                    mAttentionBtn.setVisibility(GONE);
                    mWexinView.setVisibility(GONE);//加粉引流
                    mWexinIconView.setVisibility(GONE);
                } else {
                    boolean isAttention = !"0".equals(this.videoDetail.user_info.is_attention);
                    mAttentionBtn.setVisibility(isAttention ? GONE : View.VISIBLE);
                    if (TextUtils.isEmpty(this.videoDetail.user_info.weixin_account)) { //加粉引流
                        copyButton.setVisibility(GONE);
                        mWexinView.setVisibility(GONE);
                        mWexinIconView.setVisibility(GONE);
                    } else {
                        copyButton.setVisibility(isAttention ? VISIBLE : GONE);
                        mWexinIconView.setVisibility(VISIBLE);
                        mWexinView.setVisibility(VISIBLE);
                        user_vip_icon.setVisibility(View.GONE);
                        mWexinView.setText("微信号：" + (isAttention ? this.videoDetail.user_info.weixin_account : "关注后可查看"));
                    }
                }
            }
            // Starts from hidden. bindLabel or bindLocation show the labels row again only when
            // they have content.
            mLLabels.setVisibility(GONE);

            //产品定位相关
            if (!"recommend".equals(presenter.getVideoUrl()) || this.videoDetail.is_commercial_video != 1 || this.videoDetail.commercial_video_info == null) {
                bindLabel(this.videoDetail.label_info);//标签信息
                bindLocation(this.videoDetail.location);//定位信息
            }
            if (this.videoDetail.commercial_video_info != null) {
                this.videoDetail.commercial_video_info.countdown_seconds_me = this.videoDetail.commercial_video_info.countdown_seconds;
            }
            refreshPraise();
            mPraiseBtn.setText(valueOrDefault(ShortVideoUtils.formatCount(this.videoDetail.praise_count, 0), "赞"));
            mPraiseBtn.setCompoundDrawablesWithIntrinsicBounds(0, "1".equals(this.videoDetail.is_praise) ? R.drawable.video_praise : R.drawable.video_not_praise, 0, 0);
            mCommentBtn.setText(valueOrDefault(ShortVideoUtils.formatCount(videoDetail.comment_count, 0), "评论"));
            mShareBtn.setText(valueOrDefault(ShortVideoUtils.formatCount(videoDetail.share_count, 0), "分享"));
            if (!TextUtils.isEmpty(videoDetail.activityText) && !TextUtils.isEmpty(videoDetail.activityUrl)) {
                mDescView.setTextContent(videoDetail.description, videoDetail.activityText, videoDetail.activityUrl); //话题信息
            } else {
                mDescView.setTextContent(videoDetail.description, "", "");//话题信息
            }
            VideoDetail.Product product = null;
            if (this.videoDetail.products != null && this.videoDetail.products.size() > 0) {
                product = this.videoDetail.products.get(0);
            }
            bindHotWindow(product); //底部产品信息
            updateBottomMargin(product != null);//通过这个toggle控制底部位置

            // Same rule as the other overload: the music badge appears only with a scheme and an
            // empty product list.
            viewMusicLabel.setVisibility(videoDetail.music != null && !TextUtils.isEmpty(videoDetail.music.scheme) && (videoDetail.products == null || videoDetail.products.size() == 0) ? View.VISIBLE : View.GONE);
            if (videoDetail.music != null) {
                viewMusicLabel.setImgCover(videoDetail.music.coverUrl);
            }
            viewMusicLabel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the videoDetail field, not a captured value, so a tap always uses the
                    // currently bound detail.
                    if (videoDetail != null && videoDetail.music != null && !TextUtils.isEmpty(videoDetail.music.scheme)) {
                        Router.create(videoDetail.music.scheme).start(getContext());
                    }
                }
            });

            fLayoutDesc.setVisibility((TextUtils.isEmpty(mDescView.getText()) && viewMusicLabel.getVisibility() == GONE) ? GONE : View.VISIBLE);
        }

        if (loadingAnimation == null) {
            loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.sv_video_loading_anim);
        }
        mLoadingView.setVisibility(GONE);
        onLike();
    }

    /**
     * 标签赋值
     *
     * @param labelInfo
     */
    private void bindLabel(VideoDetailLabel labelInfo) {
        // An empty name or url hides only the label text. mLLabels is made visible only when there
        // is a label to show.
        if (labelInfo == null || TextUtils.isEmpty(labelInfo.name) || TextUtils.isEmpty(labelInfo.gather_list_url)) {
            miJiTv.setVisibility(View.GONE);
        } else {
            mLLabels.setVisibility(View.VISIBLE);
            miJiTv.setText(Html.fromHtml(labelInfo.name));
            miJiTv.setVisibility(View.VISIBLE);
            // A fresh map replaces labelParams for each bind. The show event is reported
            // immediately with action "show".
            labelParams = new HashMap<>();
            labelParams.put("label_id", labelInfo.id);
            labelParams.put("video_id", videoDetail.id);
            labelParams.put("action", "show");
            AnalyticsTracker.trackSensorsEvent("video_topic", labelParams, getContext());
        }
        // The listener captures labelInfo. A fast repeat tap is ignored. Otherwise it calls
        // presenter.setLocation with the gather url and reports the click with action switched to
        // "click".
        miJiTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShortVideoUtils.isFastClick()) {
                    return;
                }
                presenter.setLocation(labelInfo.gather_list_url);
                if (labelParams != null) {
                    labelParams.put("action", "click");
                }
                AnalyticsTracker.trackSensorsEvent("video_topic", labelParams, getContext());
            }
        });
    }

    /**
     * 产品定位赋值
     *
     * @param location
     */
    private void bindLocation(String location) {
        // A non-empty location shows both the row and its parent labels container. An empty one
        // hides only the location row.
        if (!TextUtils.isEmpty(location)) {
            mLLabels.setVisibility(View.VISIBLE);
            mLLocation.setVisibility(View.VISIBLE);
            mTVLocation.setVisibility(View.VISIBLE);
            mTVLocation.setText(location);
        } else {
            mLLocation.setVisibility(View.GONE);
        }
    }

    /**
     * 根据视频流类型和数据类型,动态刷新广告的显示
     */
    private void updateAdvertLayout() {
        // There are three outcomes. A premium advert in the "recommend" feed swaps the profile and
        // labels for the download block. A normal video, or a null detail or presenter, restores
        // the profile and labels and removes the description click handler.
        if (this.videoDetail != null && this.presenter != null) {
            if ("recommend".equals(this.presenter.getVideoUrl()) && this.videoDetail.is_commercial_video == 1 && this.videoDetail.commercial_video_info != null) {  //精品广告视频
                profile_layout.setVisibility(View.GONE);//精品视频隐藏原来的用户信息
                mLLabels.setVisibility(View.GONE);//广告视频隐藏原来的标签信息
                // Copies the author's nickname and avatar into the advert info, so AdvertDialog
                // can show them.
                if (this.videoDetail.commercial_video_info != null) {
                    this.sv_advert_text_download.setText(this.videoDetail.commercial_video_info.open_btn_text);
                    if (this.videoDetail.user_info != null) {
                        this.videoDetail.commercial_video_info.userName = this.videoDetail.user_info.nickname;
                        this.videoDetail.commercial_video_info.headUrl = this.videoDetail.user_info.avatar;
                    }
                }
                if (this.videoDetail.user_info != null) {
                    this.sv_advert_text_title.setText(this.videoDetail.user_info.nickname);
                }
                this.sv_advert_linear_download.setVisibility(View.VISIBLE);
                this.sv_advert_text_title.setVisibility(View.VISIBLE);
                this.sv_advert_text.setVisibility(View.VISIBLE);
                // On advert videos, both the description and the download block open the advert
                // dialog for logged-in users and route everyone else to login.
                this.mDescView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (UserUtil.isLogin(getContext())) {
                            VideoItemView.this.showAdvertDialog(true);
                        } else {
                            Router.create("jumeimall://page/login").start(getContext());
                        }
                    }
                });
                this.sv_advert_linear_download.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (UserUtil.isLogin(getContext())) {
                            VideoItemView.this.showAdvertDialog(true);
                        } else {
                            Router.create("jumeimall://page/login").start(getContext());
                        }
                    }
                });
                // Returns early so the reset block below does not undo the advert layout.
                return;
            }
            this.sv_advert_linear_download.setVisibility(View.GONE);
            this.mDescView.setOnClickListener(null);
            this.sv_advert_text_title.setVisibility(View.GONE);
            this.sv_advert_text.setVisibility(View.GONE);
            this.profile_layout.setVisibility(View.VISIBLE);//非广告视频显示原来的用户信息
            this.mLLabels.setVisibility(View.VISIBLE);//非广告视频显示原来的标签信息
            return;
        }
        this.sv_advert_linear_download.setVisibility(View.GONE);
        this.mDescView.setOnClickListener(null);
        this.sv_advert_text_title.setVisibility(View.GONE);
        this.sv_advert_text.setVisibility(View.GONE);
        this.profile_layout.setVisibility(View.VISIBLE);//非广告视频显示原来的用户信息
        this.mLLabels.setVisibility(View.VISIBLE);//非广告视频显示原来的标签信息
    }

    /**
     * Does nothing while a dialog is already showing. When the logged-in uid has changed since the
     * last dialog, the advert's showType and countdown are reset first.
     */
    private void showAdvertDialog(boolean isClick) {
        if (this.advertDialog == null || !this.advertDialog.isShowing()) {
            if (!this.lastUid.equals(UserUtil.getUid(getContext()))) {
                this.lastUid = UserUtil.getUid(getContext());
                if (this.videoDetail.commercial_video_info != null) {
                    this.videoDetail.commercial_video_info.showType = 0;
                    this.videoDetail.commercial_video_info.countdown_seconds_me = this.videoDetail.commercial_video_info.countdown_seconds;
                }
            }
            this.lastUid = UserUtil.getUid(getContext());
            // Sets isDialogShown so that onGetCurrentPosition never auto-opens the dialog again
            // for this detail.
            this.videoDetail.is_commercial_video_show = false;
            this.advertDialog = new AdvertDialog(getContext(), this.videoDetail.id, this.videoDetail.commercial_video_info);
            this.advertDialog.show();
            if (this.videoDetail != null) {
                this.videoDetail.isDialogShown = true;
            }
            // Only a manual tap on an advert whose interactive_mode is "1" forwards the click to
            // the dialog immediately. Auto-opened dialogs only show.
            if (isClick && this.videoDetail != null && this.videoDetail.commercial_video_info != null && !TextUtils.isEmpty(this.videoDetail.commercial_video_info.interactive_mode) && this.videoDetail.commercial_video_info.interactive_mode.equals("1")) {
                this.advertDialog.handleAdvertClick(this.videoDetail.commercial_video_info);
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("video_id", this.videoDetail.id);
            // Manual and automatic openings are reported as separate analytics events, so the two
            // can be counted apart.
            if (isClick) { //手动或者自动
                map.put("material_name", "广告视频点击");
                AnalyticsTracker.trackSensorsEvent("ad_video_click", map, getContext());
            } else {
                map.put("material_name", "广告视频自动点击");
                AnalyticsTracker.trackSensorsEvent("ad_video_auto_click", map, getContext());
            }
        }
    }

    /**
     * 绑定活动或商品浮窗
     *
     * @param product
     */
    private void bindHotWindow(VideoDetail.Product product) {
        // Cancels delayed show messages left from the previous binding. Without this, an old timer
        // could reveal a popup over the newly bound video.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);//移除之前的Runnable
        }
        if (activityDelayHandler != null) {
            activityDelayHandler.removeCallbacksAndMessages(null);
        }
        video_hot_view.setVisibility(View.GONE);
        if (null != productStubView) {
            productStubView.setVisibility(View.GONE);
        }
        // The server decides through window_type: 2 keeps the popup hidden, 0 shows an activity
        // popup, and any other value shows the product popup.
        if (this.videoDetail != null) {//服务端控制产品位的显示逻辑
            if (2 == videoDetail.window_type) {//服务端控制不显示
                video_hot_view.setVisibility(View.GONE);
            } else if (videoDetail.window_type == 0) {
                // The activity layout reuses the hot-view container. It hides the price row and
                // shows the top image, subtitle and flexible area.
                if (videoDetail.activity_info != null) {
                    video_hot_relativePrice.setVisibility(View.GONE);
                    video_hot_text_content.setVisibility(View.VISIBLE);
                    video_hot_img_top.setVisibility(View.VISIBLE);
                    video_hot_linear_flexible.setVisibility(View.VISIBLE);
                    video_hot_text_top.setText(videoDetail.activity_info.desc);
                    ImageLoader2.getInstance().displayImage(videoDetail.activity_info.image, video_hot_img, true);
                    video_hot_text_title.setText(videoDetail.activity_info.major_title);
                    video_hot_text_content.setText(videoDetail.activity_info.sub_title);
                    video_hot_view.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            Router.create(videoDetail.activity_info.activity_url).start(getContext());
                            HashMap<String, String> params = new HashMap<>();
                            params.put("material_id", videoDetail.id);
                            params.put("material_name", "activity_zone");
                            if (!TextUtils.isEmpty(videoDetail.activity_info.activity_url)) {
                                params.put("material_link", videoDetail.activity_info.activity_url);
                            }
                            params.put("material_page", "recommend");
                            params.put("source", "recommend");
                            AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
                        }
                    });
                    // A positive delay only prepares the handler here. onFollow sends the message
                    // after delay × 1000 ms, so a delay of 3 shows the popup 3000 ms after the
                    // item is followed.
                    if (videoDetail.activity_info.delay > 0) {
                        //不显示变显示
                        if (activityDelayHandler == null) {
                            // The no-argument Handler binds to the current thread's Looper. It is
                            // created once per view and reused, and it reads the videoDetail field
                            // when each message arrives.
                            activityDelayHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        if (video_hot_view != null) {
                                            video_hot_relativePrice.setVisibility(View.GONE);
                                            video_hot_text_content.setVisibility(View.VISIBLE);
                                            video_hot_img_top.setVisibility(View.VISIBLE);
                                            video_hot_linear_flexible.setVisibility(View.VISIBLE);
                                            video_hot_view.setVisibility(View.VISIBLE);
                                            HashMap<String, String> params = new HashMap<>();
                                            params.put("material_id", videoDetail.id);
                                            params.put("material_name", "activity_zone");
                                            if (!TextUtils.isEmpty(videoDetail.activity_info.activity_url)) {
                                                params.put("material_link", videoDetail.activity_info.activity_url);
                                            }
                                            params.put("material_page", "recommend");
                                            AnalyticsTracker.trackSensorsEvent("view_material", params, getContext());
                                        }
                                    }
                                }
                            };
                        }
                    } else {
                        // With no delay, the activity popup is shown and its view event reported
                        // at bind time.
                        if (video_hot_view != null) {
                            video_hot_view.setVisibility(View.VISIBLE);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("material_id", videoDetail.id);
                            params.put("material_name", "activity_zone");
                            if (!TextUtils.isEmpty(videoDetail.activity_info.activity_url)) {
                                params.put("material_link", videoDetail.activity_info.activity_url);
                            }
                            params.put("material_page", "recommend");
                            AnalyticsTracker.trackSensorsEvent("view_material", params, getContext());
                        }
                    }
                }
            } else {
                // The product popup stays hidden here. onFollow reveals it, immediately or after
                // delay_time, once this item becomes the active one.
                video_hot_view.setVisibility(View.GONE);
                video_hot_linear_flexible.setVisibility(View.GONE);
                video_hot_img_top.setVisibility(View.GONE);
                video_hot_text_content.setVisibility(View.GONE);
                video_hot_relativePrice.setVisibility(View.VISIBLE);
                bindProduct(product, videoDetail.delay_time);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private void bindProduct(final VideoDetail.Product product, String delay_time) {
        LogManager.getInstance().logInfo(tag, "bindProductInfo");
        boolean isLottery = false;
        if (product != null) {
            isLottery = true;
            boolean isJiaGou = false;//是否支持加购
            // Add-to-cart is supported only when an add-cart url is present. Otherwise both
            // buttons fall back to opening the product detail.
            if (!TextUtils.isEmpty(product.productAddCartUrl)) {  //加购地址
                isJiaGou = true;
            }
            final boolean finalIsJiaGou = isJiaGou;
            // An empty productUrl does nothing. Unless the url contains is_wish=1, it first starts
            // the add-to-cart fly animation from the product image to the tab bar, then hands the
            // tagged url to presenter.setDesc and reports the click.
            OnClickListener toDetailClickListener = new OnClickListener() {//商品详情页面跳转
                public void onClick(View v) {
                    String productUrl = product.productUrl;
                    if (TextUtils.isEmpty(productUrl)) {
                        return;
                    }
                    //加购效果
                    if (!productUrl.contains("is_wish=1")) { //非想买效果
                        if (1 == product.product_window_type) {//热销显示
                            if (null != video_hot_img) {
                                AddCartManager.getChecker().check(getContext()).bindStartView(video_hot_img).bindEndView(mFloatTabBar);
                            }
                        } else {//其他显示
                            if (null != productImage) {
                                AddCartManager.getChecker().check(getContext()).bindStartView(productImage).bindEndView(mFloatTabBar);
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(productUrl)) {
                        // The source tag is joined with "&" when a query already exists, otherwise
                        // with "?". For example, "p?id=7" becomes "p?id=7&source_page=video_list"
                        // and "p" becomes "p?source_page=video_list".
                        if (productUrl.contains("?")) {
                            productUrl = productUrl + "&source_page=video_list";
                        } else {
                            productUrl = productUrl + "?source_page=video_list";
                        }
                    }
                    presenter.setDesc(productUrl);

                    if (1 == product.product_window_type) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("material_id", "" + product.itemId);
                        params.put("material_name", "video_product_zone");
                        if (!TextUtils.isEmpty(product.productUrl)) {
                            params.put("material_link", product.productUrl);
                        }
                        params.put("material_page", "recommend");
                        params.put("source", "recommend");
                        params.put("params", "is_new=1");
                        AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
                    } else {
                        HashMap<String, String> map = new HashMap<>(3);
                        map.put("material_link", product.productUrl);
                        map.put("video_id", videoDetail.id);
                        map.put("is_jiagou", finalIsJiaGou ? "1" : "0");
                        map.put("source", presenter.getVideoUrl());
                        AnalyticsTracker.trackSensorsEvent("video_product_zone", map, getContext());
                    }
                }
            };
            // Marks the list as not idle, plays the fly animation, and rejects rapid repeat taps
            // with a toast. Otherwise it passes the tagged add-cart url to presenter.setPrice and
            // reports add-cart analytics.
            OnClickListener toAddCartClickListener = new OnClickListener() {
                public void onClick(View v) {
                    VideoListFragment.sScrollIdle = false;
                    if (1 == product.product_window_type) {
                        AddCartManager.getChecker().check(getContext()).bindStartView(video_hot_img).bindEndView(mFloatTabBar);
                        if (video_hot_img_purchase.isFastMultipleClick()) {//加购按钮
                            ToastUtils.show3(getContext(), "正在提交，不要心急哟");
                        } else {
                            final String productUrl = product.productAddCartUrl;
                            if (!TextUtils.isEmpty(productUrl)) {
                                if (productUrl.contains("?")) {
                                    presenter.setPrice(productUrl + "&source_page=video_list");
                                } else {
                                    presenter.setPrice(productUrl + "?source_page=video_list");
                                }
                            } else {
                                // The url is empty on this branch and is passed to setPrice
                                // without the source tag.
                                presenter.setPrice(productUrl);
                            }
                            HashMap<String, String> params = new HashMap<>();
                            params.put("material_id", videoDetail.id);
                            params.put("material_name", "video_product_zone");
                            if (!TextUtils.isEmpty(product.productAddCartUrl)) {
                                params.put("material_link", product.productAddCartUrl);
                            }
                            params.put("material_page", "recommend");
                            params.put("source", "recommend");
                            params.put("params", "is_new=1");
                            AnalyticsTracker.trackSensorsEvent("video_product_zone_jiagou", params, getContext());
                            HashMap<String, String> paramsClick = new HashMap<>();
                            paramsClick.put("material_id", "" + product.itemId);
                            paramsClick.put("material_name", "video_product_zone");
                            if (!TextUtils.isEmpty(product.productUrl)) {
                                paramsClick.put("material_link", product.productUrl);
                            }
                            paramsClick.put("material_page", "recommend");
                            paramsClick.put("source", "recommend");
                            paramsClick.put("params", "is_new=1");
                            AnalyticsTracker.trackSensorsEvent("click_material", paramsClick, getContext());
                        }
                    } else {
                        AddCartManager.getChecker().check(getContext()).bindStartView(productImage).bindEndView(mFloatTabBar);
                        if (addCartButton.isFastMultipleClick()) {
                            ToastUtils.show3(getContext(), "正在提交，不要心急哟");
                        } else {
                            final String productUrl = product.productAddCartUrl;
                            if (!TextUtils.isEmpty(productUrl)) {
                                if (productUrl.contains("?")) {
                                    presenter.setPrice(productUrl + "&source_page=video_list");
                                } else {
                                    presenter.setPrice(productUrl + "?source_page=video_list");
                                }

                            } else {
                                presenter.setPrice(productUrl);
                            }
                            HashMap<String, String> map = new HashMap<>(2);
                            map.put("material_link", product.productAddCartUrl);
                            map.put("video_id", videoDetail.id);
                            map.put("is_jiagou", finalIsJiaGou ? "1" : "0");  //加购
                            map.put("source", presenter.getVideoUrl());
                            AnalyticsTracker.trackSensorsEvent("video_product_zone_jiagou", map, getContext());
                        }
                    }
                }
            };
            // product_window_type 1 uses the hot-sale layout inside video_hot_view. Any other
            // value uses the lazily inflated product stub.
            if (1 == product.product_window_type) {
                //热销产品布局
                video_hot_text_top.setText(product.desc);
                Glide.with(getContext()).load(product.image).into(video_hot_img);
                video_hot_text_title.setText(product.name);
                video_hot_red_count.setText(product.see_count);
                video_hot_text_priceName.setText(product.price_text_desc);
                // Adds the currency sign when it is missing, so "99" becomes "¥99". The product is
                // changed in place, and the indexOf check stops a second bind from adding it
                // twice.
                if (!TextUtils.isEmpty(product.marketPrice) && product.marketPrice.indexOf("¥") == -1) {
                    product.marketPrice = ("¥" + product.marketPrice);
                }
                video_hot_text_oldPrice.setText(product.marketPrice);
                video_hot_text_oldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//加删除线
                // The price is shown without its sign, for example "¥59" becomes "59", because a
                // separate sign view is shown beside it. An empty price hides that sign view.
                String price = TextUtils.isEmpty(product.price) ? "" : product.price;
                if (!TextUtils.isEmpty(price)) {
                    if (price.indexOf("¥") != -1) {
                        price = price.replace("¥", "");
                    }
                    video_hot_text_priceQian.setVisibility(View.VISIBLE);
                    video_hot_text_price.setText(price);
                } else {
                    video_hot_text_price.setText("");
                    video_hot_text_priceQian.setVisibility(View.GONE);
                }

                // A lottery entry replaces the go-arrow. Its view event is reported at bind time,
                // and its click opens the lottery scheme.
                if (product.lottery_info != null) {  //热销产品抽奖
                    video_hot_img_go_arrow.setVisibility(View.GONE);
                    video_hot_linear_lottery.setVisibility(View.VISIBLE);
                    video_hot_text_lottery.setText(product.lottery_info.lottery_text);
                    video_hot_linear_lottery.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            Router.create(product.lottery_info.lottery_scheme).start(getContext());
                            HashMap<String, String> params = new HashMap<>();
                            params.put("material_id", "go_draw");
                            params.put("material_name", "go_draw");
                            params.put("material_page", "center_home");
                            params.put("material_link", product.lottery_info.lottery_scheme);
                            AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
                        }
                    });
                    HashMap<String, String> params = new HashMap<>();
                    params.put("material_id", "go_draw");
                    params.put("material_name", "go_draw");
                    params.put("material_page", "center_home");
                    AnalyticsTracker.trackSensorsEvent("view_material", params, getContext());
                } else {
                    video_hot_linear_lottery.setVisibility(View.GONE);
                    video_hot_img_go_arrow.setVisibility(View.VISIBLE);
                }
                video_hot_view.setOnClickListener(toDetailClickListener);//点击进入详情
                if (isJiaGou) {
                    video_hot_img_purchase.setVisibility(View.VISIBLE);
                } else {
                    video_hot_img_purchase.setVisibility(View.GONE);
                }
                // Without add-cart support the purchase button is hidden but still gets the detail
                // listener.
                video_hot_img_purchase.setOnClickListener(isJiaGou ? toAddCartClickListener : toDetailClickListener);//加购

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fLayoutDesc.getLayoutParams();
                layoutParams.bottomMargin = ViewUtils.dpToPx(isLottery ? 0f : 13f);
                fLayoutDesc.setLayoutParams(layoutParams);
            } else {
                // The stub is inflated on first use. It is kept INVISIBLE until onFollow makes it
                // VISIBLE, so it appears only when this item is active.
                if (productStubView == null) {
                    ViewStub stub = (ViewStub) findViewById(R.id.product_stub);
                    productStubView = stub.inflate();
                    productStubView.setVisibility(INVISIBLE);
                    productImage = (ImageView) productStubView.findViewById(R.id.img);
                    productName = (TextView) productStubView.findViewById(R.id.name);
                    productPrice = (TextView) productStubView.findViewById(R.id.price);
                    addCartButton = (UnableQuickClickTextView) productStubView.findViewById(R.id.add_shopcar);
                    productDetailView = (TextView) productStubView.findViewById(R.id.product_detail);
                } else {
                    productStubView.setVisibility(INVISIBLE);
                }
                addCartButton.setVisibility(isJiaGou ? VISIBLE : GONE);
                productDetailView.setVisibility(isJiaGou ? GONE : VISIBLE);

                // The product name is laid out to the left of whichever button is visible,
                // add-cart or detail, so it never overlaps it.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) productName.getLayoutParams();
                params.addRule(RelativeLayout.LEFT_OF, isJiaGou ? addCartButton.getId() : productDetailView.getId());
                Glide.with(getContext()).load(product.image).into(productImage);//加载图片
                productName.setText(product.name); //名字
                productPrice.setText(TextUtils.isEmpty(product.price) ? "" : (product.price));
                productImage.setOnClickListener(toDetailClickListener);//进入详情页面
                productName.setOnClickListener(toDetailClickListener);
                productPrice.setOnClickListener(toDetailClickListener);//产品详情
                productDetailView.setOnClickListener(toDetailClickListener);

                // Tapping the stub background adds to cart when supported, otherwise it opens the
                // detail.
                productStubView.setOnClickListener(isJiaGou ? toAddCartClickListener : toDetailClickListener);//加购
                addCartButton.setOnClickListener(isJiaGou ? toAddCartClickListener : null);//加购
            }
        }
        // Any product gives a 0 dp bottom margin under the description and no product gives 13 dp,
        // since isLottery is true exactly when product is non-null.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fLayoutDesc.getLayoutParams();
        layoutParams.bottomMargin = ViewUtils.dpToPx(isLottery ? 0f : 13f);
        fLayoutDesc.setLayoutParams(layoutParams);
    }

    /**
     * Margins depend only on dataFromType. Types 0, 8 and 5 give bottom 0 dp and seek bar 10 dp.
     * Type 4 gives 50 dp and 0 dp. Any other type keeps the defaults, which are also 50 dp and 0
     * dp.
     */
    private void updateBottomMargin(boolean isLottery) {
        int bottomMargin = 50;//tab距离底部的距离
        int seekBarMargin = 0;//进度条距离底部的距离
        switch (dataFromType) {
            case 0:
            case 8:
            case 5:
                bottomMargin = 0;
                seekBarMargin = 10;
                break;
            case 4:
                bottomMargin = 50;
                seekBarMargin = 0;
                break;
            default:
                break;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBottomLayout.getLayoutParams();
        params.bottomMargin = ScreenUtils.dpToPx(bottomMargin);
        ViewGroup.LayoutParams layoutParams = fLayoutSeek.getLayoutParams();
        // The seek bar margin is applied only when its parent's params support margins. Otherwise
        // it is left as it is.
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
            marginLayoutParams.bottomMargin = ViewUtils.dpToPx(seekBarMargin);
            fLayoutSeek.setLayoutParams(layoutParams);
        }
    }

    /**
     * 值为"0"时返回默认值
     *
     * @param value        值
     * @param defaultValue 默认值
     * @return
     */
    private String valueOrDefault(String value, String defaultValue) {
        // Only the exact string "0" is replaced with the placeholder word. null and other values
        // pass through unchanged.
        return TextUtils.equals("0", value) ? defaultValue : value;
    }

    @Override
    public VideoDetail getVideoDetail() {
        return videoDetail;
    }

    /**
     * Becomes true on the first STARTED state and is never reset in this class. Until then,
     * onPlayRequested ignores taps.
     */
    private boolean playerStarted;
    /**
     * The last state reported by the player, updated on every onPlayerStateChanged call.
     */
    private SimpleVideoPlayer.PlayerState playerState = SimpleVideoPlayer.PlayerState.UNKNOWN;

    /**
     * 用于响应播放/暂停的点击
     */
    public void onPlayRequested() {
        // Does nothing until the player has started once. In the "recommend" feed with searchHint
        // "toast", the network check is skipped. Otherwise, off Wi-Fi without stored consent, the
        // user must confirm before playback resumes or restarts.
        if (playerStarted) {//播放状态
            if ("recommend".equals(presenter.getVideoUrl()) && "toast".equals(AppConfig.searchHint)) {
                if (playStarted) {
                    presenter.resume();
                } else {
                    startPlayback(); //播放
                }
            } else {
                // Consent is stored as the string "true" or "false". parseBoolean treats any other
                // stored value as no consent.
                boolean isFlag = Boolean.parseBoolean(ShortVideoManager.getInstance2(getContext()).getString("_agree_4g_play", "false"));
                if (!isWifi() && !isFlag) {
                    WifiWarningDialogManager.getInstance().show(getContext(), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining stores "false", so the warning appears again on the next
                            // play request.
                            ShortVideoManager.getInstance2(getContext()).putString("_agree_4g_play", Boolean.toString(false));
                        }
                    }, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Accepting stores "true", so later requests and onRefresh autoplay on
                            // mobile data without asking.
                            ShortVideoManager.getInstance2(getContext()).putString("_agree_4g_play", Boolean.toString(true));
                            if (playStarted) {
                                presenter.resume();
                            } else {
                                startPlayback();
                            }
                        }
                    });
                } else {
                    if (playStarted) { //资源有数据
                        presenter.resume();
                    } else {
                        startPlayback();//播放
                    }
                }
            }
        }
    }

    /**
     * 开始播放
     */
    @Override
    public void onRefresh() {
        // Resets playStarted so the next play request binds again. Playback starts automatically
        // with searchHint "toast", on Wi-Fi, or after mobile-data consent, and only when video_url
        // is non-empty.
        LogManager.getInstance().logInfo(tag, "startPlay");
        playStarted = false;
        boolean isFlag = Boolean.parseBoolean(ShortVideoManager.getInstance2(getContext()).getString("_agree_4g_play", "false"));
        if (!TextUtils.isEmpty(videoDetail.video_url)) {
            if ("toast".equals(AppConfig.searchHint)) {
                mPlayView.setVisibility(View.GONE);
                viewMusicLabel.startRotation();
                startPlayback();
            } else if (isWifi() || isFlag) {
                mPlayView.setVisibility(View.GONE);
                viewMusicLabel.startRotation();
                startPlayback();
            } else {
                if (hidePlayButton) {
                    mPlayView.setVisibility(View.VISIBLE);
                    viewMusicLabel.stopRotation();
                }
            }
        }
    }

    @Override
    public void onPlay() {
        // A presenter progress of 1 or more, except 5, releases the player. Progress 0, a negative
        // value, or exactly 5 refreshes and may autoplay. The share path sets progress 3, which
        // leads to release.
        if (presenter.getProgress() >= 1 && presenter.getProgress() != 5) {
            presenter.release();
        } else {
            onRefresh();
        }
    }

    /**
     * Only an active Wi-Fi connection returns true. Mobile data and no connection both return
     * false and lead to the consent path.
     */
    private boolean isWifi() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();//获取网络信息
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) { //判断当前是否为wifi网络
            return true;
        }
        return false;
    }

    private void startPlayback() {
        viewMusicLabel.startRotation();
        // Set before binding, so a tap that arrives during preparation resumes instead of binding
        // a second time.
        playStarted = true;
        //开启动画
        mLoadingView.setVisibility(VISIBLE);
        // The spinner runs until onPlayerStateChanged sees STARTED, or a later state, and clears
        // it.
        mLoadingView.startAnimation(loadingAnimation);
        // The next video's url is given to the presenter before this one is bound.
        if (nextVideoDetail != null) presenter.setVideoUrl(nextVideoDetail.video_url); //绑定视频地址
        // Passing this view makes the presenter report state and progress back to this item.
        presenter.bindVideo(videoDetail.video_url, this);  //绑定试图
        presenter.hideLoading();
    }

    @Override
    public void onPause() {
        // Stops the music badge rotation, then calls presenter.play().
        viewMusicLabel.stopRotation();
        presenter.play();
    }

    @Override
    public void setShouldPauseWhenPrepared(boolean pause) {
        // Forwards the pause-when-prepared flag to presenter.setMuted.
        presenter.setMuted(pause);
    }

    @Override
    public void onComplete() {
        // Also called from onDetachedFromWindow, so leaving the window stops the rotation and
        // calls presenter.show().
        viewMusicLabel.stopRotation();
        presenter.show();
    }

    @Override
    public void onError() {
        presenter.showLoading();
    }

    public void setPreviewMode(boolean b) {
        int visibility = b ? GONE : View.VISIBLE;
        mBottomLayout.setVisibility(visibility);
    }

    @Override
    public void onPlayerStateChanged(SimpleVideoPlayer.PlayerState state) {
        // STARTED and RESUMED hide the cover and play button and return early. STOPPED, PAUSED and
        // COMPLETED show both. ERROR keeps the defaults: cover visible, play button hidden. The
        // shared tail applies the result and clears the spinner.
        LogManager.getInstance().logInfo(tag, "updatePlayView playerState=" + state.toString());
        playerState = state;
        int imageContainerVisibility = View.VISIBLE;
        int mPlayVisibility = GONE;
        LogManager.getInstance().logDebug(tag, state.toString());
        switch (state) {
            case STARTED:
                playerStarted = true; //视频启动
                imageContainerVisibility = View.GONE;
                mLoadingView.setVisibility(View.GONE);
                imageContainer.setVisibility(imageContainerVisibility);
                if (null != mLoadingView) {
                    mLoadingView.clearAnimation();
                }
                // Reports success to the hosting context when it implements BooleanResultListener.
                // ERROR reports true as well.
                if (getContext() != null && getContext() instanceof BooleanResultListener) {
                    BooleanResultListener videoListView = (BooleanResultListener) getContext();
                    videoListView.onResult(true);
                }
                if (listener != null) {
                    listener.onVideoStarted(videoDetail);
                }
                // fall through
            case RESUMED:
                // Reached from STARTED by fall-through as well. Both call listener.onVideoStopped
                // here.
                imageContainer.setVisibility(View.GONE);
                mPlayView.setVisibility(mPlayVisibility);
                if (hidePlayButton) {
                    mPlayView.setVisibility(View.GONE);
                }
                viewMusicLabel.startRotation();
                if (listener != null) {
                    listener.onVideoStopped(videoDetail);
                }
                // Returns before the common tail, which would otherwise apply the default
                // visibilities chosen at the top of the method.
                return;
            case STOPPED:
                mPlayVisibility = View.VISIBLE;
                imageContainerVisibility = View.VISIBLE;
                break;
            // Notifies the listener of the pause, then falls through to share COMPLETED's cover
            // and play-button visibility.
            case PAUSED:
                if (listener != null) {  //视频暂停
                    listener.onVideoPaused(videoDetail);
                }
                // fall through
            case COMPLETED:
                mPlayVisibility = View.VISIBLE;
                imageContainerVisibility = View.VISIBLE;
                break;
            case ERROR:
                if (getContext() != null && getContext() instanceof BooleanResultListener) {
                    BooleanResultListener videoListView = (BooleanResultListener) getContext();
                    videoListView.onResult(true);
                }
                break;
            default:
                break;
        }
        // hidePlayButton overrides the computed visibility. The music badge then rotates exactly
        // when the play button is not visible.
        imageContainer.setVisibility(imageContainerVisibility);
        mPlayView.setVisibility(mPlayVisibility);
        if (hidePlayButton) {
            mPlayView.setVisibility(View.GONE);
        }
        if (mPlayView.getVisibility() == View.VISIBLE) {
            viewMusicLabel.stopRotation();
        } else {
            viewMusicLabel.startRotation();
        }
        // Any spinner still shown by startPlayback is stopped and hidden once a state has been
        // reported.
        if (mLoadingView.getVisibility() != GONE) { //如果显示加载进度，清除关闭
            if (null != mLoadingView) {
                mLoadingView.clearAnimation();
            }
            mLoadingView.setVisibility(GONE); //隐藏加载进度
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        LogManager.getInstance().logInfo(tag, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        // Clears the followed flag when the presenter reports it is not visible, then stops
        // playback UI through onComplete.
        if (!presenter.isVisible()) {
            presenter.setFollowed(false);
        }
        onComplete();
        setVisibility(View.VISIBLE);
        // Resets the presenter. hideAds(false) hides the ad frame but keeps adData for a later
        // bind.
        presenter.reset();
        bound = false;
        hideAds(false);
    }

    @Override
    public void toastMessage(String message) {
    }

    @Override
    public void setLoading(boolean notify) {
        // Marks the author as followed in the model, so a later bind also treats the user as
        // following. It reveals the copy button and the full account text when an account exists.
        // user_info must be non-null.
        videoDetail.user_info.is_attention = "1";
        mAttentionBtn.setVisibility(GONE);
        if (!TextUtils.isEmpty(videoDetail.user_info.weixin_account)) {
            copyButton.setVisibility(View.VISIBLE);
            mWexinView.setVisibility(View.VISIBLE);
            mWexinView.setText("微信号：" + videoDetail.user_info.weixin_account);//加粉引流
        } else {
            mWexinView.setVisibility(View.GONE);
        }
        // The listener is told only when notify is true, so state can be synchronised without
        // firing a follow event.
        if (notify && listener != null) {
            listener.onVideoFollowed(videoDetail);
        }
    }

    @Override
    public void setMuted(boolean praise) {//底部点赞按钮的赞状态
        mPraiseBtn.setText(valueOrDefault(videoDetail.praise_count, "赞"));
        mPraiseBtn.setCompoundDrawablesWithIntrinsicBounds(0, praise ? R.drawable.video_praise : R.drawable.video_not_praise, 0, 0);
        if (getContext() instanceof VideoListActivity) {
            VideoListActivity videoListActivity = (VideoListActivity) getContext();
            Intent intent = new Intent();
            intent.putExtra("is_praise", praise);
            intent.putExtra("isParsePosition", videoListActivity.getIntent().getExtras().getInt("isParsePosition"));
            videoListActivity.setResult(3433, intent);
        }
    }

    @Override
    public void showShare(String commentContent, String id, String show_id) {//处理评论
        if (null != videoDetail) {
            if ("-1".equals(id)) {
                if (videoDetail.raiseCount > 0) {
                    videoDetail.comment_count = ShortVideoUtils.formatCount(videoDetail.comment_count, -videoDetail.raiseCount);
                    videoDetail.raiseCount = 0;
                }
            } else {
                videoDetail.comment_count = ShortVideoUtils.formatCount(videoDetail.comment_count, 1);
            }
            mCommentBtn.setText(valueOrDefault(videoDetail.comment_count, "评论"));

        }
        if (!TextUtils.isEmpty(commentContent)) {
            presenter.showAdvert(commentContent, id, show_id);
        }
    }

    @Override
    public void onCommentDeleted() {
        // Decrements the stored comment count by one and shows "0" as the placeholder word.
        videoDetail.comment_count = ShortVideoUtils.formatCount(videoDetail.comment_count, -1);
        mCommentBtn.setText(valueOrDefault(videoDetail.comment_count, "评论"));
    }

    @Override
    public void onShareCount() {
        // Increments the share count by one in the model, so a later rebind shows the same number.
        videoDetail.share_count = ShortVideoUtils.formatCount(videoDetail.share_count, 1);
        mShareBtn.setText(valueOrDefault(videoDetail.share_count, "分享"));
    }

    public void onPraiseRequested() {

        if (UserUtil.isLogin(getContext())) {
            // The double-tap path passes false, so removing an existing praise does not call
            // presenter.pause().
            togglePraise(false);
        } else {
            JmToast.show("请先登录哦~");
            Router.create("jumeimall://page/login").start(getContext());
        }
    }

    /**
     * 所有的点击事件
     *
     * @param view
     */
    @Override
    @OnClick({R2.id.praise, R2.id.comment, R2.id.ll_share, R2.id.portrait, R2.id.attention, R2.id.btn_copy,
            R2.id.ll_location, R2.id.frame_ads, R2.id.iv_ad_close})
    public void onClick(View view) {
        // ButterKnife routes the listed ids here. UnableQuickClickView subclasses reject rapid
        // repeat taps first. Every action, including closing the ad, requires login; otherwise the
        // user sees the login toast and route.
        int id = view.getId();
        if (view instanceof UnableQuickClickView) {
            if (((UnableQuickClickView) view).isFastMultipleClick()) {
                return;
            }
        }

        if (UserUtil.isLogin(getContext())) {
            if (id == R.id.btn_copy) {
                ShortVideoUtils.copyToClipboard(getContext(), videoDetail.user_info.weixin_account);//拷贝
            }
            if (id == R.id.attention) {//关注操作
                // Follows only when is_attention is "0": it reports the follow event, then calls
                // presenter.hide().
                if ("0".equals(videoDetail.user_info.is_attention)) {
                    HashMap<String, String> map = new HashMap<>(4);
                    map.put("video_id", videoDetail.id);
                    map.put("uid", videoDetail.user_info.uid);
                    map.put("has_wx", TextUtils.isEmpty(videoDetail.user_info.weixin_account) ? "0" : "1");
                    map.put("action", "copy_wx");
                    AnalyticsTracker.trackSensorsEvent("video_follow", map, getContext());
                    this.presenter.hide();
                }
            } else if (id == R.id.portrait && null != videoDetail.user_info) {
                presenter.setTitle(videoDetail.user_info.uid);
            } else if (id == R.id.comment) {  //显示评论
                presenter.showAdvert("", "", "");
            } else if (id == R.id.ll_location) {  //点击跳转定位页面
                Router.create(videoDetail.location_gather_list_url).start(getContext());
            } else if (id == R.id.frame_ads) {
                LogManager.getInstance().logInfo(tag, "广告跳转");
                if (videoDetail != null && videoDetail.adData != null && videoDetail.adData.ad_jump_url != null) {
                    Router.create(videoDetail.adData.ad_jump_url).start(getContext());
                }
            } else if (id == R.id.iv_ad_close) {  //广告关闭
                LogManager.getInstance().logInfo(tag, "关闭广告");
                hideAds(true);
            } else if (id == R.id.ll_share) {
                // On a scrolling VideoPlaybackHost with a current video id, and with forceUpdate
                // off, it sets presenter progress 3, mutes the host and opens the share url.
                // Otherwise it calls presenter.attachView(this).
                boolean isShareImage = false;
                if (getContext() instanceof VideoPlaybackHost) {
                    VideoPlaybackHost videoShareImage = (VideoPlaybackHost) getContext();
                    if (!AppConfig.forceUpdate && videoShareImage.isScrolling() && !TextUtils.isEmpty(videoShareImage.getCurrentVideoId())) {
                        isShareImage = true;
                        presenter.setProgress(3);
                        videoShareImage.setSoundEnabled(false);
                        Router.create(videoDetail.redEnvPhysicalValueShareUrl).start(getContext());
                    }
                }
                if (!isShareImage) {
                    presenter.attachView((View) this);
                }
                // The rotated icon's click is reported only while that icon is visible, that is
                // after setShare or a bind of a rotated video.
                if (null != ivShareNew && ivShareNew.getVisibility() == View.VISIBLE) {
                    //添加统计
                    HashMap<String, String> params = new HashMap<>();
                    params.put("material_id", "video_share_turn_button_click");
                    params.put("material_name", "分享点击");
                    AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
                }
            }

        } else {
            JmToast.show("请先登录哦~");
            Router.create("jumeimall://page/login").start(getContext());
        }
    }

    /**
     * Synchronized on this view. Preview data (type 5) and the user's own video are refused with a
     * resync. Otherwise it flips is_praise and adjusts the count by ±1. Any exception, such as a
     * null detail, is printed and leaves the state as far as it got.
     */
    private synchronized void togglePraise(final boolean needCAnimation) {//点赞
        try {
            if (-1 != getCurrentPosition() && 5 == getCurrentPosition()) {//虚拟数据不可点赞
                refreshPraise();
            } else {
                if (UserUtil.isLogin(getContext()) && null != videoDetail.user_info && PipeManager.get(LoginPipe.class).getUserId(getContext()).equals(videoDetail.user_info.uid)) {
                    JmToast.show("自己不能给自己点赞哦~");
                    refreshPraise();
                } else {
                    // Adding a praise always calls presenter.pause(). Removing one calls it only
                    // when needCAnimation is true.
                    if (!"1".equals(videoDetail.is_praise)) {
                        presenter.pause();
                    } else if (("1".equals(videoDetail.is_praise)) && needCAnimation) {//取消点赞
                        presenter.pause();
                    }
                    videoDetail.is_praise = !"1".equals(videoDetail.is_praise) ? "1" : "0";
                    // Example: not praised with count "10" becomes is_praise "1" and count "11".
                    // Toggling again gives "0" and "10".
                    videoDetail.praise_count = ShortVideoUtils.formatCount(videoDetail.praise_count, "1".equals(videoDetail.is_praise) ? 1 : -1);
                    refreshPraise();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setVideoRedPacketHolder(RedPacketController redPacketHolder) {
        this.redPacketHolder = redPacketHolder;
    }

    @Override
    public void onGetCurrentPosition(long curPos, String curPosStr, long duration) {
        if (null != videoDetail) {
            if (null != this.redPacketHolder) {
                // A zero duration skips the red packet, avoiding division by zero. Otherwise 3000
                // of 12000 ms sends 0.25.
                if (0 != duration) {
                    this.redPacketHolder.onVideoProgress(this.videoDetail.id, curPos / (double) duration, this);
                }
            }
            if (listener != null) {
                listener.onTimeUpdateWithLabel(videoDetail, curPos, duration, sv_frag_video_text_touP);
            }

            // Auto popup requires interactive_mode "2", a configured time and no dialog shown yet
            // for this detail.
            if (videoDetail != null && !videoDetail.isDialogShown && videoDetail.commercial_video_info != null && !TextUtils.isEmpty(videoDetail.commercial_video_info.interactive_mode) && videoDetail.commercial_video_info.interactive_mode.equals("2") && !TextUtils.isEmpty(videoDetail.commercial_video_info.auto_pop_wind_time)) {
                try {
                    popupTriggerTime = Double.parseDouble(videoDetail.commercial_video_info.auto_pop_wind_time) * 1000.0;
                } catch (Exception e) {
                    // An unparsable auto time falls back to 10 s.
                    popupTriggerTime = 10000.0;
                    LogManager.getInstance().logInfo(tag, "auto_pop_wind_time   -- Exception --");
                }
                // A trigger past the end is pulled to 80 % of the duration. For example, 15 s on a
                // 12000 ms video triggers at 9600 ms.
                if (popupTriggerTime > duration) {
                    popupTriggerTime = duration * 0.8;
                }
                if (curPos >= popupTriggerTime) { //到达时间后自动弹出广告弹窗
                    // The flag is set before the dialog opens, so the next tick cannot open it
                    // again.
                    videoDetail.isDialogShown = true;
                    showAdvertDialog(false);
                }
            }
            //region 用于旋转分享按钮
            try {
                if (getContext() != null) {
                    if (getContext() instanceof VideoPlaybackHost) {
                        VideoPlaybackHost videoShareImage = (VideoPlaybackHost) getContext();
                        // The flip needs a fullscreen host, a positive change_time and forceUpdate
                        // off. The trigger is change_time × 1000 ms, clamped to 80 % of the
                        // duration like the popup.
                        if (videoShareImage.isFullscreen() && videoShareImage.getShareUiData() != null && videoShareImage.getShareUiData().change_time > 0 && !AppConfig.forceUpdate) {
                            rotateTriggerTime = (videoShareImage.getShareUiData().change_time * 1000);
                            if (videoShareImage.getShareUiData().change_time * 1000 > duration) {
                                rotateTriggerTime = (duration * 0.8);
                            }
                            if (null != videoDetail && !videoDetail.isRotated && curPos >= rotateTriggerTime) {
                                // isRotated lives on the detail, so each video flips at most once,
                                // and refreshShareIcon shows the new icon directly on rebind.
                                videoDetail.isRotated = true;
                                setShare();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                FileLogger.debug(tag, "用于旋转分享按钮的控制失败");
            }
            //endregion
        }
    }

    /**
     * 刷新分享按钮图标
     */
    private void refreshShareIcon() {
        // Loads remote icons from the host's share UI data when present, otherwise local drawables
        // as backgrounds. It then picks the visible icon from isRotated, resetting alpha and
        // rotation so no half-finished flip remains.
        if (getContext() instanceof VideoPlaybackHost) {
            VideoPlaybackHost videoShareImage = (VideoPlaybackHost) getContext();
            if (videoShareImage.getShareUiData() != null) {
                if (!TextUtils.isEmpty(videoShareImage.getShareUiData().default_icon)) {
                    ImageLoader2.getInstance().displayImage(videoShareImage.getShareUiData().default_icon, ivShare);
                }
                if (!TextUtils.isEmpty(videoShareImage.getShareUiData().change_icon)) {
                    ImageLoader2.getInstance().displayImage(videoShareImage.getShareUiData().change_icon, ivShareNew);
                }
            } else {
                if (null != ivShare) {
                    ivShare.setBackgroundResource(R.drawable.video_share);
                }
                if (null != ivShareNew) {
                    ivShareNew.setBackgroundResource(R.drawable.video_share_new);
                }
            }
        }
        if (null != videoDetail && videoDetail.isRotated) {
            ivShareNew.setVisibility(View.VISIBLE);
            ivShareNew.setAlpha(1f);
            ivShareNew.setRotationY(0f);
            ivShare.setVisibility(View.GONE);
        } else {
            LogManager.getInstance().logInfo(tag, "setDefaultShare()");
            ivShareNew.setVisibility(View.GONE);
            ivShare.setVisibility(View.VISIBLE);
            ivShare.setAlpha(1f);
            ivShare.setRotationY(0f);
        }
    }

    /**
     * 分享按钮翻转切换为新图标
     */
    public void setShare() {
        // Resets both icons, then plays a two-step flip. The old icon fades and turns to 90° over
        // 500 ms. When that ends, the new icon starts at -90° and turns to 0° over another 500 ms,
        // one second in all.
        ivShare.setVisibility(VISIBLE);
        ivShareNew.setVisibility(GONE);
        ivShare.setAlpha(1f);
        ivShare.setRotationY(0f);

        PropertyValuesHolder pvha = PropertyValuesHolder.ofFloat("alpha", 1f);
        PropertyValuesHolder pvhb = PropertyValuesHolder.ofFloat("alpha", 0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("rotationY", 90f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(ivShare, pvha, pvhb, pvhY);
        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        PropertyValuesHolder pvhaNew = PropertyValuesHolder.ofFloat("alpha", 0f);
        PropertyValuesHolder pvhbNew = PropertyValuesHolder.ofFloat("alpha", 1f);
        PropertyValuesHolder pvhYNew = PropertyValuesHolder.ofFloat("rotationY", 0f);
        ObjectAnimator animatorNew = ObjectAnimator.ofPropertyValuesHolder(ivShareNew, pvhaNew, pvhbNew, pvhYNew);
        animatorNew.setDuration(500);
        animatorNew.setInterpolator(new LinearInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The second animation starts only when the first ends, so both halves of the flip
                // never overlap. The exposure event is reported at that point.
                ivShare.setVisibility(GONE);
                ivShareNew.setRotationY(-90f);
                ivShareNew.setVisibility(VISIBLE);
                animatorNew.start();
                HashMap<String, String> params = new HashMap<>();
                params.put("material_id", "video_share_turn_button_show");
                params.put("material_name", "分享曝光");
                AnalyticsTracker.trackSensorsEvent("view_material", params, getContext());
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    @Override
    public void onProgress(long curPos, long duration) {
        if (null != listener) {
            listener.onTimeUpdate(videoDetail, curPos, duration);
        }
        if (0 == duration) {
            seekBarProgress.setProgress(0);
        } else {
            // Animated progress is used on API 24 and later, where that overload exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                seekBarProgress.setProgress((int) (((curPos * seekBarProgress.getMax())) / duration + 0.5), true);
            } else {
                seekBarProgress.setProgress((int) (((curPos * seekBarProgress.getMax())) / duration + 0.5));
            }
        }
    }

    /**
     * 控制播放按钮是否隐藏
     *
     * @param isHidden true：隐藏播放按钮，false：显示播放按钮
     */
    public void setPlayButtonHidden(boolean isHidden) {
        this.hidePlayButton = isHidden;
    }

    /**
     * 根据启动参数直接打开评论列表
     */
    @Override
    public void onLike() {
        if (null != presenter) {
            Context context = getContext();
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                String is_pragise = activity.getIntent().getStringExtra("commentype");
                String commentId = activity.getIntent().getStringExtra("push_comment_id");
                if ("1".equals(is_pragise) || !TextUtils.isEmpty(commentId)) { //直接出评论列表
                    presenter.showAdvert("", commentId, "");
                }
            }
        }

    }

    @Override
    public boolean isLiked() {
        return presenter != null ? presenter.isPlaying() : false;
    }

    public void openComments() {
        if (null != presenter) {
            presenter.showAdvert("", "", "");
        }
    }

    @Override
    public void onProgress(long currentPosLong) {
        if (getVideoDetail() != null && listener != null) {
            listener.onTimeUpdateText(getVideoDetail(), currentPosLong, sv_frag_video_text_touP);
        }
    }

    @Override
    public UserLiveInfo getUserLiveInfo() {
        return (videoDetail != null && videoDetail.user_live_info != null) ? videoDetail.user_live_info : null;
    }

    @Override
    public void onFollow() {
        if (sv_advert_linear_download != null && sv_advert_linear_download.getVisibility() == View.VISIBLE) {
            HashMap<String, String> map = new HashMap<>();
            map.put("video_id", videoDetail.id);
            map.put("material_name", "广告视频曝光");
            AnalyticsTracker.trackSensorsEvent("ad_video_show", map, getContext());
        }
        if (activeHandler != null) {
            activeHandler.removeCallbacksAndMessages(null);//移除之前的Runnable
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);//移除之前的Runnable
        }
        if (activityDelayHandler != null) {
            activityDelayHandler.removeCallbacksAndMessages(null);
        }
        if (videoDetail != null && videoDetail.window_type == 1) {
            if (videoDetail.products != null && videoDetail.products.size() > 0) {
                this.currentProduct = videoDetail.products.get(0);
                if (currentProduct != null) {
                    int deplayTime = 0;
                    try {
                        // delay_time is in seconds. An unparsable value leaves 0 and shows the
                        // popup immediately.
                        deplayTime = Integer.parseInt(videoDetail.delay_time);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (deplayTime > 0) {
                        if (delayHandler == null) {
                            // Created once per view and reused. It reads currentProduct when the
                            // message arrives, and shows the hot layout or the product stub.
                            delayHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == 1) {
                                        if (1 == currentProduct.product_window_type) {
                                            if (video_hot_view != null) {
                                                video_hot_linear_flexible.setVisibility(GONE);
                                                video_hot_img_top.setVisibility(GONE);
                                                video_hot_text_content.setVisibility(View.GONE);
                                                video_hot_relativePrice.setVisibility(View.VISIBLE);
                                                video_hot_view.setVisibility(View.VISIBLE);
                                            }
                                            HashMap<String, String> params = new HashMap<>();
                                            params.put("material_id", "" + currentProduct.itemId);
                                            params.put("material_name", "video_product_zone");
                                            if (!TextUtils.isEmpty(currentProduct.productUrl)) {
                                                params.put("material_link", currentProduct.productUrl);
                                            }
                                            params.put("material_page", "recommend");
                                            params.put("params", "is_new=1");
                                            AnalyticsTracker.trackSensorsEvent("view_material", params, getContext());
                                        } else {
                                            if (productStubView != null) {
                                                productStubView.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                            };
                        }
                        // Recording the handler statically lets the next active item cancel this
                        // popup if it has not fired yet. For example, delay_time "5" posts after
                        // 5000 ms.
                        activeHandler = delayHandler;
                        delayHandler.sendEmptyMessageDelayed(1, deplayTime * 1000);
                    } else {
                        if (1 == currentProduct.product_window_type) {
                            if (video_hot_view != null) {
                                video_hot_view.setVisibility(View.VISIBLE);
                            }
                            HashMap<String, String> params = new HashMap<>();
                            params.put("material_id", "" + currentProduct.itemId);
                            params.put("material_name", "video_product_zone");
                            if (!TextUtils.isEmpty(currentProduct.productUrl)) {
                                params.put("material_link", currentProduct.productUrl);
                            }
                            params.put("material_page", "recommend");
                            params.put("params", "is_new=1");
                            AnalyticsTracker.trackSensorsEvent("view_material", params, getContext());
                        } else {
                            if (productStubView != null) {
                                productStubView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        } else {
            // Activity popups are only scheduled here when bindHotWindow created the handler,
            // which it does for a positive delay. Zero-delay activity popups were already shown at
            // bind time.
            if (videoDetail != null && videoDetail.window_type == 0) {
                if (videoDetail.activity_info != null) {
                    if (activityDelayHandler != null) {
                        activeHandler = activityDelayHandler;
                        activityDelayHandler.sendEmptyMessageDelayed(1, videoDetail.activity_info.delay * 1000);
                    }
                }
            }
        }
    }

    /**
     * 播放回调接口
     */
    public interface VideoItemCallback {
        void onVideoPaused(VideoDetail videoDetail);

        void onVideoStopped(VideoDetail videoDetail);

        void onVideoStarted(VideoDetail videoDetail);

        void onVideoFollowed(VideoDetail videoDetail);

        /**
         * Called from onProgress with raw position and duration, before the seek bar is updated.
         */
        void onTimeUpdate(VideoDetail videoDetail, long currentSeconds, long duration);

        /**
         * Called on every onGetCurrentPosition tick, together with the label view the receiver may
         * update.
         */
        void onTimeUpdateWithLabel(VideoDetail videoDetail, long curPos, long duration, TextView sv_frag_video_text_touP);

        /**
         * Called from the single-argument onProgress with only the current position and the label
         * view.
         */
        void onTimeUpdateText(VideoDetail videoDetail, long currentPosLong, TextView sv_frag_video_text_touP);
    }
}
