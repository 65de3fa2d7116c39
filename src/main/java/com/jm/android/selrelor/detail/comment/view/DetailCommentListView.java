/*
 * Hosts the paged comment list of a detail page and serves as the view for a CommentListPresenter.
 * showTag resets the presenter, sets the filter tag and requests the question section and the next
 * page. The presenter answers through showCommentList, showTags, showCounts, showMessage and
 * hideTags. A load-more listener asks for further pages only while the last result reported
 * hasMore, and an update_reply_count local broadcast pushes like and reply counts into the
 * adapter. Scrolling drives a back-to-top button that shows the current page while dragging.
 * registerUpdateReceiver, which unregisters the broadcast receiver, and releaseAdapter undo the
 * registrations made at construction.
 */
package com.jm.android.selrelor.detail.comment.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.broadcast.LocalBroadcastHelper;
import com.jm.android.selrelor.detail.comment.adapter.CommentListAdapter;
import com.jm.android.selrelor.detail.comment.listener.RefreshListener2;
import com.jm.android.selrelor.detail.comment.model.CommentTagSelection;
import com.jm.android.selrelor.detail.comment.presenter.CommentListPresenter;
import com.jm.android.selrelor.detail.product.bean.CommentTag;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;
import com.jm.android.selrelor.widget.LoadMoreRecyclerView;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.selrelor.girls.group.model.CommentEntity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class DetailCommentListView extends FrameLayout implements View.OnClickListener, CommentDetailView, LocalBroadcastHelper.ReceiverListener {
    CommentListPresenter presenter;
    private LayoutInflater inflater;
    private Context context;
    private LoadMoreRecyclerView recyclerView;
    CommentListAdapter adapter;
    private CommentTagSelection currentTag;
    LinearLayout scrollTopView;
    /**
     * Set when showTag starts a load and cleared once a page arrives or hideTags runs. hideTags
     * switches to the empty view only while it is set.
     */
    private boolean loading = false;
    /**
     * Copied from every showCommentList call; while it is false, load-more requests nothing.
     */
    boolean hasMore;
    /**
     * Running vertical scroll total in pixels, built from dy values. It is reset to 0 whenever the
     * first item is visible or the back-to-top button is used.
     */
    private int scrollY = 0;
    /**
     * The back-to-top button is shown only once scrollY exceeds this value.
     */
    private int scrollThreshold = 0;
    /**
     * Items per page, used to turn an item position into a page number. It is 20 until showCounts
     * supplies the presenter's value.
     */
    int pageSize = 20;
    TextView currentIndexView, totalCountView;
    private View emptyView;
    View pageLineView;
    private View progressView;
    private RefreshListener2 commentListener;
    /**
     * Query-style analytics string built by setSaParams; empty until that is called.
     */
    private String saParams = "";

    public interface ScrollListener {
        void onScroll(int y);
    }

    public DetailCommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public DetailCommentListView(Context context) {
        this(context, null);
    }

    public DetailCommentListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentListAdapter getAdapter() {
        return adapter;
    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.detail_comment_list_view, this);
        initViews();
    }

    private void initViews() {
        // Screen height minus 48dp. For a 1920px-high screen at density 3 this is 1920 - 144 =
        // 1776 px.
        scrollThreshold = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(48.0F);
        presenter = new CommentListPresenter(this);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.comment_recycler_view);
        scrollTopView = (LinearLayout) findViewById(R.id.ll_scroll_top);
        scrollTopView.setOnClickListener(this);
        currentIndexView = (TextView) findViewById(R.id.tv_current_index);
        pageLineView = findViewById(R.id.v_page_line);
        totalCountView = (TextView) findViewById(R.id.tv_total_count);
        emptyView = findViewById(R.id.comment_empty);
        // Reload repeats the full showTag load for the current tag, including the null case that
        // clears the filter.
        findViewById(R.id.tv_reload).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showTag(currentTag);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        progressView = findViewById(R.id.progress);
        ProgressBar progressBar = (ProgressBar) progressView.findViewById(R.id.progressBar);
        SelreLorIndeterminateProgressDrawable loadingDrawable = new SelreLorIndeterminateProgressDrawable(context);
        progressBar.setIndeterminateDrawable(loadingDrawable);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 0.3dp converted to pixels becomes the bottom offset under every item, leaving a thin gap
        // between rows.
        final int px = CommonUtils2.dipToPx(context, 0.3f);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = px;
            }
        });
        adapter = new CommentListAdapter(context);
        recyclerView.setAdapter(adapter);
        // The adapter registers its own receiver here; releaseAdapter is what unregisters it.
        adapter.registerCastReceiver();
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while the last page reported that no more items exist.
                if (hasMore) {
                    presenter.loadNextPage();
                }
            }
        });
        setListener();
        // This registration lasts until registerUpdateReceiver is called.
        LocalBroadcastHelper.getInstance().register(context, this, "update_reply_count");
    }

    /**
     * 更新评论回复数
     */
    @Override
    public void onReceive3(Context paramContext, Intent paramIntent) {
        // Only the update_reply_count action is handled. The counts arrive as strings and go to
        // the adapter with the comment id. isPraise defaults to false when the extra is absent.
        if ((paramIntent != null) && (TextUtils.equals("update_reply_count", paramIntent.getAction()))) {
            String commentId = paramIntent.getStringExtra("commentId");
            String replyCount = paramIntent.getStringExtra("replyCount");
            String likeCount = paramIntent.getStringExtra("likeCount");
            boolean isPraise = paramIntent.getBooleanExtra("isPraise", false);
            adapter.updateLikeStatus(isPraise, likeCount, replyCount, commentId);
        }
    }

    public void registerUpdateReceiver() {
        // Removes this view's update_reply_count receiver.
        LocalBroadcastHelper.getInstance().unregister(context, this);
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Presenter state is restored only when a saved bundle exists.
            presenter.onCreate(savedInstanceState);
        }
    }

    public void showTag(CommentTagSelection tag) {
        // Order matters: mark loading, reset the presenter, apply the tag to both adapter and
        // presenter, and only then request data, so the requests are made under the new tag.
        this.currentTag = tag;
        loading = true;
        presenter.reset();
        if (tag != null) {
            adapter.setTagSelection(tag.tagId, tag.pos, true);
            presenter.setTag(tag.tagId);
        } else {
            adapter.clearTagSelection();
            presenter.setTag("");
        }
        presenter.loadQuestion();
        presenter.loadNextPage();
    }

    public void reloadComments() {
        // Calls only loadQuestion, without resetting paging or changing the tag.
        presenter.loadQuestion();
    }

    @Override
    public void showMessage(String message) {
        adapter.setQaLabel(message);
    }

    @Override
    public void showTags(String url, List<CommentTag> tags, boolean isSecondApi) {
        adapter.setTags(url, tags, isSecondApi);
    }

    @Override
    public void showCounts(int pageSize, int col) {
        // The presenter's page size replaces the default 20 for the page indicator, and col is
        // shown as the total count.
        this.pageSize = pageSize;
        totalCountView.setText(String.valueOf(col));
    }

    @Override
    public void showCommentList(boolean first, List<CommentEntity> columns, boolean hasMore, boolean filter) {
        this.hasMore = hasMore;
        // filter chooses appendComments over refreshComments; first and hasMore are passed through
        // to either one.
        if (filter) {
            adapter.appendComments(first, columns, hasMore);
        } else {
            adapter.refreshComments(first, columns, hasMore);
        }
        // A first page makes the list visible, hides the empty view and scrolls back to the top.
        if (first) {
            recyclerView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            recyclerView.smoothScrollToPosition(0);
        }
        loading = false;
        // Tells the recycler view whether another load-more may still fire.
        recyclerView.finishLoadMore(hasMore);
    }

    @Override
    public void hideTags() {
        // Shows the empty view only while a showTag load is still pending; loading is cleared
        // either way.
        if (loading) {
            recyclerView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        }
        loading = false;
    }

    public void setListener() {
        if (adapter != null) {
            adapter.setItemClickListener(new CommentListAdapter.CommentItemListener() {
                @Override
                public void onTagSelected(String tagId, int position, boolean selected) {
                    Log.i("tag", "onTagItemClicked: " + position + "c " + selected);
                    adapter.setTagSelection(tagId, position, true);
                    presenter.reset();
                    presenter.setTag(tagId);
                    presenter.loadNextPage();
                }

                @Override
                public void onTagClear() {
                    // Clearing the tag is handed to the outside RefreshListener2; nothing happens
                    // when none is set.
                    if (commentListener != null) {
                        commentListener.onRefresh();
                    }
                }
            });
        }
    }

    public void setSaParams(String itemId, String goodType) {
        // ab comes from the request cookies. If no ab cookie exists, StringBuffer appends the text
        // null.
        String ab = HttpCookieManager.getCookiesForHttpHeader(context).get("ab");
        StringBuffer strParams = new StringBuffer();
        // Example: item 123, goodType x and ab 2 give cardTab=comment&item_id=123&goodType=x&ab=2.
        // The values are not URL-encoded.
        strParams.append("cardTab=comment")
                .append("&item_id=").append(itemId)
                .append("&goodType=").append(goodType)
                .append("&ab=").append(ab);
        saParams = strParams.toString();
        adapter.setParams(saParams, itemId);
    }

    public void setScrollListener(final ScrollListener listener) {
        // Each call adds one more scroll listener to the recycler view; a null listener adds
        // nothing.
        if (listener != null && recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        int lastItemPosition = linearManager.findLastVisibleItemPosition();
                        // While dragging, the button turns into a page indicator showing the
                        // current page next to the total from showCounts.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            scrollTopView.setBackgroundResource(R.drawable.gb_quan);
                            currentIndexView.setVisibility(VISIBLE);
                            pageLineView.setVisibility(VISIBLE);
                            totalCountView.setVisibility(VISIBLE);
                            // Turns the last visible 0-based position into a page by rounding up.
                            // With pageSize 20, position 40 gives 2, position 41 gives 3, and
                            // position 0 gives 0.
                            int num = lastItemPosition;
                            if (num % pageSize == 0) {
                                num /= pageSize;
                            } else {
                                num /= pageSize;
                                num ++;
                            }
                            currentIndexView.setText(String.valueOf(num));
                        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Once scrolling stops, the plain back-to-top icon returns and the
                            // indicator views are hidden.
                            scrollTopView.setBackgroundResource(R.drawable.jm_listview_totop);
                            currentIndexView.setVisibility(GONE);
                            pageLineView.setVisibility(GONE);
                            totalCountView.setVisibility(GONE);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Relies on the LinearLayoutManager set in initViews.
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int firstVisiblePosition = linearManager.findFirstVisibleItemPosition();
                    // Reaching the first item restarts the running total before this dy is added,
                    // so scrollY counts from the top of the list again.
                    if (firstVisiblePosition == 0) {
                        scrollY = 0;
                    }
                    scrollY += dy;
                    // With a threshold of 1776 px, the button stays hidden until the list has
                    // scrolled past roughly one screen.
                    scrollTopView.setVisibility(scrollY <= scrollThreshold ? GONE : VISIBLE);
                    if (listener != null) {
                        listener.onScroll(scrollY);
                    }
                }
            });
        }
    }

    @Override
    public void toastMessage(String message) {
        // A null or empty message produces no toast.
        if (!TextUtils.isEmpty(message)) {
            JmToast.show(message);
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    public void showProgress() {
        // Skips setVisibility when the progress view is already visible.
        if (progressView != null && progressView.getVisibility() != VISIBLE) {
            progressView.setVisibility(VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(GONE);
        }
    }

    public void setListener(RefreshListener2 listener2) {
        commentListener = listener2;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Back-to-top jumps without animation, hides the button, resets scrollY and records a
        // goto_top analytics event with an empty property map.
        if (v.getId() == R.id.ll_scroll_top) {
            scrollTopView.setVisibility(GONE);
            recyclerView.scrollToPosition(0);
            scrollY = 0;
            HashMap map = new HashMap();
            AnalyticsTracker.trackSensorsEvent("goto_top",map,context);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void releaseAdapter() {
        // Unregisters only the adapter's receiver; this view's own receiver is removed by
        // registerUpdateReceiver.
        if (adapter != null) {
            adapter.unregisterCastReceiver();
        }
    }
}
