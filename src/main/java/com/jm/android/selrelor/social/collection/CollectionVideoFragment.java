/*
 * Shows a two-column staggered grid holding either praised posts (type 3) or the user's short
 * videos (type 4), picked once from the "type" argument. loadData asks SocialBlogController for a
 * page, passing the previous response's max as the mark when loading more. Paged results are read
 * from the public praiseRsp and videoRsp fields. Messages posted to handler decide whether to bind
 * that data or only refresh the empty view. Scrolling to the end triggers load-more, and
 * pull-to-refresh reloads the first page. onPause saves the first visible position, which is
 * restored when the tab's adapter is first created.
 */
package com.jm.android.selrelor.social.collection;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.mvp.selrelor.BaseFragment2;
import com.jm.android.selrelor.social.adapter.HeaderRecyclerAdapter;
import com.jm.android.selrelor.social.adapter.OwnerCommonBlogAdapter;
import com.jm.android.selrelor.social.adapter.OwnerVideoBlogAdapter;
import com.jm.android.selrelor.social.bean.CommonBlogListRsp;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.controller.SocialBlogController;
import com.jm.android.selrelor.social.toast.PraiseToast;
import com.jm.android.selrelor.social.views.StaggeredGridSpacingDecoration;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.HttpCookieManager;

import java.util.List;

/**
 * 点过的赞 / 短视频 瀑布流列表
 */
public class CollectionVideoFragment extends BaseFragment2 {

    // 标题文本
    private TextView titleText;
    private LinearLayout emptyLayout; // 空布局
    private ImageView emptyActionView; // 空布局图片
    private TextView emptyTextView; // 空布局文本
    private String logTag = CollectionVideoFragment.class.getSimpleName();
    /**
     * Size of the latest page bound for each tab, not a running total. They stay -1 until the
     * first bind, and are compared with pageSize to decide whether another page may exist.
     */
    public int praiseCount = -1, videoCount = -1;
    /**
     * Saved in onPause for the current tab. They are only applied when the matching adapter is
     * first created in bindPraiseData or bindVideoData.
     */
    public int praiseScrollPosition, videoScrollPosition;
    /**
     * While set, onScrolled will not request another page. The handler also only binds data for a
     * tab whose flag is set. Each bind clears its flag, and so do handler cases 8/9 and 26/27.
     */
    public boolean praiseLoading, videoLoading;
    /**
     * loadMore makes loadData send the last response's max as the mark. It is cleared by refresh
     * and after the current tab binds. needReload is only cleared here, after a bind while
     * keepScroll is set.
     */
    public boolean loadMore, needReload;
    /**
     * A page of exactly 12 items means more may follow. A smaller count lets updateEmptyView
     * consider showing the empty layout.
     */
    public int pageSize = 12;
    // 当前列表类型：3 点过的赞，4 短视频
    public int currentType = 3;
    // 是否首次加载
    public boolean firstLoad = true;
    public boolean keepScroll;
    /**
     * Latest response per tab. shows is the item list, and max is reused both as the next paging
     * mark and as the adapter's source tag.
     */
    public CommonBlogListRsp praiseRsp, videoRsp;
    // 数据是否加载完成
    public boolean dataLoaded;
    public int tabIndex;
    public RecyclerView recyclerView;
    /**
     * Created lazily on the first successful bind for each tab, so getAdapter returns null until
     * then.
     */
    private OwnerVideoBlogAdapter praiseAdapter, videoAdapter;
    private SwipeRefreshLayout refreshLayout; // 下拉刷新
    /**
     * A "type" argument equal to "normal" selects the video tab. Any other value, or none, selects
     * the praise tab.
     */
    private final String userIdKey = "userid", typeKey = "type";
    public SocialBlogController controller;
    public String userId; // 用户id
    /**
     * The callback delegates to handleMessage2. That method returns false, so the Handler's own
     * handleMessage still runs afterwards.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return handleMessage2(msg);
        }
    });

    /**
     * Cases 7 and 25 bind praise or video data, but only while that tab is loading. Cases 8/9 and
     * 26/27 only refresh the empty view and end loading for their tab. Other codes are ignored.
     */
    private boolean handleMessage2(Message msg) {
        switch (msg.what) {
            case 7:
                if (praiseLoading) {
                    onLoadComplete(3);
                }
                break;
            case 8:
            case 9:
                // Uses currentType rather than the message's own tab, so a praise message
                // refreshes whichever tab is on screen.
                updateEmptyView(currentType);
                praiseLoading = false;
                break;
            case 25:
                if (videoLoading) {
                    onLoadComplete(4);
                }
                break;
            case 26:
            case 27:
                updateEmptyView(currentType);
                videoLoading = false;
                break;
        }
        return false;
    }

