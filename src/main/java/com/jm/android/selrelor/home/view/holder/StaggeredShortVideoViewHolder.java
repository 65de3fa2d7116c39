/*
 * Renders one short-video card in a staggered grid. bindVideo fills the cover, title, corner tag,
 * author row and like control from a ShortVideo bean, and sets click listeners that route to the
 * bean's schemes. Like state and counts are read from and written to the map shared through the
 * FollowStateSource, keyed by video id. After a like request answers, the new state is stored in
 * that map and the subclass's refreshItem redraws the row. Analytics events use the currentVideo
 * and position saved by the last bindVideo call, so that call must come before any click or attach
 * is reported.
 */
package com.jm.android.selrelor.home.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.handler.ShortVideoFollowHandler;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.home.view.FollowStateSource;
import com.jm.android.selrelor.pojo.ShortVideoCardBean;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.selrelor.usercenter.lib.callback.SimpleOnClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

/**
 * 瀑布流样式视频者
 */

public abstract class StaggeredShortVideoViewHolder extends LegacyCardHolder {

    private final Context context;
    @BindView(R.id.video_img)
    CompactImageView videoImg;
    @BindView(R.id.video_tag)
    CompactImageView videoImgTag;
    @BindView(R.id.video_content)
    TextView videoContent;
    @BindView(R.id.like_count)
    TextView likeCount;
    @BindView(R.id.author_img)
    CompactImageView authorImg;
    @BindView(R.id.btn_video_like)
    CompactImageView videoLike;
    @BindView(R.id.video_like_layout)
    LinearLayout videoLikeLayout;
    @BindView(R.id.author_name)
    TextView authorName;
    @BindView(R.id.video_img_layout)
    RelativeLayout videoImgLayout;
    private float[] aspectRatios = new float[]{1.5f, 2f, 0.53f};
    /**
     * Shared source of like state and of the current author id. It may be null: then the like
     * count is hidden and reports carry a null author id.
     */
    private final FollowStateSource authorIdState;
    /**
     * Last bound video and its adapter position. reportEvent and the delayed view event read
     * these, so they always reflect the most recent bindVideo.
     */
    private ShortVideoCardBean.ShortVideo currentVideo;
    private int position;
    /**
     * Pending delayed view event posted by onAttached, kept so onItemClick can cancel it.
     */
    private Runnable viewStatRunnable;

