/*
 * Shows a scrollable feed of posts with pull-to-refresh, load-more paging and autoplay of inline
 * videos, and reports list state to an attached TieziActionListener. A refresh clears the paging
 * cursor (lastScore, feed_request_time) and drops the adapter, then asks TieziPresenter for posts.
 * The presenter answers through notifyTieziList or requestFail, which switch between the list, a
 * recommendation view and an error view. The first response builds a new adapter and later ones
 * append to it. When scrolling stops or the first page arrives, TieziVideoHelper plays the video
 * of the row most in view, and fragment lifecycle and visibility changes are forwarded to that
 * helper.
 */
package com.selrelor.tiezi.fragment.tiezi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.mvp.selrelor.BaseFragment2;
import com.jm.android.selrelor.baselib.parceler.ActivityResultParceler;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ImmersiveUtils;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.tiezi.R;
import com.selrelor.tiezi.attention.AttentionEmptyView;
import com.selrelor.tiezi.data.AttentionHorizontalContent;
import com.selrelor.tiezi.data.AttentionRecommend;
import com.selrelor.tiezi.data.Tiezi;
import com.selrelor.tiezi.data.TieziContent;
import com.selrelor.tiezi.data.TieziImage;
import com.selrelor.tiezi.util.TieziVideoHelper;
import com.selrelor.uiwidget.LoadMoreRecyclerView;
import com.selrelor.uiwidget.layoutmanager.JMLinearLayoutManager;
import com.selrelor.usercenter.lib.widget.EmptyView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子页面
 */
public class TieziFragment extends BaseFragment2<TieziPresenter> implements NestedScrollView.OnScrollChangeListener, TieziView, LoadMoreRecyclerView.LoadMoreListener {
    public String TAG = "TieziFragment";
    public String TAG2 = "#SSL";
    private RelativeLayout rl_search_layout;
    private EmptyView empty_layout;
    private TextView tv_go_search;
    private LoadMoreRecyclerView lrv_list;
    /**
     * Whether row 0 was last seen at the top of the list; set on every scroll callback and
     * reported again to the listener each time the fragment is shown.
     */
    private boolean isTop = true;

    /**
     * Callbacks to the host about this feed; requesting is called with false when a request starts
     * and with true when a page of posts has been shown.
     */
    public interface TieziActionListener {
        void onTop(boolean isTop);

        void requesting(boolean noRequesting);

        void onSwitchTab(String randomA, int which);
    }

    AttentionEmptyView emptyView;
    private SwipeRefreshLayout refresh_layout;
    private ImageView iv_loading;
    /**
     * Paging cursor copied from the last TieziContent response and returned through getLastScore
     * and getFeedRequestTime; onRefresh resets both to empty strings.
     */
    private String lastScore, feed_request_time;
    /**
     * Null until the first non-empty page arrives; onRefresh sets it back to null, so the next
     * response takes the first-page branch of notifyTieziList.
     */
    private TieziAdapter adapter;
    private TieziActionListener actionListener;
    //视频辅助类
    private TieziVideoHelper tieZiVideoPlayHelper;
    private ImageView iv_start_live;
    private TextView tv_title;
    /**
     * Cleared by the first successful response, so the loading animation appears only for
     * refreshes made before any data has been shown.
     */
    private boolean isFirstLoad = true;


    /**
     * Title used until the host activity supplies one when the fragment is shown.
     */
    private String title = "社区";


    /**
     * Creates the presenter on first use, so onLoadMore, onRefresh and the empty-view callbacks
     * can call it at any time.
     */
    @Override
    protected TieziPresenter getPresenter() {
        if (presenter == null) {
            presenter = new TieziPresenter();
        }
        return super.getPresenter();
    }

    public TieziAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected int layoutID() {
        return R.layout.tz_fragment_tiezi;
    }

    @Override
    protected void afterCreateView() {
        super.afterCreateView();
    }