    @Override
    protected int layoutID() {
        return R.layout.fragment_collection_video;
    }

    @Override
    protected void initView() {
        // loadData calls into controller, so it must be assigned before initData triggers the
        // first load.
        controller = new SocialBlogController(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_data_list);
        titleText = (TextView) findView(R.id.tv_title_bar_content);
        emptyLayout = (LinearLayout) findViewById(R.id.linear_owner_empty);
        emptyActionView = (ImageView) findViewById(R.id.iv_owner_empty_action);
        emptyTextView = (TextView) findViewById(R.id.tv_owner_empty_txt);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.coll_video_swipeRefresh);
        findViewById(R.id.tv_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        // With no "userid" argument, the logged-in user's uid from SocialEntryManager is used.
        // updateEmptyView compares this value to choose between own-profile and other-user texts.
        userId = getArguments().getString("userid");
        String title = getArguments().getString("title");
        if(TextUtils.isEmpty(userId)){
            userId = SocialEntryManager.getInstance().getUserInfo(getContext()).uid;
        }
        // Both branches set the title the same way, and an empty or missing title becomes "". Only
        // currentType differs.
        if (TextUtils.equals(getArguments().getString(typeKey), "normal")){
            currentType = 4;
            titleText.setText(TextUtils.isEmpty(title) ? "" : title);
        } else {
            currentType = 3;
            titleText.setText(TextUtils.isEmpty(title) ? "" : title);
        }

        // Uses two vertical columns. GAP_HANDLING_NONE stops the manager from moving items between
        // columns on its own. The scroll listener instead calls invalidateSpanAssignments when the
        // scroll state changes.
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        lm.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(lm);
        recyclerView.addItemDecoration(new StaggeredGridSpacingDecoration(false));
        initListeners();
        loadData();
    }

