/*
 * Shows two scrollable post lists, one for followed posts and one for all posts, and auto-plays
 * the video of the item that settles near the top of whichever list currentPage selects. A single
 * scroll listener serves both lists. It turns pull-to-refresh on only when the first item sits
 * exactly at the top. When scrolling stops, it picks an item and hands its video to videoHelper,
 * but only on Wi-Fi. Lifecycle callbacks are forwarded to videoHelper so playback follows the
 * fragment's start, resume, pause and destroy.
 */
package com.selrelor.tiezi.fragment.feed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.mvp.selrelor.BaseFragment2;
import com.jm.android.selrelor.baselib.mvp.selrelor.RefreshView;
import com.jm.android.selrelor.baselib.tools.AppUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.selrelor.addcart.action.IAddAnim;
import com.selrelor.tiezi.R;
import com.selrelor.tiezi.data.Tiezi;
import com.selrelor.tiezi.data.TieziImage;
import com.selrelor.tiezi.util.TieziVideoHelper;
import com.selrelor.uiwidget.FloatTabBar;
import com.selrelor.uiwidget.LoadMoreRecyclerView;
import com.selrelor.uiwidget.layoutmanager.JMLinearDecoration;
import com.selrelor.uiwidget.layoutmanager.JMLinearLayoutManager;

import java.util.List;

/**
 * 信息流
 */

public class FeedFragment extends BaseFragment2<FeedPresenter> implements RefreshView, IAddAnim, FeedView, LoadMoreRecyclerView.LoadMoreListener {

    public final String TAG = "FeedFragment";
    public final String TAG2 = "#SSL";
    private LoadMoreRecyclerView listViewTiezi;     //帖子列表view
    private LoadMoreRecyclerView listViewAtten;     //关注列表view
    private LoadMoreRecyclerView currentList;
    private FloatTabBar vFloatView;
    /**
     * Starts at 0, which equals FeedView.ATTENTION, and changes only through switchPage().
     */
    private int currentPage;                        //当前那个窗口，0：关注  1：全部
    /**
     * Position last handed to videoHelper; together with isPlaying() it stops a restart of the
     * item that is already playing.
     */
    private int playingPosition;                    // 正在播放的点
    private TieziVideoHelper videoHelper;

    private JMLinearLayoutManager tieziManager;
    private JMLinearLayoutManager attentionManager;

    @Override
    protected int layoutID() {
        return R.layout.tz_fragment_feed;
    }

    @Override
    protected FeedPresenter getPresenter() {
        // The presenter is created on first use, before delegating to super.
        if (presenter == null) {
            presenter = new FeedPresenter();
        }
        return super.getPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        vFloatView = (FloatTabBar) findViewById(R.id.ftb_view);
        listViewTiezi = (LoadMoreRecyclerView) findViewById(R.id.lrv_tiezi);
        // Each list keeps its own layout manager so currentManager() can return the one for the
        // page on screen; both use the same 8dp light-grey divider.
        tieziManager = new JMLinearLayoutManager(getContext());
        listViewTiezi.setLayoutManager(tieziManager);
        listViewTiezi.addItemDecoration(new JMLinearDecoration(0, AppUtils.parseColor("#eeeeee"), ViewUtils.dpToPx(8.0F)));
        listViewAtten = (LoadMoreRecyclerView) findViewById(R.id.lrv_attention);
        attentionManager = new JMLinearLayoutManager(getContext());
        listViewAtten.setLayoutManager(attentionManager);
        listViewAtten.addItemDecoration(new JMLinearDecoration(0, AppUtils.parseColor("#eeeeee"), ViewUtils.dpToPx(8.0F)));
        // Must run after both lists are found, since it attaches listeners to each.
        bindListener();
    }

    private JMLinearLayoutManager currentManager() {
        // Any page value other than TIEZI, including the default 0, selects the attention list's
        // manager.
        return currentPage == FeedView.TIEZI ? tieziManager : attentionManager;
    }