    @Override
    protected void initView() {
        super.initView();
        // Pads the fragment's root view by the status bar height.
        ImmersiveUtils.addStatusBarPadding(fragmentView);
        iv_start_live = findView(R.id.iv_start_live);
        tv_title = findView(R.id.tv_title);
        tv_title.setText(title);


        refresh_layout = findView(R.id.refresh_layout);
        refresh_layout.setColorSchemeResources(R.color.selrelor_red);
        iv_loading = findView(R.id.iv_loading);
        emptyView = findView(R.id.empty);
        emptyView.setOnScrollChangeListener(this);
        rl_search_layout = (RelativeLayout) findViewById(R.id.rl_search_layout);
        empty_layout = (EmptyView) findViewById(R.id.empty_layout);
        tv_go_search = (TextView) findViewById(R.id.tv_go_search);
        lrv_list = (LoadMoreRecyclerView) findViewById(R.id.lrv_list);
        lrv_list.setLayoutManager(new JMLinearLayoutManager(getContext()));
        lrv_list.setSwipeRefreshLayout(refresh_layout);

        // Reads the search hint from the "search_draw" preferences under "default_word", with a
        // built-in hint as the fallback; a stored empty string leaves the layout's own text in
        // place.
        SharedPrefsManager preference = SharedPrefsManager.getInstance(getContext());
        preference.init(getContext(), "search_draw");
        String defaultWord = preference.getString("default_word", "搜索商品 帖子 店铺 用户");

        if (!TextUtils.isEmpty(defaultWord)) {
            tv_go_search.setText(defaultWord);
        }
        setListener();
        // On API 19 and above with an immersive status bar, moves the search bar down by the
        // status bar height. The Boolean tag marks that this was done, so a second initView on the
        // same view does not add the margin twice.
        if (Build.VERSION.SDK_INT >= 19 && ImmersiveUtils.isStatusBarImmersive(getActivity())) {
            if (rl_search_layout.getTag() == null || (rl_search_layout.getTag() instanceof Boolean && (((boolean) ((Boolean) rl_search_layout.getTag()))) == false)) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rl_search_layout.getLayoutParams();
                layoutParams.topMargin += ViewUtils.getStatusBarHeight();
                rl_search_layout.setTag(true);
                rl_search_layout.setLayoutParams(layoutParams);
                rl_search_layout.requestLayout();
            }
        }



        // Without any connection, shows the error view in place of the list before any request is
        // made; tapping that view later goes through the refresh or login path set up in
        // setListener.
        if (!NetworkUtils3.isAnyNetworkConnected(getContext())) {
            empty_layout.setVisibility(View.VISIBLE);
            empty_layout.setText("网络请求失败，请检查网络连接");
            lrv_list.setVisibility(View.GONE);
        }