    public StaggeredShortVideoViewHolder(Context context, View itemView,
                                         FollowStateSource authorIdState) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.authorIdState = authorIdState;
    }

    @Override
    public void bindVideo(final ShortVideoCardBean.ShortVideo shortVideo, final int position) {
        super.setHomeCard2(shortVideo);
        // Saved first so the listeners and reports created below see this video and position.
        this.currentVideo = shortVideo;
        this.position = position;
        loadVideoImage(shortVideo, position);
        ShortVideoCardBean.BaseParams title = shortVideo.title;
        if (title != null && !TextUtils.isEmpty(title.desc)) {
            videoContent.setVisibility(View.VISIBLE);
            videoContent.setTextColor(parseColor(title.fontColor));
            // The regex removes each CRLF pair, so a multi-line description shows as one run of
            // text; for example "a\r\nb" becomes "ab".
            videoContent.setText(title.desc.replaceAll("\\r\\n", ""));
        } else {
            videoContent.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(shortVideo.icon)) {
            videoImgTag.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(shortVideo.icon, videoImgTag);
        } else {
            videoImgTag.setVisibility(View.GONE);
        }

        final ShortVideoCardBean.Author author = shortVideo.author;
        if (author != null) {
            ImageLoader2.getInstance().displayImage(author.icon, authorImg);

            final ShortVideoCardBean.BaseParams name = author.name;
            if (name != null) {
                authorName.setTextColor(parseColor(name.fontColor));
                authorName.setText(name.desc);
            }
            // isLike is captured once here. The click listener below uses this snapshot, so the
            // request direction only changes after refreshItem rebinds the row.
            final boolean isLike = authorIdState != null &&
                    authorIdState.isFollowing(shortVideo.videoId);
            final ShortVideoCardBean.BaseParams follow = author.follow;
            if (follow != null && authorIdState != null) {
                // The count text comes from this video's entry in the shared map, while the icon
                // uses isFollowing for the same id.
                Map<String, ShortVideoFollowHandler.AuthorState> likeMap = authorIdState
                        .getAuthorStates();

                ShortVideoFollowHandler.AuthorState authorState = likeMap
                        .get(shortVideo.videoId);
                likeCount.setVisibility(View.VISIBLE);
                likeCount.setTextColor(parseColor(follow.fontColor));
                // Local drawable resource URI built from a resource id, so the image loader can
                // show the liked or unliked icon.
                String likeUri = "res:///" + (isLike ? R.drawable.staggered_like : R
                        .drawable.staggered_dislike);
                ImageLoader2.getInstance().displayImage(likeUri, videoLike);
                // With no cached state for this video, the count text shows the placeholder.
                if (authorState != null) {
                    likeCount.setText(formatLikeCount(authorState.praisedNum));
                } else {
                    likeCount.setText(formatLikeCount(null));
                }
            } else {
                // INVISIBLE rather than GONE keeps the count's space in the row.
                likeCount.setVisibility(View.INVISIBLE);
            }
            videoLikeLayout.setOnClickListener(new SimpleOnClickListener() {
                @Override
                public void onClickEvent(View view) {
                    // A logged-out user gets a toast and is routed to the login page, and no
                    // request is sent.
                    if (UserUtil.isLogin(context)) {
                        // The praise value names the action being taken: "1" when the video is not
                        // yet liked, "0" when it is. reportEvent sends it as praise:1 or praise:0.
                        reportEvent(shortVideo.scheme, "praise_material", isLike ?
                                "0" : "1");
                        ShortVideoFollowHandler.requestFollow(context, isLike, shortVideo
                                .videoId, new ShortVideoFollowHandler.AuthorStateListener() {
                            @Override
                            public void onAuthorStateChanged(ShortVideoFollowHandler
                                                                     .AuthorState
                                                                     state, int code) {
                                if (authorIdState != null && authorIdState.getAuthorStates()
                                        != null) {
                                    Map<String, ShortVideoFollowHandler.AuthorState>
                                            likeMap = authorIdState
                                            .getAuthorStates();
                                    // When status is "1", hasPraised is set from the result code:
                                    // 1002 gives "1", and any other code gives "0".
                                    if ("1".equals(state.status)) {
                                        state.hasPraised = code == 1002 ? "1" : "0";
                                    }
                                    // Replaces this video's entry with the answer, then asks the
                                    // subclass to redraw the position captured in this bind.
                                    likeMap.put(shortVideo.videoId, state);
                                    refreshItem(position);
                                }
                            }
                        });
                    } else {
                        ToastUtils.show(context, "请先登陆");
                        Router.create("jumeimall://page/login").start(context);
                    }

                }
            });

            // Type 2 marks author clicks, and type 1 marks cover and title clicks; the type only
            // selects the reported event name.
            View.OnClickListener authorClk = createClickListener(2, author.scheme);
            authorImg.setOnClickListener(authorClk);
            authorName.setOnClickListener(authorClk);

        }

        View.OnClickListener clickListener = createClickListener(1, shortVideo.scheme);
        videoImgLayout.setOnClickListener(clickListener);
        videoContent.setOnClickListener(clickListener);

    }

    /**
     * The returned listener acts only when the scheme is non-empty: it routes to the scheme and
     * reports click_material for type 1 or more_info_material for any other type. With an empty
     * scheme, only the instrumentation calls run.
     */
    private View.OnClickListener createClickListener(final int type, final String scheme) {

        return new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!TextUtils.isEmpty(scheme)) {
                    Router.create(scheme).start(context);
                    String trackEvent;
                    if (type == 1) {
                        trackEvent = "click_material";
                    } else {
                        trackEvent = "more_info_material";
                    }
                    trackEvent(scheme, trackEvent);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

    }

    /**
     * Called after a like request answers, with the position passed to bindVideo; the subclass
     * redraws that item.
     */
    protected abstract void refreshItem(int position);

    /**
     * When the ratio is not positive (for example a missing or unparsable size), neither the ratio
     * nor the image is set, so the view keeps whatever it last showed.
     */
    private void loadVideoImage(ShortVideoCardBean.ShortVideo shortVideo, int position) {
        float ratio = computeAspectRatio(shortVideo.width, shortVideo.height);
        if (ratio > 0) {
            videoImg.setAspectRatio(ratio);
            ImageLoader2.getInstance().displayImage(shortVideo.img, videoImg, true);
        }
    }

    /**
     * Parses both strings as floats and returns width over height; for example "720" and "1280"
     * give 0.5625. An empty or non-numeric value yields 0.
     */
    private float computeAspectRatio(String width, String height) {
        float ratio = 0;
        try {
            if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                float w = Float.valueOf(width);
                float h = Float.valueOf(height);
                ratio = w / h;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ratio;
    }


    /**
     * Returns the count itself, or the placeholder when the count is null, empty or "0"; for
     * example "12" shows as 12.
     */
    private String formatLikeCount(String likeCount) {
        String like = "赞";
        if (!TextUtils.isEmpty(likeCount)) {
            if (!"0".equals(likeCount)) {
                like = likeCount;
            }
        }
        return like;
    }

    /**
     * Accepts colors with or without a leading '#', so "ff0000" becomes "#ff0000". Null or empty
     * falls back to #333333. Other malformed values reach Color.parseColor, which throws
     * IllegalArgumentException.
     */
    private int parseColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            if (color.startsWith("#")) {
                return Color.parseColor(color);
            } else {
                color = "#".concat(color);
                return Color.parseColor(color);
            }
        } else {
            return Color.parseColor("#333333");
        }
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // Schedules view_material one second after attach, and only when a bound video has a
        // scheme. The runnable reads currentVideo when it runs, so a rebind before then reports
        // the newer video.
        if (currentVideo != null && currentVideo.scheme != null) {
            viewStatRunnable = new Runnable() {
                @Override
                public void run() {
                    trackEvent(currentVideo.scheme, "view_material");
                }
            };
            itemView.postDelayed(viewStatRunnable, 1000);
        }
    }

    @Override
    public void onItemClick() {
        super.onItemClick();
        // A click within the delay cancels the pending view event.
        if (itemView != null && viewStatRunnable != null) {
            itemView.removeCallbacks(viewStatRunnable);
        }
    }

    private void trackEvent(String scheme, String event) {
        reportEvent(scheme, event, null);
    }

    private void reportEvent(String scheme, String event, String params) {
        // The author id is read at report time, and is null when there is no state source.
        final String authorId = this.authorIdState != null
                ? this.authorIdState.getCurrentAuthorId() : null;
        final Map<String, String> map = HomeStatisticsParams
                .buildShortVideoParams(currentVideo, authorId, position, scheme);
        if(params != null){
            // Adds the extra value as praise:<value>. trackEvent passes null, so plain events
            // carry no params key.
            map.put("params", "praise:"+params);
        }
        AnalyticsTracker.trackSensorsEvent(event, map, context);
    }

}