    /**
     * One listener instance is shared by both lists, so its behaviour depends only on
     * currentManager().
     */
    private void bindListener() {
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Auto-play is evaluated only when scrolling comes to rest, not on every
                    // scroll frame.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        matchItemPosition(currentManager());
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    JMLinearLayoutManager currentManager = currentManager();
                    if (currentManager != null) {
                        // findViewByPosition(0) returns null once the first item is scrolled off
                        // screen, so the list counts as at the top only when item 0 is laid out
                        // with a y of exactly 0.
                        View view = currentManager.findViewByPosition(0);
                        if (view != null && view.getY() == 0) {
                            isTop = true;
                            enableRefresh(true);
                        } else {
                            isTop = false;
                            enableRefresh(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The fragment is the load-more listener for both lists, so onLoadMore() cannot tell them
        // apart except through currentPage.
        listViewTiezi.setLoadMoreListener(this);
        listViewTiezi.addOnScrollListener(scrollListener);
        listViewAtten.setLoadMoreListener(this);
        listViewAtten.addOnScrollListener(scrollListener);
    }

    /**
     * Chooses the first visible item if at most a third of its height is scrolled above the list,
     * otherwise the item after it when one exists. Any exception is caught and printed, so a
     * failure here never interrupts scrolling.
     */
    private void matchItemPosition(JMLinearLayoutManager layoutManager) {
        try {
            layoutManager.findLastVisibleItemPosition();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            View viewHolder = layoutManager.findViewByPosition(firstVisibleItemPosition);
            if (viewHolder == null) {
                return;
            }
            int measuredHeight = viewHolder.getHeight();
            int itemCount = layoutManager.getItemCount();
            int top = viewHolder.getTop();
            int abs = Math.abs(top);
            // Example: with a height of 600 the limit is 600/3 = 200. A top of -150 plays the
            // first visible item, while a top of -300 moves on to the next item.
            if (abs <= (measuredHeight / 3)) {
                playItem(layoutManager, firstVisibleItemPosition, itemCount);
            } else if (firstVisibleItemPosition + 1 < itemCount) {
                playItem(layoutManager, firstVisibleItemPosition + 1, itemCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts video playback for currentItem and returns whether that item has a video URL. It
     * returns false early when there is no helper, when the same item is already playing, when the
     * item has no laid-out view, or when its data is missing.
     */
    private boolean playItem(JMLinearLayoutManager layoutManager, int currentItem, int itemCount) {
        if (videoHelper == null) {
            return false;
        }
        if (currentItem == playingPosition && videoHelper.isPlaying()) {
            return false;
        }
        View viewHolder = null;
        // Walks every position and shows the fl_image view of every other laid-out item again if
        // it is hidden; it also captures the target item's view.
        for (int i = 0; i < itemCount; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view != null) {
                View scrollImageLayout = view.findViewById(R.id.fl_image);
                if (scrollImageLayout != null && scrollImageLayout.getVisibility() != View.VISIBLE && currentItem != i) {
                    scrollImageLayout.setVisibility(View.VISIBLE);
                }
            }
            if (i == currentItem) {
                viewHolder = view;
            }
        }
        if (viewHolder == null) {
            return false;
        }
        FrameLayout videoContainer = (FrameLayout) viewHolder.findViewById(R.id.fl_slot_video);
        TextView tvUserName = (TextView) viewHolder.findViewById(R.id.tv_user_name);
        Object object = null;
        if (videoContainer != null) {
            object = videoContainer.getTag();
        }
        // The item's data is read from the tag of its fl_slot_video container; an item whose tag
        // is not a TieziImage cannot be played.
        if (!(object instanceof TieziImage)) {
            return false;
        }
        TieziImage imgBean = (TieziImage) object;
        boolean canPlay = false;
        if (!TextUtils.isEmpty(imgBean.videoUrl)) {
            canPlay = true;
        }
        // Playback starts only on Wi-Fi. The fl_image view is passed as the cover image, and
        // playingPosition is updated only when playback is actually requested.
        if (videoHelper != null && NetworkUtils3.isWifiActive(getContext()) && canPlay) {
            playingPosition = currentItem;
            TieziVideoHelper.VideoEvent videoEvent = new TieziVideoHelper.VideoEvent();
            videoEvent.normalScreenContainer = videoContainer;
            videoEvent.videoUrl = imgBean.videoUrl;
            videoEvent.isPlay = true;
            videoEvent.showId = imgBean.showId;
            videoEvent.coverImage = viewHolder.findViewById(R.id.fl_image);
            videoHelper.onVideoPlay(videoEvent);
        }
        // The result reflects only whether a video URL exists, so it can be true off Wi-Fi even
        // though nothing started.
        return canPlay;
    }

    @Override
    public View endView() {
        // Exposes the floating tab bar as the end view for the IAddAnim contract.
        return vFloatView;
    }

    @Override
    public int getPage() {
        return currentPage;
    }

    @Override
    public void switchPage(int page) {
        // Only records the page; it neither scrolls nor requests data.
        this.currentPage = page;
    }

    @Override
    public void notifyTiezi(List<Tiezi> tiezis, boolean isLoadMore) {

    }

    @Override
    public void notifyAttention(List<Tiezi> attentions, boolean isLoadMore) {

    }

    @Override
    public void requestTieziFail() {

    }

    @Override
    public void requestAttentionFail() {

    }

    @Override
    public void enableRefresh(boolean refresh) {

    }

    @Override
    public void setRefreshing(boolean refresh) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Starts true and is then kept equal to the value the scroll listener passes to
     * enableRefresh().
     */
    private boolean isTop = true;   //是否到顶部

    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle call is forwarded only when a video helper exists.
        if (videoHelper != null) {
            videoHelper.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoHelper != null) {
            videoHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoHelper != null) {
            videoHelper.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoHelper != null) {
            videoHelper.onDestroy();
        }
    }
}