        // Plays the bundled loading GIF; notifyTieziList and requestFail hide it.
        Glide.with(this).asGif().load(R.raw.loading).into(iv_loading);
    }

    /**
     * Wires the search entry, pull-to-refresh, scroll tracking, load-more, the error view and the
     * live-start button.
     */
    private void setListener() {
        tv_go_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens the search page at the URL from AppConfig.
                String main_search_url = AppConfig.MAIN_SEARCH_URL;
                Router.create(main_search_url).start(getContext());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                TieziFragment.this.onRefresh();
            }
        });

        // Each scroll callback sends onTop to the listener and updates isTop. Row 0 must be laid
        // out with a y of exactly 0 to count as top; if row 0 is recycled off screen,
        // findViewByPosition returns null and the list counts as not at the top.
        lrv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LogManager.getInstance().logInfo(TAG, String.format("lrv_list onScrolled dx: %s -- dy: %s", dx, dy));
                try {
                    JMLinearLayoutManager linearManager = (JMLinearLayoutManager) lrv_list.getLayoutManager();
                    if (null != linearManager) {
                        View childView0 = linearManager.findViewByPosition(0);
                        // Reports reaching the top when row 0 is laid out with its y at 0.
                        // Otherwise the list is reported as scrolled away from the top.
                        if (null != childView0 && childView0.getY() == 0) {
                            if (actionListener != null) {
                                actionListener.onTop(true);
                            }
                            isTop = true;
                        } else {
                            if (actionListener != null) {
                                actionListener.onTop(false);
                            }
                            isTop = false;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Only the idle state is acted on: once the list stops moving, setMoveListener decides
            // which video should play.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        setMoveListener(recyclerView);//首页视频播放判断
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });

        lrv_list.setLoadMoreListener(this);

        // Logged-in users retry directly. Others are sent to the login page, and the callback
        // refreshes when it returns whatever the result code, so a cancelled login also triggers a
        // refresh.
        empty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (UserUtil.isLogin(getContext())) {
                    onRefresh();
                } else {
                    Router.create("jumeimall://page/login").withParcelCallback(new ActivityResultParceler() {
                        @Override
                        public void onResult(int resultCode, Intent data) {
                            TieziFragment.this.onRefresh();

                        }
                    }).start(getContext());
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Records a click event and starts a live broadcast only when the host activity implements
        // ITieZiOp; with any other host the tap does nothing.
        iv_start_live.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (getActivity() instanceof ITieZiOp) {
                    Map<String, String> params = new HashMap<>();
                    params.put("material_name", "发布直播");
                    params.put("material_page", "TieziFragment");
                    AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());

                    ITieZiOp tieZiOp = (ITieZiOp) getActivity();
                    tieZiOp.startLive();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }


    /**
     * Runs after scrolling stops. It first pauses a video whose row has left the visible range,
     * then picks one row to play.
     */
    private void setMoveListener(RecyclerView recyclerView) {
        try {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;

                int lastVisibleItem = linearManager.findLastVisibleItemPosition();
                int firstVisibleItem = linearManager.findFirstVisibleItemPosition();

                //停止正在播放的视频
                int playingPosition = tieZiVideoPlayHelper.getPlayingPosition();
                // A negative playing position is skipped. Example: playing row 7 with rows 2 to 5
                // visible is outside the range, so the helper is paused.
                if (playingPosition >= 0 && (playingPosition < firstVisibleItem || playingPosition > lastVisibleItem)) {
                    tieZiVideoPlayHelper.onPause();
                }

                //判断当前文章是否可见
                View nextPlayView = layoutManager.findViewByPosition(firstVisibleItem);
                if (nextPlayView != null) {
                    int ViewHeight = nextPlayView.getHeight();
                    int itemCount = layoutManager.getItemCount();
                    int indexTop = nextPlayView.getTop();
                    // Plays the first visible row if no more than a third of its height has
                    // scrolled off the top, else tries the next row if one exists. Example: height
                    // 300 gives a limit of 100, so a top of -90 plays row 0 and a top of -150
                    // moves on to row 1.
                    int indexTopY = Math.abs(indexTop);
                    if (indexTopY <= ViewHeight / 3) {
                        playOrPausePosition(layoutManager, firstVisibleItem, itemCount);
                    } else if (firstVisibleItem + 1 < itemCount) {
                        playOrPausePosition(layoutManager, firstVisibleItem + 1, itemCount);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据当前item 界面显示时间的大小来判断 暂停播放 or 播放器执行
     */
    private boolean playOrPausePosition(RecyclerView.LayoutManager layoutManager, int position, int itemCount) {
        // Returns whether the row's slot holds a video URL. That result does not depend on Wi-Fi,
        // even though playback starts only on Wi-Fi.
        boolean hasVideo = false;

        //只有WIFI才播放视频 并且整个辅助类播放不为空
        if (tieZiVideoPlayHelper != null && !(position == tieZiVideoPlayHelper.getPlayingPosition() && tieZiVideoPlayHelper.isPlaying())) {

            View currentView = layoutManager.findViewByPosition(position);
            if (null != currentView) {
                //获取容器设备
                FrameLayout slotContainer = (FrameLayout) currentView.findViewById(R.id.fl_slot_video);
                // The video slot's tag carries the row's TieziImage; a row without the slot, or
                // with a tag of another type, returns false and plays nothing.
                Object tag = null;
                if (slotContainer != null) {
                    tag = slotContainer.getTag();
                }
                //如果容器不为空 并且容器持有的对象为 TieziImage
                if (tag instanceof TieziImage) {
                    //验证当前设备是否有视频数据  有直接播放
                    TieziImage imagePage = (TieziImage) tag;
                    hasVideo = !TextUtils.isEmpty(imagePage.videoUrl);
                    // The VideoEvent gives the helper the slot to play in, the cover view and the
                    // position; the position is what getPlayingPosition later compares in
                    // setMoveListener and in the check above.
                    if (tieZiVideoPlayHelper != null && NetworkUtils3.isWifiActive(getContext()) && hasVideo) {
                        TieziVideoHelper.VideoEvent videoEvent = new TieziVideoHelper.VideoEvent();
                        videoEvent.normalScreenContainer = slotContainer;
                        videoEvent.videoUrl = imagePage.videoUrl;
                        videoEvent.isPlay = true;
                        videoEvent.showId = imagePage.showId;
                        videoEvent.playingPosition = position;
                        videoEvent.coverImage = currentView.findViewById(R.id.fl_image);
                        tieZiVideoPlayHelper.onVideoPlay(videoEvent);
                    }

                }
            }
        }
        return hasVideo;
    }

    @Override
    protected void initData() {
        super.initData();
        // The helper is built with the fragment's context cast to Activity, so the fragment must
        // be attached to an Activity when initData runs; the lifecycle callbacks below check it
        // for null.
        tieZiVideoPlayHelper = new TieziVideoHelper((Activity) getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (tieZiVideoPlayHelper != null) {
            tieZiVideoPlayHelper.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tieZiVideoPlayHelper != null) {
            tieZiVideoPlayHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tieZiVideoPlayHelper != null) {
            tieZiVideoPlayHelper.onPause();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tieZiVideoPlayHelper != null) {
            tieZiVideoPlayHelper.onDestroy();
        }
    }

    /**
     * Tells the host a request is in flight and asks for the next page. onRefresh passes false for
     * the first page; the cursor is read through getLastScore and getFeedRequestTime.
     */
    @Override
    public void onLoadMore() {
        if (actionListener != null) {
            actionListener.requesting(false);
        }
        getPresenter().requestTiezi(true);
    }

    @Override
    public String getLastScore() {
        return lastScore;
    }

    @Override
    public String getFeedRequestTime() {
        return feed_request_time;
    }

    /**
     * Fills the recommendation view only with a non-empty list tagged "attentionList", the source
     * this fragment passes to queryRecommendList.
     */
    @Override
    public void onGetAttentionRecommendList(List<AttentionRecommend> recommend_users, String fromsource) {
        if (!TextUtils.isEmpty(fromsource) && recommend_users != null && recommend_users.size() != 0 && fromsource.equals("attentionList") && emptyView != null)
            emptyView.setRecommendList(recommend_users);
    }


    @Override
    public void setAttentionData(AttentionHorizontalContent attentionContent) {
        if (adapter != null) {
            adapter.setAttentionContent(attentionContent);
        }
    }

    /**
     * Handles every successful response. It stores the new cursor and stops the refresh spinner,
     * then either builds the list from a first page or appends a later page.
     */
    @Override
    public void notifyTieziList(TieziContent tieziContent, boolean hasMore) {
        LogManager.getInstance().logInfo(TAG+TAG2, String.format("|||==>>  notifyTieziList([tieziContent, hasMore]):%s \n" , "请求帖子数据成功"));

        iv_loading.setVisibility(View.GONE);
        isFirstLoad = false;
        lastScore = tieziContent.lastScore;
        feed_request_time = tieziContent.feed_request_time;
        refresh_layout.setRefreshing(false);
        if (actionListener != null) {
            actionListener.requesting(true);
        }

        // A null adapter means a first page, either the initial load or one made right after
        // onRefresh, so any playing video is stopped before the list is rebuilt.
        if (adapter == null) {
            if (tieZiVideoPlayHelper != null) {
                tieZiVideoPlayHelper.stopPlay();
            }

            //没有任何人的帖子  只展示空页面+引导用户
            if (!tieziContent.hasData()) {//首次拉取数据就没有 数据 那就展示推荐 荐粉组件
                // An empty first page shows the recommendation view and fetches recommended users.
                // The return skips the footer update at the end, because no adapter exists.
                emptyView.setVisibility(View.VISIBLE);
                lrv_list.setVisibility(View.GONE);
                empty_layout.setVisibility(View.GONE);
                getPresenter().queryRecommendList("attentionList");
                return;
            } else {
                lrv_list.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                empty_layout.setVisibility(View.GONE);
                // Builds a new adapter and item listener on each first page, so rows and click
                // handling from before the refresh are not reused.
                adapter = new TieziAdapter(lrv_list, getActivity(), true);
                adapter.setOnItemClickListener(new TieziAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Tiezi item, int position) {
                        if (item != null) {
                            // A video post opens the scheme of its video cover when one exists,
                            // else the post's own scheme; picPosition goes along in the extras.
                            String scheme = item.scheme;
                            // 视频帖子，优先取视频详情页的 schemeURL
                            if (item.isVideo && item.videoCover != null) {
                                scheme = item.videoCover.scheme;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("picPosition", item.picPosition);
                            Router.create(LocalSchemaConstants.requestLoginChecker(scheme)).withExtras(bundle).start(getContext());
                        }
                    }

                    @Override
                    public void onComment(Tiezi item) {
                        if (item != null) {
                            Router.create(LocalSchemaConstants.requestLoginChecker(item.commentDetailScheme)).start(getContext());
                        }
                    }

                    @Override
                    public void onVideoStart(TieziVideoHelper.VideoEvent videoEvent) {
                        if (tieZiVideoPlayHelper != null) {
                            tieZiVideoPlayHelper.onVideoPlay(videoEvent);
                        }
                    }

                    // Stops whatever the video helper is currently playing.
                    @Override
                    public void onVideoPlay() {
                        stopPlay();
                    }

                    @Override
                    public void onEmptyView() {
                        //发现系列帖子接口的重新加载事件
                        getPresenter().requestTiezi(true);
                    }
                });
                adapter.setData(tieziContent);
                lrv_list.setAdapter(adapter);
            }

            // Autoplay on the first page waits 500 ms after setting the adapter, giving the list
            // time to lay out rows; findViewByPosition returns null for rows not yet laid out.
            lrv_list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startFirstItemIfVideo();
                }
            }, 500);
        } else {
            //加载到尽头
            if (tieziContent.tiezis.size() == 0 && adapter.getItemCount() <= 1) {
                // An empty page while the adapter holds at most one row switches to the
                // recommendation view. Example: adapter count 1 and 0 new posts shows
                // recommendations, while adapter count 5 and 0 new posts keeps the list and only
                // updates the footer.
                emptyView.setVisibility(View.VISIBLE);
                lrv_list.setVisibility(View.GONE);
                getPresenter().queryRecommendList("attentionList");
                return;
            }
            empty_layout.setVisibility(View.GONE);
            lrv_list.setVisibility(View.VISIBLE);
            adapter.addData(tieziContent);
        }
        //上拉加载UI设置
        adapter.setFooterStatus(hasMore ? 0 : 1);
        // The footer status is 0 while more pages exist and 1 at the end; hasMore also tells the
        // list whether load-more stays on.
        lrv_list.notifyMoreFinish(hasMore);
    }

    /**
     * Stops the spinner and loading animation. The full-screen error text is shown only while no
     * adapter exists; a failed load-more keeps the list on screen.
     */
    @Override
    public void requestFail(int errCode) {
        refresh_layout.setRefreshing(false);
        iv_loading.setVisibility(View.GONE);
        if (adapter == null) {
            // Error code 40000 gets a login prompt, and every other code gets a retry prompt;
            // tapping the view then follows the login-or-refresh logic in setListener.
            if (errCode == 40000) {
                empty_layout.setText("未登录，请点击去登录");
            } else {
                empty_layout.setText("加载失败，请点击重新加载");
            }
            empty_layout.setVisibility(View.VISIBLE);
            lrv_list.setVisibility(View.GONE);
        }

        if (adapter != null) {
            adapter.setFooterStatus(0);
        }
        // Passes footer status 0 and true, the same values a successful page with hasMore set
        // would give, so a failed page can be requested again by scrolling.
        lrv_list.notifyMoreFinish(true);
    }

    public void stopPlay() {
        if (tieZiVideoPlayHelper != null) {
            tieZiVideoPlayHelper.stopPlay();
        }
    }


    /**
     * 播放第一条数据视频
     */
    private boolean startFirstItemIfVideo() {
        // Starts the video of the first visible row, or of the second row when the first has no
        // video. The Wi-Fi rule comes from playOrPausePosition, so on other connections the first
        // row's video is not played and the second row is not tried.
        boolean hasVideo = false;
        try {
            LogManager.getInstance().logInfo("bro", "走了 startFirstItemIfVideo 方法");
            RecyclerView.LayoutManager layoutManager = lrv_list.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                int itemCount = layoutManager.getItemCount();
                LogManager.getInstance().logInfo("bro", "layoutManager itemCount: " + itemCount);
                int firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                LogManager.getInstance().logInfo("bro", "firstItemPosition: " + firstVisibleItem);
                int lastVisibleItem = linearManager.findLastVisibleItemPosition();
                LogManager.getInstance().logInfo("bro", "lastItemPosition: " + lastVisibleItem);
                //获取第一个holder
                View nextPlayView = layoutManager.findViewByPosition(firstVisibleItem);
                //获取第二个holder
                View secondPlayView = layoutManager.findViewByPosition(firstVisibleItem + 1);

                // With no view for the first visible position, for example before layout, nothing
                // is played and false is returned.
                if (nextPlayView != null) {
                    hasVideo = playOrPausePosition(layoutManager, firstVisibleItem, itemCount);
                    if (hasVideo) {
                        LogManager.getInstance().logInfo("bro", "播放第一条");
                    }
                    if (!hasVideo && null != secondPlayView) {
                        playOrPausePosition(layoutManager, firstVisibleItem + 1, itemCount);
                        LogManager.getInstance().logInfo("bro", "播放第二条");
                    }

                } else {
                    LogManager.getInstance().logInfo("bro", "firstItemView == null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().logInfo("bro", "播放第一条出异常");
        }

        return hasVideo;

    }


    /**
     * Excludes one row from the adapter's count; with no adapter it returns 0.
     */
    public int getItemSize() {
        return adapter == null ? 0 : adapter.getItemCount() - 1;
    }

    /**
     * Returns this fragment so the call can be chained where the fragment is created.
     */
    public TieziFragment bindActionListener(TieziActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    /**
     * Passes visibility to the adapter and the video helper. When shown, it also refreshes the
     * title, the live entry and the top state, and reloads an empty feed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (adapter != null) {
            adapter.onHidden(hidden);
        }
        // Hides the live button for logged-out users on every visibility change; only the callback
        // below makes it visible again.
        if (!UserUtil.isLogin(getContext())) {
            iv_start_live.setVisibility(View.GONE);
        }
        if (!hidden) {
            if (getActivity() instanceof ITieZiOp) {
                ITieZiOp tieZiOp = (ITieZiOp) getActivity();
                String tieZiTitle = tieZiOp.getTieZiTitle();
                if (!TextUtils.isEmpty(tieZiTitle)) {
                    title = tieZiTitle;
                } else {
                    title = "社区";
                }
                // Uses the host's title when it is non-empty, else falls back to the default
                // title.
                tv_title.setText(title);
                //直播入口判定
                tieZiOp.refreshLiveConfig(new LiveConfigListener() {
                    // Shows the live entry and records a view event each time the host reports
                    // live as available.
                    @Override
                    public void showLiveEnter() {
                        iv_start_live.setVisibility(View.VISIBLE);

                        Map<String, String> params = new HashMap<>();
                        params.put("material_name", "发布直播");
                        params.put("material_page", "TieziFragment");
                        AnalyticsTracker.trackSensorsEvent("view_material", params, getContext());
                    }
                });
            }

            if (actionListener != null) {
                actionListener.onTop(isTop);
            }
            // Showing the fragment with no adapter, or an adapter with no rows, starts a fresh
            // load.
            if (adapter == null || adapter.getItemCount() < 1) {
                onRefresh();
            }
            if (tieZiVideoPlayHelper != null) {
                tieZiVideoPlayHelper.onShow();
            }
        } else {
            // On hide, the helper is told first and then playback is stopped, so no video keeps
            // playing behind another tab.
            if (tieZiVideoPlayHelper != null) {
                tieZiVideoPlayHelper.onHidden();
                tieZiVideoPlayHelper.stopPlay();
            }
        }
    }

    /**
     * Starts a first-page load. Without a connection it shows only a toast, so the cursor, adapter
     * and loading state are left unchanged.
     */
    @Override
    public void onRefresh() {
        LogManager.getInstance().logInfo(TAG+TAG2, String.format("|||==>>  onRefresh([]):%s \n" , "刷新数据"));
        if (!NetworkUtils3.isAnyNetworkConnected(getContext())) {
            ToastUtils.show3(getContext(), "小美提示：请检查您的网络连接～");
            return;
        }

        if (actionListener != null) {
            actionListener.requesting(false);
        }
        // Clearing the cursor and the adapter makes the next response rebuild the list from the
        // first page in notifyTieziList instead of appending to the old rows.
        lastScore = "";
        feed_request_time = "";
        adapter = null;
        empty_layout.setVisibility(View.GONE);
        // The loading animation appears only while isFirstLoad is still true; later refreshes show
        // just the pull-to-refresh spinner.
        if (isFirstLoad) {
            iv_loading.setVisibility(View.VISIBLE);
        }
        getPresenter().requestTiezi(false);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

    }


}
