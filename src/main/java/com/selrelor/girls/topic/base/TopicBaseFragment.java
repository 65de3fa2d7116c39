/*
 * Base fragment for a paged list screen with a filter-tag row, a progress overlay and an
 * empty-state view. initViews binds the layout and a scroll listener, initData creates the
 * presenter, and setFilterTags draws the tags and sends the first list request. The presenter
 * answers through notifyCount, notifyList and noData. onLoadMore and tag clicks request again,
 * reading page, hasMore and the shared requestParams map that holds tag_id, sort and category_tag.
 * Scroll state goes to the TopicNotifier as codes 102 and 103 and is also exposed through the
 * getters.
 */
package com.selrelor.girls.topic.base;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.girls.R;
import com.selrelor.girls.base.GirlsBaseFragment;
import com.selrelor.girls.base.IGirlsAdapter;
import com.selrelor.girls.topic.TopicNotifier;
import com.selrelor.girls.topic.adapter.TopicsAdapter;
import com.selrelor.girls.view.ErrorEmptyView;
import com.selrelor.girls.view.filtertag.FilterTag;
import com.selrelor.girls.view.filtertag.FilterTagView;
import com.selrelor.girls.view.filtertag.FilterTagViewHolder;
import com.selrelor.uiwidget.LoadMoreRecyclerView;
import com.selrelor.uiwidget.ProgressView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public abstract class TopicBaseFragment<P extends TopicBasePresenter, D extends IParser> extends GirlsBaseFragment implements View.OnClickListener, ITopicBaseFragmentView<D>, LoadMoreRecyclerView.LoadMoreListener {

    protected FlexboxLayout fxl_tags;
    protected LoadMoreRecyclerView rl_list;
    protected NestedScrollView nsv_nodata_container;
    protected FrameLayout fl_progress_container;
    protected P presenter;

    protected IGirlsAdapter adapterMethods;
    protected RecyclerView.Adapter adapter;
    protected List<FilterTag> tags;

    protected final String PAGE_TOPIC = "topic";
    protected final String PAGE_PRODUCT = "product";

    /**
     * One-based page index that the presenter reads through getPage; it is reset to 1 in initData
     * and on tag clicks, and incremented in onLoadMore.
     */
    protected int page = 1;
    protected boolean hasMore = true;
    /**
     * Passed by reference to presenter.getListData, so each key set here stays in every later
     * request until it is overwritten.
     */
    protected Map<String, String> requestParams = new HashMap<>();

    private FilterTagViewHolder filterTagViewHolder;
    protected TopicNotifier notifier;

    protected boolean showGoTop = false;
    protected boolean showItemNum = false;

    protected String sub_screen;

    protected int pageCount = 0;
    protected int pageNumber = 0;
    protected int rowCount = 0;
    /**
     * Defaults to 20 until notifyCount supplies a value; the scroll listener divides by it to work
     * out pageNumber.
     */
    protected int rowsPerPage = 20;


    @Override
    public final int layoutId() {
        return R.layout.gb_fragment_topic;
    }

    @Override
    public void initViews() {
        super.initViews();
        fxl_tags = (FlexboxLayout) findView(R.id.fxl_tags);
        rl_list = (LoadMoreRecyclerView) findView(R.id.rl_list);
        nsv_nodata_container = (NestedScrollView) findView(R.id.nsv_nodata_container);
        // Registering a click listener makes these containers clickable, so taps on them go to
        // onClick, which does nothing for either id, instead of reaching views underneath.
        nsv_nodata_container.setOnClickListener(this);
        fl_progress_container = (FrameLayout) findView(R.id.fl_progress_container);
        fl_progress_container.setOnClickListener(this);

        // The spinner is started once here; after that, showProgress and closeProgress only toggle
        // the container's visibility.
        ProgressView progressDialog = new ProgressView(getContext());
        fl_progress_container.addView(progressDialog);
        progressDialog.showProgress();
        fl_progress_container.setVisibility(View.GONE);

        rl_list.setLayoutManager(new LinearLayoutManager(getContext()));

        filterTagViewHolder = new FilterTagViewHolder(fxl_tags);

        rl_list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (notifier != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            // 显示
                            if (!showItemNum) {
                                showItemNum = true;
                                if (showGoTop) {
                                    notifier.notice(102);
                                }
                            }

                            // Converts the zero-based index into the number of rows up to the last
                            // visible one, then rounds up to the page it falls on. Index 24 with
                            // 20 rows per page gives 25/20 = 1 with remainder 5, so page 2; index
                            // 19 gives exactly page 1. With nothing visible the index is -1, which
                            // gives page 0.
                            lastItemPosition = lastItemPosition + 1;

                            int pn = lastItemPosition / rowsPerPage;
                            if (lastItemPosition % rowsPerPage != 0) {
                                pn++;
                            }
                            // The notifier is pinged only when the page number changes, and only
                            // while showGoTop is on.
                            if (pageNumber != pn) {
                                pageNumber = pn;
                                if (showGoTop) {
                                    notifier.notice(102);
                                }
                            }
                        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // 消失
                            if (showItemNum) {
                                showItemNum = false;
                                if (showGoTop) {
                                    notifier.notice(102);
                                }
                            }
                        }
                    }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (notifier != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Cast without a check, relying on the LinearLayoutManager set in initViews.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // Runs on every scroll callback, so notice(102) or notice(103) is sent again
                    // and again, not only on a change; a first visible index above 3 turns
                    // showGoTop on.
                    if (firstItemPosition > 3) {
                        notifier.notice(102);
                        showGoTop = true;
                    } else {
                        notifier.notice(103);
                        showGoTop = false;
                    }
                }
            }


        });

    }

    protected abstract RecyclerView.Adapter getAdapter();

    @Override
    public void initData() {
        super.initData();
        // Every data setup starts again from page 1. The presenter is created here, so
        // setFilterTags, onLoadMore and tag clicks need initData to have run first.
        page = 1;
        rl_list.setLoadMoreListener(this);
        presenter = getPresenter();
    }

    @Override
    public void notifyCount(int pageCountly, int pageNum, int rowCountly, int rowPerPage) {
        pageCount = pageCountly;
        pageNumber = pageNum;
        rowCount = rowCountly;
        rowsPerPage = rowPerPage;
    }

    @Override
    public void notifyList(List<D> data, List<String> topics, boolean isFirst, boolean hasMore) {
        this.hasMore = hasMore;

        nsv_nodata_container.setVisibility(View.GONE);

        // The adapter is created on the first result. getAdapter must return an object that
        // implements IGirlsAdapter, or the cast below throws.
        if (adapter == null) {
            adapter = getAdapter();
            rl_list.setAdapter(adapter);
            adapterMethods = (IGirlsAdapter) adapter;
        }
        // Set before setData or addData so that the refresh they trigger binds the footer with the
        // new flag.
        adapterMethods.setHasMore(hasMore);

        // 获取说说列表的时候，需要获取说说中的话题 id 列表
        if (adapter instanceof TopicsAdapter) {
            ((TopicsAdapter) adapter).setItemIdList(topics);
        }

        // A first page replaces the list and jumps to the top; later pages are appended.
        if (isFirst) {
            adapterMethods.setData(data);
            rl_list.scrollToPosition(0);
        } else {
            adapterMethods.addData(data);
        }

        // Tells the list whether further load-more callbacks should fire.
        rl_list.notifyMoreFinish(hasMore);
    }

    protected abstract P getPresenter();

    public void setNotifier(TopicNotifier topicNotifier) {
        notifier = topicNotifier;
    }

    @Override
    public void setFilterTags(List<FilterTag> data) {
        tags = data;


        // 标签曝光事件
        if (data != null && data.size() > 0) {
            // One map is reused for every tag, with hotword and tag_id overwritten before each
            // event.
            Map<String, String> params = new HashMap<>();
            params.put("sub_screen", sub_screen);
            for (FilterTag tag : data) {
                if (tag != null) {
                    params.put("hotword", tag.name);
                    params.put("tag_id", tag.id);
                    StatisticsHelper.onEvent("view_comment_hotword", params, getContext());
                }
            }
        }

        // The tag row is the screen width less 23dp wide and is limited to two lines.
        int screenWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(23f);
        filterTagViewHolder.setLimitRow(2, screenWidth);
        filterTagViewHolder.initData(false, data);
        filterTagViewHolder.setFilterTagClickListener(new FilterTagViewHolder.FilterTagClickListener() {
            @Override
            public void onClick() {
                // A tag click restarts at page 1 with the selected tag id as category_tag before
                // requesting.
                String categoryTag = filterTagViewHolder.getSelectTagId();
                page = 1;
                requestParams.put("category_tag", categoryTag);
                presenter.getListData(requestParams);

                // 标签点击事件
                Map<String, String> params = new HashMap<>();
                FilterTag tag = filterTagViewHolder.getSelectTag();
                params.put("sub_screen", sub_screen);
                if (tag != null) {
                    params.put("hotword", tag.name);
                    params.put("tag_id", tag.id);
                }

                StatisticsHelper.onEvent("click_comment_hotword", params, getContext());
            }
        });


        // The first tag marked isSelect sets category_tag; when none is marked, the map keeps
        // whatever category_tag it held before.
        if (data != null && data.size() > 0) {
            for (FilterTag tag : data) {
                if (tag.isSelect) {
                    String categoryTag = tag.id;
                    requestParams.put("category_tag", categoryTag);
                    break;
                }
            }
        }

        // Every call sends a list request, including with null or empty tags, so this is the call
        // that starts loading.
        presenter.getListData(requestParams);

    }

    public void setTopicId(String pamams) {
        // Written straight into requestParams, so it applies to every request made afterwards.
        requestParams.put("tag_id", pamams);
    }

    public void setSort(String pamams) {
        requestParams.put("sort", pamams);
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void noData() {
        // The empty view is rebuilt on each call. Its retry button sends the current requestParams
        // again with page unchanged.
        nsv_nodata_container.removeAllViews();
        nsv_nodata_container.setVisibility(View.VISIBLE);

        View nodata_view = new ErrorEmptyView(getContext()).setButtonClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                presenter.getListData(requestParams);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }).setTipText("小美走丢了，请稍后重试。。。").getView();
        nsv_nodata_container.addView(nodata_view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }


    @Override
    public final void showProgress() {
        // The null check ignores calls made before initViews has bound the container.
        if (fl_progress_container != null) {
            fl_progress_container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void closeProgress() {
        if (fl_progress_container != null) {
            fl_progress_container.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.nsv_nodata_container:
                break;
            case R.id.fl_progress_container:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onLoadMore() {
        // page is incremented before the request because the presenter reads it through getPage;
        // after page 1, a load-more asks for page 2. Nothing happens once hasMore is false.
        if (hasMore) {
            page++;
            presenter.getListData(requestParams);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends a tag exposure event again for each tag view currently shown whenever the fragment
        // resumes; views without a tag send nothing.
        if (filterTagViewHolder != null) {
            List<FilterTagView> ftvs = filterTagViewHolder.getFilterTagViews();
            if (ftvs != null && ftvs.size() > 0) {
                for (FilterTagView ftv : ftvs) {
                    if (ftv != null) {
                        FilterTag tag = ftv.getFilterTag();

                        // 标签曝光事件
                        Map<String, String> params = new HashMap<>();
                        params.put("sub_screen", sub_screen);
                        if (tag != null) {
                            params.put("hotword", tag.name);
                            params.put("tag_id", tag.id);

                            StatisticsHelper.onEvent("view_comment_hotword", params, getContext());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void goTop() {
        if (rl_list != null) {
            rl_list.scrollToPosition(0);
        }
    }

    public boolean isShowItemNum() {
        return showItemNum;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getRowsPerPage() {
        return rowsPerPage;
    }

    public boolean isShowGoTop() {
        return showGoTop;
    }
}
