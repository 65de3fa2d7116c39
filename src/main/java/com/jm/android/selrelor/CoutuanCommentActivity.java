/*
 * Shows a product's comments as a paged RecyclerView list, fetching one page per request and
 * passing each page to CoutuanCommentAdapter. initPages reads the product, tag, selection and item
 * extras from the intent, sets up the refresh view, list, divider and scroll listener, then shows
 * a progress dialog and loads page 1. pageNo, tagId and commentData are shared by the load-more
 * listener, the tag-selection callback and loadComments: choosing a tag resets pageNo to 1 so the
 * list is replaced, while load-more increments pageNo so the new page is appended. While the list
 * is dragged, a back-to-top control shows the page of the last visible row and the total page
 * count.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.jm.android.selrelor.adapter.CoutuanCommentAdapter;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.detail.product.bean.SmallCommentHandler;
import com.jm.android.selrelor.detail.product.model.ProductDetailRequests;
import com.selrelor.girls.utils.ActivityResultListenerMgr;
import com.selrelor.list.common.title.view.DividerItemDecoration;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

@NBSInstrumented
public class CoutuanCommentActivity extends SelreLorBaseActivity implements View.OnClickListener {
    @BindView(R.id.img_return)
    ImageView imgReturn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.comment_recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.comment_refreshView)
    XRefreshView refreshView;

    private int pageNo = 1;
    private Context context;
    CoutuanCommentAdapter commentAdapter;
    private String productId;
    String tagId;
    private boolean showTags = true;
    private Boolean checked = false;
    int position;
    private String itemId;

    private boolean isPopup;
    LinearLayout scrollTopView;
    private TextView pageIndexView;
    View pageLineView;
    TextView totalCountView;

    /**
     * Created while the activity is being constructed, so it posts to that thread's looper; the
     * load-more listener uses it to call refreshView.j() 500 ms later when no further page exists.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshView.j();
        }
    };

    /**
     * Running vertical scroll distance in pixels, compared with scrollThreshold to show or hide
     * the back-to-top control; reset to 0 when the first row is visible or the control is tapped.
     */
    int scrollOffset = 0;
    /**
     * Set in initPages to the screen height minus 48dp, for example 1920 px minus 144 px at
     * density 3 gives 1776 px.
     */
    private int scrollThreshold = 0;
    /**
     * Defaults to 10 until a response replaces it with rows_per_page; used only to turn a row
     * position into a page number.
     */
    private int rowsPerPage = 10;

    @Override
    public int setLayoutId() {
        return R.layout.coutuan_comment_act_ayout;
    }

    @Override
    public void initPages() {
        scrollThreshold = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(48.0F);
        context = this;
        // Must run before initRefresh and the RecyclerView setup, which use the bound refreshView
        // and recycleView fields.
        ButterKnife.bind(this);

        scrollTopView = (LinearLayout) findViewById(R.id.ll_scroll_top);
        scrollTopView.setOnClickListener(this);

        pageIndexView = (TextView) findViewById(R.id.tv_current_index);
        pageLineView = findViewById(R.id.v_page_line);
        totalCountView = (TextView) findViewById(R.id.tv_total_count);

        // When true, load-more is disabled in initRefresh, so only page 1 is ever requested.
        boolean isSinglePage = getIntent().getBooleanExtra("IS_SINGLE_PAGE", false);
        isPopup = getIntent().getBooleanExtra("IS_POP", false);
        productId = getIntent().getStringExtra("PRODUCT_ID");
        tagId = getIntent().getStringExtra("TAG_ID");
        checked = getIntent().getBooleanExtra("IS_CHECK", false);
        position = getIntent().getIntExtra("POSITION", 0);
        showTags = "".equals(getIntent().getStringExtra(""));
        itemId = getIntent().getStringExtra("item_id");

        initRefresh(isSinglePage);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(mLayoutManager);

        // addItemDecoration
        DividerItemDecoration decoration =
                new DividerItemDecoration(this, 0, R.color.cor_eeeeee, 1);
        decoration.setDividerDrawable(new ColorDrawable(getResources().getColor(R.color.cor_eeeeee)));
        recycleView.addItemDecoration(decoration);
        // The adapter must exist before loadComments, because onSuccess writes into
        // commentAdapter.
        initAdapter();

        initScrollListener();

        showProgressDialog();

        loadComments();

        // Paired with unregisterReceiver in onDestroy.
        commentAdapter.registerReceiver();
    }

    /**
     * The tag callback stores the selection, sets pageNo back to 1 and reloads, so onSuccess
     * replaces the list instead of appending to it.
     */
    private void initAdapter() {
        commentAdapter = new CoutuanCommentAdapter(context,itemId);
        commentAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        commentAdapter.setOnItemClickListener(new CoutuanCommentAdapter.CommentItemListener() {
            @Override
            public void onTagSelected(String tagId, int position, boolean checked) {
                CoutuanCommentActivity.this.tagId = tagId;
                CoutuanCommentActivity.this.position = position;
                CoutuanCommentActivity.this.checked =true;
                pageNo = 1;
                showProgressDialog();
                loadComments();
            }
        });

        recycleView.setAdapter(commentAdapter);
    }

    /**
     * Pull-to-refresh is turned off and only load-more remains. The listener skips the request
     * when the last response reports pageNo at or past page_count; for example, with page_count 3
     * and pageNo 3, nothing is requested. Otherwise it increments pageNo before calling
     * loadComments.
     */
    private void initRefresh(boolean isSinglePage) {
        refreshView.setPullRefreshEnable(false);

        refreshView.setPullLoadEnable(!isSinglePage);
        refreshView.setXRefreshViewListener(new XRefreshView.c() {
            @Override
            public void a(boolean isSlience) {
                if (commentData != null) {
                    int pageCount = commentData.page_count;
                    if (pageNo >= pageCount) {
                        refreshHandler.sendEmptyMessageDelayed(0, 500);
                        return;
                    }
                }
                pageNo++;
                loadComments();
            }

        });
    }

    private void initScrollListener() {
        refreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = ((LinearLayoutManager) layoutManager);
                    int lastItemPosition = linearManager.findLastVisibleItemPosition();

                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // While dragging, the page indicator shows which page the last visible row
                        // belongs to.
                        scrollTopView.setBackgroundResource(R.drawable.gb_quan);

                        pageIndexView.setVisibility(View.VISIBLE);
                        pageLineView.setVisibility(View.VISIBLE);
                        totalCountView.setVisibility(View.VISIBLE);

                        // page number of the last visible item
                        int num = lastItemPosition;
                        // Rounds up to a page number: position 25 with 10 rows per page gives 25 /
                        // 10 + 1 = 3, position 20 gives 2, and position 0 gives 0.
                        if(num % rowsPerPage == 0) {
                            num /= rowsPerPage;
                        } else {
                            num = num / rowsPerPage + 1;
                        }
                        pageIndexView.setText(String.valueOf(num));
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Once scrolling stops, the control returns to its plain back-to-top icon
                        // and the indicator views are hidden.
                        scrollTopView.setBackgroundResource(R.drawable.jm_listview_totop);

                        pageIndexView.setVisibility(View.GONE);
                        pageLineView.setVisibility(View.GONE);
                        totalCountView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollOffset += dy;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager linearManager = ((LinearLayoutManager) layoutManager);
                int firstVisiblePosition = linearManager.findFirstVisibleItemPosition();
                // Whenever row 0 is visible the offset restarts from zero, so the control hides
                // again near the top.
                if (firstVisiblePosition == 0) {
                    scrollOffset = 0;
                }
                scrollOffset += dy;
                // The control is visible only after the offset passes scrollThreshold.
                scrollTopView.setVisibility(scrollOffset <= scrollThreshold ? View.GONE : View.VISIBLE);
            }
        });
    }

    // 加载评论列表
    private SmallCommentHandler commentData;

    public void loadComments() {
        // A fresh holder is made for each request, and the listener reads that holder's fields.
        // The page number is sent as a string, and tagId may be null when no tag was passed in or
        // chosen.
        commentData = new SmallCommentHandler();
        ProductDetailRequests.requestComments(CoutuanCommentActivity.this, "" + pageNo, tagId, commentData, productId, new ApiListener() {
            @Override
            public void onSuccess() {
                cancelProgressDialog();

                // The total shown next to the page index is the page count from the latest
                // response, not the number of comments.
                totalCountView.setText(String.valueOf(commentData.page_count));

                rowsPerPage = commentData.rows_per_page;

                refreshView.h();
                // An empty page stops here without touching the adapter, and pageNo is left as it
                // was.
                if (commentData.comments.isEmpty()) {
                    refreshView.j();
                    return;
                }

                commentAdapter.setTagState(tagId, position, checked.booleanValue());
                // Page 1, whether first load or a new tag, replaces the adapter data and records
                // whether the tag list is shown; any later page is appended.
                if (pageNo == 1) {
                    boolean z = commentData.tagList != null && commentData.tagList.size() > 0 && showTags;
                    commentAdapter.trackCommentList(z);
                    commentAdapter.setData(commentData.comments, commentData.rate_high, commentData.tagList, showTags);
                } else {
                    commentAdapter.appendData(commentData.comments, commentData.rate_high, commentData.tagList, showTags);
                }
            }

            @Override
            public void onFail() {
                cancelProgressDialog();
                // Undoes the increment made by load-more so the next attempt requests the same
                // page again; on a page-1 load it drops to 0, and the next load-more brings it
                // back to 1.
                pageNo--;
                refreshView.h();
            }

            @Override
            public void onError() {
                cancelProgressDialog();
                pageNo--;
                refreshView.h();
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_scroll_top:
                scrollOffset = 0;
                recycleView.scrollToPosition(0);

                AnalyticsTracker.trackSensorsEvent("goto_top", new HashMap(), this);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityResultListenerMgr.clearAllListener();
        // Checked because commentAdapter is set only in initAdapter.
        if (commentAdapter != null) {
            commentAdapter.unregisterReceiver();
        }
    }


    /**
     * Bound through the generated view binding, which calls this for the return image and closes
     * the screen.
     */
    @OnClick(R.id.img_return)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_return:
                finish();
                break;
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
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