    private void initListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                //保证瀑布流滚动时候position不变
                    layoutManager.invalidateSpanAssignments();
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // 判断是否最后一条，如果是加载更多
                boolean last = false;
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    int[] lastItems = layoutManager.findLastVisibleItemPositions(null);
                    for (int i = 0; i < lastItems.length; i++) {
                        if (lastItems[i] == layoutManager.getItemCount() - 1) {
                            last = true;
                            break;
                        }
                    }
                } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastItem = layoutManager.findLastVisibleItemPosition();
                    last = lastItem == recyclerView.getLayoutManager().getItemCount() - 1;
                }
                // Requests the next page only when the last page was full and no load is running.
                // A last page of 12 items continues; a last page of 7 stops, because 7 != 12.
                if (last && recyclerView.getLayoutManager().getItemCount() > 0
                        && getCount(currentType) == pageSize
                        && !isLoading(currentType)) {
                    loadMore = true;
                    loadData();
                }
            }
        });
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Clearing loadMore makes loadData send a null mark, so the first page is requested again.
     */
    public void refresh() {
        loadMore = false;
        loadData();
    }


    @Override
    protected void onFragmentBrowser() {
        super.onFragmentBrowser();
        Statistics.trackEvent(getContext(), "cm_page_user");
        // The page-enter event is only tracked when the launching intent carries "key_from_where".
        // It is tagged with the shown userId.
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra("key_from_where")) {
            Statistics.trackPageEnterWithAbTest("c_page_user_center", intent.getStringExtra("key_from_where"), "", "",
                    System.currentTimeMillis(), "uid=" + userId, intent.getStringExtra(SocialConstants.fromPageAttributeKey));
        }
    }

    /**
     * Returns null for types other than 3 and 4, or before that tab has bound any data.
     */
    public HeaderRecyclerAdapter getAdapter(int type) {
        HeaderRecyclerAdapter adapter = null;
        switch (type) {
            case 3:
                adapter = praiseAdapter;
                break;
            case 4:
                adapter = videoAdapter;
                break;
            default:
                break;
        }
        return adapter;
    }

    /**
     * Returns 0 for unknown types, and -1 for a known tab that has not bound yet.
     */
    public int getCount(int type) {
        int size = 0;
        switch (type) {
            case 3:
                size = praiseCount;
                break;
            case 4:
                size = videoCount;
                break;
        }
        return size;
    }

    public boolean isLoading(int type) {
        boolean loading = false;
        switch (type) {
            case 3:
                loading = praiseLoading;
                break;
            case 4:
                loading = videoLoading;
                break;
        }
        return loading;
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Stays false until a bind method succeeds for a response with non-null shows.
        dataLoaded = false;
        String mark = null;
        switch (currentType) {
            case 3:
                // On load-more after a response whose shows was null, the break skips the request
                // entirely. Otherwise mark stays null, meaning the first page, unless loading more
                // from an existing response.
                if (loadMore && praiseRsp != null) {
                    if (praiseRsp.shows == null) {
                        break;
                    }
                    mark = praiseRsp.max;
                }
                controller.loadBlogList(mark);
                break;
            case 4:
                if (loadMore && videoRsp != null) {
                    if (videoRsp.shows == null) {
                        break;
                    }
                    mark = videoRsp.max;
                }
                controller.loadUserBlogs(mark);
                break;
        }
    }

    /**
     * Binds the given tab and then always stops the pull-to-refresh spinner, even if binding found
     * no shows.
     */
    public void onLoadComplete(int type) {
        switch (type) {
            case 3:
                bindPraiseData();
                break;
            case 4:
                bindVideoData();
                break;
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void bindPraiseData() {
        // Expects praiseRsp to be set; only its shows list is checked. If shows is null, nothing
        // changes, including praiseLoading.
        if (praiseRsp.shows != null) {
            praiseCount = praiseRsp.shows.size();
            List<SocialOwnerBlog> datas = praiseRsp.shows;
            // The first bind creates the adapter and its praise listener. It swaps the adapter
            // into the list only if the praise tab is on screen, so a bind for the hidden tab does
            // not replace the visible list.
            if (praiseAdapter == null) {
                praiseAdapter = new OwnerVideoBlogAdapter(getContext(), null, 3, userId);
                praiseAdapter.setFrom("c_page_user_center");
                praiseAdapter.setType("3");

                praiseAdapter.setPraiseListener(new OwnerCommonBlogAdapter.PraiseListener() {
                    @Override
                    public void onPraise(int position, ImageView ivPraise, TextView tvPraise) {
                        controller.togglePraise(3, position, ivPraise, tvPraise);
                    }

                    @Override
                    public void onUnpraise(int position, ImageView ivPraise, TextView tvPraise) {
                        controller.toggleFollow(3, position, ivPraise, tvPraise);
                    }
                });


                if (currentType == 3) {
                    recyclerView.swapAdapter(praiseAdapter, false);
                    praiseAdapter.replaceData(datas);
                    // Notifies the range starting at adapter position 1 for the size of the new
                    // page.
                    praiseAdapter.notifyItemRangeChanged(1, datas.size());
                    if (praiseScrollPosition > 0) {
                        int selection = praiseScrollPosition;
                        // A saved position past the last index falls back to the top. For example,
                        // a saved 30 with 13 items gives 30 > 12, so the list scrolls to 0.
                        if (praiseScrollPosition > praiseAdapter.getItemCount() - 1) {
                            selection = 0;
                        }
                        recyclerView.getLayoutManager().scrollToPosition(selection);
                    }
                }
                Statistics.trackEvent(getContext(), "cm_click_tab_user_praise");
            } else {
                if (currentType == 3) {
                    // Later binds pass true on refresh and false on load-more, and only when the
                    // praise tab is on screen.
                    praiseAdapter.updateData(datas,!loadMore);
                }
            }

            praiseAdapter.setSourceTag(praiseRsp.max);
            // Empty-view updates and the loadMore/firstLoad resets only happen for the visible
            // tab. dataLoaded and the loading flag are updated either way.
            if (currentType == 3) {
                updateEmptyView(3);
                loadMore = false;
                firstLoad = false;
            }
            dataLoaded = true;
            if (keepScroll) {
                needReload = false;
            }
            praiseLoading = false;
        }
    }

    /**
     * 同步两个列表中的点赞状态
     */
    public void updatePraise(boolean isPraise,int sourceId){
        if(videoAdapter != null){
            videoAdapter.updatePraise(isPraise,sourceId);
        }
        if(praiseAdapter != null){
            praiseAdapter.updatePraise(isPraise,sourceId);
        }
    }


    /**
     * Mirrors bindPraiseData, but also tolerates a null videoRsp. It calls updateData on later
     * binds even when the video tab is not on screen.
     */
    public void bindVideoData() {
        if (videoRsp != null && videoRsp.shows != null) {
            videoCount = videoRsp.shows.size();
            List<SocialOwnerBlog> datas = videoRsp.shows;
            if (videoAdapter == null) {
                videoAdapter = new OwnerVideoBlogAdapter(getContext(), null, 4, userId);
                videoAdapter.setFrom("c_page_user_center");
                videoAdapter.setType("4");

                videoAdapter.setPraiseListener(new OwnerCommonBlogAdapter.PraiseListener() {
                    @Override
                    public void onPraise(int position, ImageView ivPraise, TextView tvPraise) {
                        controller.togglePraise(4, position, ivPraise, tvPraise);
                    }

                    @Override
                    public void onUnpraise(int position, ImageView ivPraise, TextView tvPraise) {
                        controller.toggleFollow(4, position, ivPraise, tvPraise);
                    }
                });


                if (currentType == 4) {
                    recyclerView.swapAdapter(videoAdapter, false);
                    videoAdapter.replaceData(datas);
                    videoAdapter.notifyItemRangeChanged(1, datas.size());
                    if (videoScrollPosition > 0) {
                        int selection = videoScrollPosition;
                        if (videoScrollPosition > videoAdapter.getItemCount() - 1) {
                            selection = 0;
                        }
                        recyclerView.getLayoutManager().scrollToPosition(selection);
                    }
                }
                // Tracks the same event name as the praise tab when the video adapter is first
                // created.
                Statistics.trackEvent(getContext(), "cm_click_tab_user_praise");
            } else {
                videoAdapter.updateData(datas,!loadMore);
            }

            videoAdapter.setSourceTag(videoRsp.max);
            if (currentType == 4) {
                updateEmptyView(4);
                loadMore = false;
                firstLoad = false;
            }
            dataLoaded = true;
            if (keepScroll) {
                needReload = false;
            }
            videoLoading = false;
        }
    }

    /**
     * 更新空布局
     */
    public void updateEmptyView(int type) {
        // The empty layout only shows when the last page was short and the tab has no items. For
        // example, a count of -1 before any bind, with no adapter, shows it. A full page of 12
        // always hides it.
        if (getCount(type) < pageSize) {
            if (getAdapter(type) != null && !getAdapter(type).isEmpty()) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                // Viewing one's own list is detected by comparing the cookie uid with userId,
                // which switches between the first-person and third-person texts.
                String currentUid = HttpCookieManager.getUid(getContext());
                switch (type) {
                    case 3:
                        if (TextUtils.equals(currentUid, userId)) {
                            emptyTextView.setText("我挥一挥衣袖，不带走一片草原");
                        } else {
                            emptyTextView.setText("傲娇的TA，还没有爱过噢~");
                        }
                        emptyActionView.setImageResource(R.drawable.img_praise_empty);
                        break;
                    case 4:
                        if (TextUtils.equals(currentUid, userId)) {
                            emptyTextView.setText("您还没有发布过短视频哦~");
                        } else {
                            emptyTextView.setText("TA还没有发布过短视频哦~");
                        }
                        emptyActionView.setImageResource(R.drawable.im_video_empty);
                        break;
                }
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else { // 数量达到pageSize，直接隐藏
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True only when the given handler exists and the fragment's activity is attached and not
     * finishing.
     */
    public boolean isActivityAlive(Handler mThreadHandler) {
        return (mThreadHandler != null) && (getActivity() != null) && !getActivity().isFinishing();
    }


    /**
     * 点赞，取消点赞都调用
     *
     * @param isPraise 1表示点过赞，其他表示没有点过赞
     */
    public void updatePraiseView(int type, int position, int copper, int isPraise, ImageView ivPraise, TextView tvNum) {
        // The view's tag holds the adapter position it is bound to. The UI is only repainted when
        // that tag equals position, so a recycled view now showing another item is left alone.
        int tag = (int) tvNum.getTag();
        HeaderRecyclerAdapter currentAdapter = getAdapter(type);
        if (currentAdapter != null) {
            switch (type) {
                case 3:
                    if (tvNum.getTag() != null) {
                        SocialOwnerBlog blog = (SocialOwnerBlog) currentAdapter.getItem(position);
                        if (blog != null) {
                            // An unparsable praise_count leaves number at -1, so only is_praise
                            // changes. Otherwise praising "5" stores "6", and unpraising "0" keeps
                            // "0" because the count is never decremented below zero.
                            int number = -1;
                            try {
                                number = Integer.parseInt(blog.praise_count);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            blog.is_praise = "" + isPraise;
                            if (isPraise == 1) {
                                if (number >= 0) {
                                    number++;
                                }
                                // The toast uses the configured copper document text plus the
                                // amount, and only appears when copper is positive.
                                if (copper > 0) { // 只有copper大于0才显示
                                    PraiseToast.showPraiseToast(getActivity(), SocialEntryManager.getInstance().getCommonConfig().document.copper, "" + copper);
                                }
                            } else {
                                if (number >= 1) {
                                    number--;
                                }
                            }
                            if (number >= 0) {
                                blog.praise_count = "" + number;
                            }
                            String showPriaseText = blog.praise_count;
                            if (ivPraise != null && tag == position) {
                                // An empty count or "0" is shown as blank text instead of a zero.
                                if (!TextUtils.isEmpty(showPriaseText) && !showPriaseText.equals("0")) {
                                    tvNum.setText(showPriaseText + "");
                                } else {
                                    tvNum.setText("");
                                }
                                if (isPraise == 1) {
                                    ivPraise.setImageResource(R.drawable.staggered_like);
                                    tvNum.setTextColor(getResources().getColor(R.color.social_red2));
                                } else {
                                    ivPraise.setImageResource(R.drawable.staggered_dislike);
                                    tvNum.setTextColor(getResources().getColor(R.color.jumeihui3));
                                }
                            }
                        }
                    }
                    break;
                case 4:
                    // Unlike the praise tab, is_praise is stored on the item even when the text
                    // view carries no tag. The count and the UI still require the tag.
                    SocialOwnerBlog videoInfo = (SocialOwnerBlog) currentAdapter.getItem(position);
                    if (videoInfo != null) {
                        videoInfo.is_praise = "" + isPraise;
                        if (tvNum.getTag() != null) {
                            int videoPriase = -1;
                            try {
                                videoPriase = Integer.parseInt(videoInfo.praise_count);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (isPraise == 1) {
                                if (videoPriase >= 0) {
                                    videoPriase++;
                                }
                                if (copper > 0) { // 只有copper大于0才显示
                                    PraiseToast.showPraiseToast(getActivity(), SocialEntryManager.getInstance().getCommonConfig().document.copper, "" + copper);
                                }
                            } else {
                                if (videoPriase >= 1) {
                                    videoPriase--;
                                }
                            }
                            if (videoPriase >= 0) {
                                videoInfo.praise_count = "" + videoPriase;
                            }
                            String showPriaseText = videoInfo.praise_count;
                            if (ivPraise != null && tag == position) {
                                if (!TextUtils.isEmpty(showPriaseText) && !showPriaseText.equals("0")) {
                                    tvNum.setText(showPriaseText + "");
                                } else {
                                    tvNum.setText("");
                                }
                                if (isPraise == 1) {
                                    ivPraise.setImageResource(R.drawable.staggered_like);
                                    tvNum.setTextColor(getResources().getColor(R.color.social_red2));
                                } else {
                                    ivPraise.setImageResource(R.drawable.staggered_dislike);
                                    tvNum.setTextColor(getResources().getColor(R.color.jumeihui3));
                                }
                            }
                        }
                    }
                    break;
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Remembers the first visible position of the tab on screen so the next first bind of that
        // tab can scroll back to it.
        switch (currentType) {
            case 3:
                praiseScrollPosition = getFirstVisiblePosition();
                break;
            case 4:
                videoScrollPosition = getFirstVisiblePosition();
                break;
        }
    }

    /**
     * Returns the first column's first visible position for the staggered grid. It returns -1 for
     * other managers or on any exception; since -1 is not above 0, the bind methods then skip
     * restoring.
     */
    private int getFirstVisiblePosition() {
        try {
            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                return layoutManager.findFirstVisibleItemPositions(null)[0];
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager){
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                return layoutManager.findFirstVisibleItemPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    int retryCount = 0;
}
