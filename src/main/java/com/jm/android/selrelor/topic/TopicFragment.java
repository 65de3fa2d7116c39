/*
 * Lists posts for one label, whose id is read from the hosting activity's intent, sorted by
 * hottest or newest. It pages through them and auto-plays videos on Wi-Fi. onCreateView binds
 * views, replaces any old presenter, empties the list, builds the adapter and requests the first
 * page. The presenter then answers through the TopicView callbacks showTieziList and
 * showLabelInfo. This fragment and TopicAdapter share tieziList: pages are appended here and the
 * adapter is notified. A TieziVideoHelper handles playback; it follows the fragment's lifecycle
 * and hidden state, and checks after loads and on scroll idle pick which visible item plays.
 */
package com.jm.android.selrelor.topic;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.LabelGatherApi.LabelGatherRequest;
import com.jm.android.selrelor.baselib.mvp.selrelor.BaseFragment2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.pojo.TopicBean;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.tiezi.data.Tiezi;
import com.selrelor.tiezi.data.TieziImage;
import com.selrelor.tiezi.fragment.tiezi.TieziAdapter;
import com.selrelor.tiezi.util.TieziVideoHelper;
import com.selrelor.uiwidget.LoadMoreRecyclerView;
import com.selrelor.uiwidget.layoutmanager.JMLinearLayoutManager;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class TopicFragment extends BaseFragment2 implements TopicView, TieziAdapter.OnItemClickListener, LoadMoreRecyclerView.LoadMoreListener {
    @BindView(R.id.topic_rv)
    LoadMoreRecyclerView topicRv;
    private TopicAdapter adapter;
    /**
     * The same instance is handed to TopicAdapter, so addAll and clear here change what the
     * adapter shows.
     */
    private List<Tiezi> tieziList = new ArrayList();
    private TopicPresenter presenter;
    private TieziVideoHelper videoHelper;
    /**
     * Overwritten in loadData from the intent extra "label_id", and can become null there.
     */
    private String labelId = "";

    /**
     * Sent as gatherTab on every request. Since the first load happens in onCreateView,
     * setSortByIndex must be called before then to affect it; later calls only change load-more
     * requests.
     */
    private String sortType = "hottest";

    public void setSortByIndex(int index) {
        // Index 1 selects newest; every other index, including 0 and negatives, selects hottest.
        switch (index) {
            case 1:
                sortType = "newest";
                break;
            default:
                sortType = "hottest";
                break;
        }
    }

    private final String logTag = TopicFragment.class.getCanonicalName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.jm.android.selrelor.topic.TopicFragment", container);
        // Inflated with a null parent, so the layout's root params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_topic, null);
        ButterKnife.bind(this, view);
        // The old presenter is torn down before a new one is created for the new view.
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = new TopicPresenter(this);
        // Cleared before initView so the new adapter starts with only the footer and rows from an
        // earlier view are not shown twice.
        tieziList.clear();
        initView();
        loadData();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.jm.android.selrelor.topic.TopicFragment");
        return view;
    }

    private void loadData() {
        if (getActivity().getIntent() != null) {
            labelId = getActivity().getIntent().getStringExtra("label_id");
        }
        // A missing or empty label id means no request is made, and the list stays empty.
        if (TextUtils.isEmpty(labelId)) {
            return;
        }
        if (presenter != null) {
            LabelGatherRequest requestInfo = new LabelGatherRequest();
            requestInfo.labelId = labelId;
            requestInfo.gatherTab = sortType;
            // The first page is requested with false; onLoadMore passes true together with
            // lastScore.
            presenter.loadTopic(requestInfo, false);
        }
    }


    @Override
    public void initView() {
        topicRv.setLoadMoreListener(this);
        topicRv.setLayoutManager(new JMLinearLayoutManager(getContext()));
        // The host must be NewTopicActivity, or this cast throws; its floatTabBar supplies the
        // shop-cart view and its enterTopic button is handed to the list.
        final NewTopicActivity topicActivity = (NewTopicActivity) getActivity();
        adapter = new TopicAdapter(topicRv, tieziList, topicActivity.floatTabBar.getShopCart());
        adapter.setOnItemClickListener(this);
        topicRv.setAdapter(adapter);
        videoHelper = new TieziVideoHelper(getActivity());
        topicRv.setTranslationView(topicActivity.enterTopic);
        topicRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Auto-play runs only when scrolling settles to idle, so the choice is made
                    // once per scroll rather than on every frame.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        autoPlayVisibleVideo(recyclerView);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void onLoadMore() {
        // No presenter, no page loaded yet, or no more pages all lead to footer status 1 with no
        // request.
        if (presenter == null || presenter.getTopicBean() == null || !presenter.getTopicBean().hasMore()) {
            adapter.showFooterStatus(1);
            return;
        }
        TopicBean topicBean = presenter.getTopicBean();
        LabelGatherRequest info = new LabelGatherRequest();
        // lastScore from the last loaded page is sent as the paging cursor.
        info.lastScore = topicBean.lastScore;
        info.gatherTab = sortType;
        info.labelId = labelId;
        presenter.loadTopic(info, true);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.jm.android.selrelor.topic.TopicFragment");
        super.onStart();
        ToolsHelper.d(logTag, "onStart");
        // videoHelper exists only after initView, so the null checks in these lifecycle methods
        // cover calls made before the view is built.
        if (videoHelper != null) {
            videoHelper.onStart();
            ToolsHelper.d(logTag, "tieZiVideoPlayHelper onStart");
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.jm.android.selrelor.topic.TopicFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.jm.android.selrelor.topic.TopicFragment");
        super.onResume();
        ToolsHelper.d(logTag, "onResume");
        if (videoHelper != null) {
            videoHelper.onResume();
            ToolsHelper.d(logTag, "tieZiVideoPlayHelper onResume");
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.jm.android.selrelor.topic.TopicFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        ToolsHelper.d(logTag, "onPause");
        if (videoHelper != null) {
            videoHelper.onPause();
            ToolsHelper.d(logTag, "tieZiVideoPlayHelper onPause");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToolsHelper.d(logTag, "onDestroy");
        if (videoHelper != null) {
            videoHelper.onDestroy();
            ToolsHelper.d(logTag, "tieZiVideoPlayHelper onDestroy");
        }
        // The presenter is nulled, so a later onLoadMore shows status 1 instead of sending a
        // request.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    public void showLabelInfo(TopicBean.LabelInfo labelInfo) {
        // Passed to the activity only when labelInfo is non-null and the host is NewTopicActivity.
        if (labelInfo != null) {
            if (getActivity() instanceof NewTopicActivity) {
                NewTopicActivity newTopicActivity = (NewTopicActivity) getActivity();
                newTopicActivity.showLabelInfo(labelInfo);
            }
        }
    }

    @Override
    public void showTieziList(List<Tiezi> list, String typeFlags) {
        // A missing presenter or page, or an empty or null list, ends paging with status 1.
        if (presenter == null || presenter.getTopicBean() == null || adapter == null || list == null || list.isEmpty()) {
            adapter.showFooterStatus(1);
            return;
        }
        // Set before notifying so holders created for the new rows receive the label id.
        adapter.setTopicBean(presenter.getTopicBean());
        tieziList.addAll(list);
        adapter.notifyDataSetChanged();
        // hasMore selects status 0 (more to view) or status 1 (no more).
        adapter.showFooterStatus(presenter.getTopicBean().hasMore() ? 0 : 1);
        // The 500 ms delay lets the list lay out the new rows before playFirstItemIfVideo looks up
        // views by position.
        topicRv.postDelayed(new Runnable() {
            @Override
            public void run() {
                playFirstItemIfVideo();
            }
        }, 500);
        topicRv.notifyMoreFinish(true);
    }

    @Override
    public void toastMessage(String messageText) {

    }

    @Override
    public void onComment(Tiezi tiezi) {
        if (tiezi != null) {
            // The comment-detail scheme is passed through requestLoginChecker before the router
            // opens it.
            Router.create(LocalSchemaConstants.requestLoginChecker(tiezi.commentDetailScheme)).start(getContext());
        }
    }

    @Override
    public void onItemClick(Tiezi tiezi, int position) {
        // A video post with a cover opens the cover's scheme instead of the post's own scheme.
        // position comes from the post's picPosition in TopicAdapter.
        String scheme = tiezi.scheme;
        if (tiezi.isVideo && tiezi.videoCover != null) {
            scheme = tiezi.videoCover.scheme;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_DATA_FROM", 10);
        bundle.putInt("picPosition", position);
        bundle.putBoolean("isLoadMore", false);
        Router.create(LocalSchemaConstants.requestLoginChecker(scheme)).withExtras(bundle).start(getContext());
    }

    @Override
    public void onVideoStart(TieziVideoHelper.VideoEvent videoPlayEvent) {
        if (videoHelper != null) {
            videoHelper.onVideoPlay(videoPlayEvent);
        }
    }

    @Override
    public void onVideoPlay() {
        // TopicAdapter routes a holder's share action here, so sharing stops playback.
        stopVideo();
    }

    @Override
    public void onEmptyView() {

    }

    public void stopVideo() {
        if (videoHelper != null) {
            videoHelper.stopPlay();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ToolsHelper.d(logTag, "onHiddenChanged hidden");
        // Hiding pauses the helper and showing resumes it, matching onPause and onResume.
        if (hidden) {
            if (videoHelper != null) {
                videoHelper.onPause();
                ToolsHelper.d(logTag, "onHiddenChanged onPause");
            }
        } else {
            if (videoHelper != null) {
                videoHelper.onResume();
                ToolsHelper.d(logTag, "onHiddenChanged onResume");
            }
        }
    }

    /**
     * 尝试播放第一条视频
     */
    private boolean playFirstItemIfVideo() {
        // Tries the first visible item, then the next one only if the first has no video. The
        // return value comes only from the first item; the second attempt's result is not kept.
        boolean hasPlayed = false;
        try {
            LogManager.getInstance().logInfo("bro", "走了 startFirstItemIfVideo 方法");
            RecyclerView.LayoutManager layoutManager = topicRv.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int itemCount = layoutManager.getItemCount();
                LogManager.getInstance().logInfo("bro", "layoutManager itemCount: " + itemCount);
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                LogManager.getInstance().logInfo("bro", "firstItemPosition: " + firstItemPosition);
                int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                LogManager.getInstance().logInfo("bro", "lastItemPosition: " + lastItemPosition);
                View firstItemView = layoutManager.findViewByPosition(firstItemPosition);
                View secondItemView = layoutManager.findViewByPosition(firstItemPosition + 1);
                // A null first view means nothing has been laid out yet, so nothing is played.
                if (firstItemView == null) {
                    LogManager.getInstance().logInfo("bro", "firstItemView == null");
                    return hasPlayed;
                } else {
                    hasPlayed = playVideoAt(layoutManager, firstItemPosition, itemCount);
                    if (hasPlayed) {
                        LogManager.getInstance().logInfo("bro", "播放第一条");
                    }
                    if (!hasPlayed && secondItemView != null) {
                        playVideoAt(layoutManager, firstItemPosition + 1, itemCount);
                        LogManager.getInstance().logInfo("bro", "播放第二条");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().logInfo("bro", "播放第一条出异常");
            hasPlayed = false;
        }
        return hasPlayed;
    }

    private void autoPlayVisibleVideo(RecyclerView rv) {
        try {
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // A negative playing position is treated as nothing playing, so no pause is
                // issued.
                int playingPosition = videoHelper.getPlayingPosition();
                // 播放中的卡片不在可视范围内
                if (playingPosition >= 0 && (playingPosition < firstItemPosition || playingPosition > lastItemPosition)) {
                    videoHelper.onPause();
                }
                View firstItemView = layoutManager.findViewByPosition(firstItemPosition);
                if (firstItemView != null) {
                    int itemHeight = firstItemView.getHeight();
                    int itemCount = layoutManager.getItemCount();
                    int top = firstItemView.getTop();
                    int topValue = Math.abs(top);
                    // Plays the first visible item if at most a third of it has scrolled off the
                    // top; otherwise it plays the next item. Example: with height 900 the limit is
                    // 300. A top of -250 plays the first item; a top of -400 moves on to the next
                    // one.
                    if (topValue <= itemHeight / 3) {
                        //播放第一个item
                        playVideoAt(layoutManager, firstItemPosition, itemCount);
                    } else {
                        // itemCount includes the footer, so the next position can be the footer
                        // row.
                        if (firstItemPosition + 1 < itemCount) {
                            playVideoAt(layoutManager, firstItemPosition + 1, itemCount);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean playVideoAt(RecyclerView.LayoutManager layoutManager, int position, int itemCount) {
        boolean videoFlag = false;
        if (videoHelper != null) {
            //当前再播不重复启动播放器
            if (position == videoHelper.getPlayingPosition() && videoHelper.isPlaying()) {
                return false;
            }
            View view = layoutManager.findViewByPosition(position);
            if (view != null) {
                // The video slot's tag is expected to carry the TieziImage for that row.
                FrameLayout videoContainer = (FrameLayout) view.findViewById(R.id.fl_slot_video);
                Object obj = (videoContainer != null ? videoContainer.getTag() : null);
                if (obj instanceof TieziImage) {
                    TieziImage videoObj = (TieziImage) obj;
                    // videoFlag is true whenever the tag has a non-empty URL, even when nothing
                    // starts because Wi-Fi is off. Callers read true as "this item has a video"
                    // and skip the next item.
                    if (!TextUtils.isEmpty(videoObj.videoUrl)){
                        videoFlag = true;
                    }
                    // Playback is started only while Wi-Fi is active.
                    if (videoHelper != null && NetworkUtils3.isWifiActive(getContext()) && videoFlag) {
                        TieziVideoHelper.VideoEvent videoPlayEvent = new TieziVideoHelper.VideoEvent();
                        videoPlayEvent.normalScreenContainer = videoContainer;
                        videoPlayEvent.videoUrl = videoObj.videoUrl;
                        videoPlayEvent.isPlay = true;
                        videoPlayEvent.showId = videoObj.showId;
                        videoPlayEvent.playingPosition = position;
                        videoPlayEvent.coverImage = view.findViewById(R.id.fl_image);
                        videoHelper.onVideoPlay(videoPlayEvent);
                    }
                }
            }
        }
        return videoFlag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
