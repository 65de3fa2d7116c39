/*
 * Shows a comment list that can be filtered by tags and loaded page by page. initData builds the
 * views and the presenter and asks for the tag list first; the presenter answers through
 * refreshFilterTag, which then requests comments for the selected tags. refreshCommentList stores
 * the server's paging values and either appends a page or replaces the list, depending on
 * isLoadingMore. The load-more listener sets that flag, and both comment-list callbacks clear it.
 * A broadcast receiver updates like and reply counts on rows already shown, and each onResume
 * refreshes the stay count.
 */
package com.selrelor.girls.group;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.girls.R;
import com.selrelor.girls.base.GirlsBaseActivity;
import com.selrelor.girls.broadcast.GirlsGroupCastReceiver;
import com.selrelor.girls.group.adapter.GroupCommentAdapter;
import com.selrelor.girls.group.handler.XNQCommentHandler;
import com.selrelor.girls.group.model.CommentEntity;
import com.selrelor.girls.group.model.StayCount;
import com.selrelor.girls.group.presenter.GirlsGroupPresenter;
import com.selrelor.girls.group.view.IIGirlsGroupView;
import com.selrelor.girls.utils.ActivityResultListenerMgr;
import com.selrelor.girls.view.ErrorEmptyView;
import com.selrelor.girls.view.filtertag.FilterTag;
import com.selrelor.girls.view.filtertag.FilterTagView;
import com.selrelor.girls.view.filtertag.FilterTagViewHolder;
import com.selrelor.uiwidget.LoadMoreRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class GirlsGroupActivity extends GirlsBaseActivity implements View.OnClickListener, IIGirlsGroupView {
    public NBSTraceUnit _nbs_trace;
    private FlexboxLayout fl_filter_tag;
    private FilterTagViewHolder filterTagViewHolder;
    private View.OnClickListener stayOnClickListener;
    private StayCount currentStayCount;
    private GirlsGroupPresenter girlsGroupPresenter;
    private LoadMoreRecyclerView rv_comment_list;
    private GroupCommentAdapter groupCommentAdapter;
    private LinearLayout ll_scroll_top;
    private TextView tv_current_index;
    private View v_page_line;
    private TextView tv_total_count;

    /**
     * Page number of the last loaded page, taken from the server response; it starts at 1, so the
     * first request asks for page 1.
     */
    private int currPage = 1;
    /**
     * Server page count; onLoadMore only requests another page while currPage is below it.
     */
    private int totalPage = 1;
    /**
     * Default of 20 until refreshCommentList replaces it with the server's rows_per_page; the
     * scroll listener uses it to work out the page indicator.
     */
    private int pageSize = 20;
    /**
     * Scroll distance past which the back-to-top button appears. For example, a screen 1920 px
     * high with 48 dp equal to 144 px gives 1776.
     */
    private int scrollMaxHeight = 0;
    /**
     * Total of the vertical dy values since the list was last at its first item.
     */
    private int scrollY = 0;
    private TextView tv_title;
    private ErrorEmptyView errorEmptyView;
    private FrameLayout fl_main_view;
    private TextView tv_stay_count;
    private TextView tv_stay_desc;
    private GirlsGroupCastReceiver castReceiver;
    /**
     * True between a load-more request and its result, so that the result is appended rather than
     * replacing the list.
     */
    private boolean isLoadingMore = false;

    @Override
    protected int getContentView() {
        return R.layout.gb_activity_girls_group;
    }

    @Override
    protected void initData() {
        scrollMaxHeight = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(48.0F);
        tv_stay_count = (TextView) findViewById(R.id.tv_stay_count);
        tv_stay_desc = (TextView) findViewById(R.id.tv_stay_desc);
        tv_stay_desc.setOnClickListener(GirlsGroupActivity.this);
        fl_filter_tag = (FlexboxLayout) findViewById(R.id.fl_filter_tag);
        fl_main_view = (FrameLayout) findViewById(R.id.fl_main_view);
        rv_comment_list = (LoadMoreRecyclerView) findViewById(R.id.rv_comment_list);
        ll_scroll_top = (LinearLayout) findViewById(R.id.ll_scroll_top);
        tv_current_index = (TextView) findViewById(R.id.tv_current_index);
        v_page_line = findViewById(R.id.v_page_line);
        tv_total_count = (TextView) findViewById(R.id.tv_total_count);
        tv_title = (TextView) findViewById(R.id.tv_title);

        rv_comment_list.setLayoutManager(new LinearLayoutManager(this));
        filterTagViewHolder = new FilterTagViewHolder(fl_filter_tag);
        groupCommentAdapter = new GroupCommentAdapter(this,"xiannvquanlist");
        rv_comment_list.setAdapter(groupCommentAdapter);
        setListener();
        girlsGroupPresenter = new GirlsGroupPresenter(this);
        // Only the tags are requested here; the first comment request is made in refreshFilterTag
        // once the tags have arrived.
        girlsGroupPresenter.getXNQTagList();

        // Guards against registering a second receiver; the receiver is unregistered in onDestroy.
        if (castReceiver == null) {
            castReceiver = new GirlsGroupCastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    super.onReceive(context, intent);
                    String commentId = intent.getStringExtra("comment_id");
                    // A missing position comes back as -1, which the position > -1 checks below
                    // reject.
                    int position = intent.getIntExtra("position", -1);
                    String action = intent.getAction();
                    if (TextUtils.equals(action, "praise_status")) {
                        String praiseCount = intent.getStringExtra("praise_key_count");
                        String praiseStatus = intent.getStringExtra("praise_key_status");
                        if (groupCommentAdapter != null && position > -1) {
                            CommentEntity item = groupCommentAdapter.getItem(position);
                            // The id check makes sure the row at that position is still the same
                            // comment, since the list may have been replaced after the broadcast
                            // was sent.
                            if (item != null && TextUtils.equals(item.comment_id, commentId)) {
                                item.like = praiseCount;
                                // Only the string "1" counts as liked; any other value, including
                                // null, clears the like state.
                                item.likeStatus = TextUtils.equals("1", praiseStatus);
                                groupCommentAdapter.notifyItemChanged(position);
                            }
                        }
                    } else if (TextUtils.equals(action, "reply_status")) {
                        String commentCount = intent.getStringExtra("reply_key_count");
                        if (groupCommentAdapter != null && position > -1) {
                            CommentEntity item = groupCommentAdapter.getItem(position);
                            if (item != null && TextUtils.equals(item.comment_id, commentId)) {
                                item.reply_num = commentCount;
                                groupCommentAdapter.notifyItemChanged(position);
                            }
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("praise_status");
            intentFilter.addAction("reply_status");
            registerReceiver(castReceiver, intentFilter);
        }
    }

    private void setListener() {
        findViewById(R.id.v_back).setOnClickListener(this);
        ll_scroll_top.setOnClickListener(this);
        rv_comment_list.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, with currPage 2 and totalPage 5 this asks for page 3. currPage
                // itself is only advanced when refreshCommentList reads the response.
                if (currPage < totalPage) {
                    int nextPage = currPage + 1;
                    girlsGroupPresenter.getXNQCommentList(filterTagViewHolder.getSelectTagId(),nextPage);
                    // Set right after the request, so that refreshCommentList appends the page
                    // instead of resetting the list.
                    isLoadingMore = true;
                }
            }
        });

        rv_comment_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int lastVisiblePosition = linearManager.findLastVisibleItemPosition();
                    // The page indicator is
                    // shown only while the user drags.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        ll_scroll_top.setBackgroundResource(R.drawable.gb_quan);
                        tv_current_index.setVisibility(View.VISIBLE);
                        v_page_line.setVisibility(View.VISIBLE);
                        tv_total_count.setVisibility(View.VISIBLE);
                        // This local variable hides the field of the same name, so the indicator
                        // never changes the real paging state. It is a rounded-up division:
                        // position 39 with pageSize 20 gives 40, which is page 2, and position 40
                        // gives 41, which is page 3.
                        int currPage = lastVisiblePosition + 1;
                        if (currPage % pageSize == 0) {
                            currPage = currPage / pageSize;
                        } else {
                            currPage = currPage / pageSize + 1;
                        }
                        tv_current_index.setText(String.valueOf(currPage));
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ll_scroll_top.setBackgroundResource(R.drawable.jm_listview_totop);
                        tv_current_index.setVisibility(View.GONE);
                        v_page_line.setVisibility(View.GONE);
                        tv_total_count.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Relies on the LinearLayoutManager set in initData; any other layout manager
                // would make this cast throw.
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                int firstVisiblePosition = linearManager.findFirstVisibleItemPosition();
                // Resets the total whenever the first item is visible, so that drift cannot keep
                // the button shown near the top of the list.
                if (firstVisiblePosition == 0) {
                    scrollY = 0;
                }
                scrollY += dy;
                // For example, with scrollMaxHeight 1776 the button stays hidden until more than
                // 1776 px have been scrolled past the top.
                ll_scroll_top.setVisibility(scrollY <= scrollMaxHeight ? View.GONE : View.VISIBLE);
            }
        });
        filterTagViewHolder.setFilterTagClickListener(new FilterTagViewHolder.FilterTagClickListener() {
            @Override
            public void onClick() {
                //如果筛选发生变化，立即请求
                girlsGroupPresenter.getXNQCommentList(filterTagViewHolder.getSelectTagId(), 1);
                // The request above always starts again at page 1; this records which tag was
                // clicked.
                Map<String, String> saParams = new HashMap<>();
                FilterTag selectTag = filterTagViewHolder.getSelectTag();
                if (selectTag != null) {
                    saParams.put("hotword", selectTag.name);
                    saParams.put("tag_id", selectTag.id);
                }
                AnalyticsTracker.trackSensorsEvent("click_comment_hotword", saParams, getContext());
            }
        });
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.v_back) {
            finish();
        } else if (v.getId() == R.id.ll_scroll_top) {
            // Resetting the total here keeps the button hidden until the user scrolls down far
            // enough again.
            scrollY = 0;
            ll_scroll_top.setVisibility(View.GONE);
            rv_comment_list.scrollToPosition(0);
            AnalyticsTracker.trackSensorsEvent("goto_top", new HashMap<String, String>(), this);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void refreshFilterTag(boolean isMultipleSelect, List<FilterTag> filterTags) {
        // With no tags, the tag bar is hidden and no comment request is made from here.
        if (filterTags == null || filterTags.size() == 0) {
            fl_filter_tag.setVisibility(View.GONE);
        } else {
            fl_filter_tag.setVisibility(View.VISIBLE);
            filterTagViewHolder.initData(isMultipleSelect, filterTags);

            List<FilterTagView> filterTagViews = filterTagViewHolder.getFilterTagViews();
            if (filterTagViews != null && filterTagViews.size() > 0) {
                FilterTag filterTag;
                for (FilterTagView filterTagView : filterTagViews) {
                    if (filterTagView != null) {
                        filterTag = filterTagView.getFilterTag();
                        // One view event is logged for each tag view shown.
                        Map<String, String> saParamsForTags = new HashMap<>();
                        if (filterTag != null) {
                            saParamsForTags.put("hotword", filterTag.name);
                            saParamsForTags.put("tag_id", filterTag.id);
                            AnalyticsTracker.trackSensorsEvent("view_comment_hotword", saParamsForTags, getContext());
                        }
                    }
                }
            }

            // Uses currPage, which is 1 on the first load; on a retry after an error it is
            // whatever page was last loaded.
            girlsGroupPresenter.getXNQCommentList(filterTagViewHolder.getSelectTagId(), currPage);
        }
    }

    @Override
    public void loadFilterTagFail() {
        showErrorView();
    }

    @Override
    public void refreshCommentList(XNQCommentHandler commentHandler, boolean isHasMore) {
        // Falls back to a fixed title when the response has none.
        if (!TextUtils.isEmpty(commentHandler.title)) {
            tv_title.setText(commentHandler.title);
        }else {
            tv_title.setText("仙女说");
        }

        rv_comment_list.setVisibility(View.VISIBLE);
        if (errorEmptyView != null) {
            // Removes an error view left by an earlier failure, now that data has arrived.
            fl_main_view.removeView(errorEmptyView.getView());
        }

        // The server's page size replaces the local value and is passed on to the presenter, so
        // that later requests and the page indicator use the same size.
        this.pageSize = commentHandler.rows_per_page;
        girlsGroupPresenter.setPageSize(pageSize);
        tv_total_count.setText(String.valueOf(commentHandler.page_count));
        currPage = commentHandler.page_number;
        totalPage = commentHandler.page_count;
        groupCommentAdapter.setHasMore(isHasMore);
        groupCommentAdapter.setItemIdList(commentHandler.itemIdList);

        // An appended page keeps the scroll position; a fresh or filtered list replaces the data
        // and jumps to the top.
        if (isLoadingMore) {
            groupCommentAdapter.addData(commentHandler.commentEntityList);
        } else {
            groupCommentAdapter.setData(commentHandler.commentEntityList);
            rv_comment_list.scrollToPosition(0);
        }
        rv_comment_list.notifyMoreFinish(isHasMore);
        // Cleared last, after the append-or-replace choice has used it.
        isLoadingMore = false;
    }

    @Override
    public void loadCommentListFail() {
        isLoadingMore = false;
        // Only a failure while currPage is 1 replaces the screen with the error view; a failed
        // later page leaves the loaded rows visible and allows load-more to try again.
        if (currPage == 1) {
            showErrorView();
        }
    }

    @Override
    public void refreshStayCount(final StayCount stayCount) {
        // A null count or a count of zero or less hides both stay views.
        if (stayCount == null || stayCount.num <= 0) {
            tv_stay_count.setVisibility(View.GONE);
            tv_stay_desc.setVisibility(View.GONE);
        } else {
            currentStayCount = stayCount;
            // The listener is created only once but reads currentStayCount when clicked, so it
            // always follows the latest scheme.
            if (stayOnClickListener == null) {
                stayOnClickListener = new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Map<String, String> saParams = new HashMap<>();
                        saParams.put("position", "top");
                        AnalyticsTracker.trackSensorsEvent("goto_comment", saParams, getContext());
                        Router.create(currentStayCount.scheme).start(GirlsGroupActivity.this);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                };
            }
            tv_stay_count.setText(String.valueOf(stayCount.num));
            tv_stay_count.setVisibility(View.VISIBLE);
            tv_stay_desc.setVisibility(View.VISIBLE);
            // Replaces the listener set in initData, which points to this activity's onClick,
            // where tv_stay_desc has no branch.
            tv_stay_desc.setOnClickListener(stayOnClickListener);
        }
    }

    private void showErrorView() {
        fl_filter_tag.setVisibility(View.GONE);
        rv_comment_list.setVisibility(View.GONE);
        ll_scroll_top.setVisibility(View.GONE);
        // Removes any earlier error view first, so that repeated failures do not stack several of
        // them.
        if (errorEmptyView != null) {
            fl_main_view.removeView(errorEmptyView.getView());
        }
        errorEmptyView = new ErrorEmptyView(this);
        errorEmptyView.setButtonClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Retrying restarts the whole flow from the tag list, which then requests comments
                // again.
                girlsGroupPresenter.getXNQTagList();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        fl_main_view.addView(errorEmptyView.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void closeProgress() {
        cancelProgressDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        //更新蹲守数量
        if (girlsGroupPresenter != null) {
            girlsGroupPresenter.getStayCount();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityResultListenerMgr.clearAllListener();
        // Matches the registration made in initData.
        if (castReceiver != null) {
            unregisterReceiver(castReceiver);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
