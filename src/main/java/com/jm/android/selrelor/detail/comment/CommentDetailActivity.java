/*
 * Shows one comment with its paged replies, a like toggle, and a reply input bar that swaps places
 * with the like and comment bar. initPages wires the views, adapter and reply popup, then passes
 * the launching intent to a CommentDetailPresenter created with this activity. The CommentListView
 * methods it implements fill the header, replace or append reply pages, and show toasts and a
 * progress dialog. The state shared with the presenter is pageNum, read through getPageIndex after
 * load-more increments it, plus hasMore from the last page and the popup's reply target, read
 * through getCommentId and getUserId2 when publishing. The lifecycle overrides wrap the base calls
 * with performance-monitoring hooks.
 */
package com.jm.android.selrelor.detail.comment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.login.LoginAccountManager;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.detail.comment.adapter.ReplyListAdapter;
import com.jm.android.selrelor.detail.comment.model.CommentDetail;
import com.jm.android.selrelor.detail.comment.model.CommentReply;
import com.jm.android.selrelor.detail.comment.presenter.CommentDetailPresenter;
import com.jm.android.selrelor.detail.comment.view.CommentListView;
import com.jm.android.selrelor.detail.comment.view.ReplyPopupWindow;
import com.jm.android.selrelor.detail.comment.viewholder.ReplyItemViewHolder;
import com.jm.android.selrelor.tools.KeyboardUtils;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.widget.LoadMoreRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class CommentDetailActivity extends SelreLorBaseActivity implements ReplyItemViewHolder.ItemClickListener, CommentListView, ReplyPopupWindow.ReplyPopListener {
    private LoadMoreRecyclerView recyclerView;

    private ReplyListAdapter commentAdapter;

    /**
     * A 1-based page counter; it is only incremented here, just before each load-more request, and
     * never reset in this class.
     */
    private int pageNum = 1;

    /**
     * Copied from the last showComments call; once it is false, load-more requests are dropped.
     */
    boolean hasMore = true;

    private CommentDetailPresenter commentPresenter;

    private LinearLayout rootLayout;

    private LinearLayout praiseLayout;

    private LinearLayout commentLayout;

    private TextView showPublishButton;

    EditText replyEdit;

    private TextView publishButton;

    private TextView praiseButton;

    private TextView replyUnameView;

    /**
     * Popup holding the reply target chosen by tapping a reply, namely its ids and user name. The
     * target is cleared when the input is hidden or opened from the comment button.
     */
    private ReplyPopupWindow replyDialog;

    /**
     * Set from the detail's praiseStatus and flipped each time showLoading runs.
     */
    private boolean isPraised;

    /**
     * Taken from the launching intent's "current_page_url" extra; it is sent with the analytics
     * events and passed to the adapter.
     */
    private String currentPageUrl;

    @Override
    public int setLayoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    public void initPages() {
        rootLayout = (LinearLayout) findViewById(R.id.ll_root_view);
        praiseLayout = (LinearLayout) findViewById(R.id.ll_praise_layout);
        commentLayout = (LinearLayout) findViewById(R.id.ll_comment_layout);
        showPublishButton = (TextView) findViewById(R.id.tv_show_publish);
        replyEdit = (EditText) findViewById(R.id.et_reply_content);
        publishButton = (TextView) findViewById(R.id.tv_publish_comment);
        praiseButton = (TextView) findViewById(R.id.tv_praise);
        replyUnameView = (TextView) findViewById(R.id.tv_reply_uname);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.load_more_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Each row gets a 0.3 dp bottom offset as a thin separator; the pixel value is computed
        // once and captured by the decoration.
        final int px = ScreenUtils.dpToPx(0.3f);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = px;
            }
        });

        replyDialog = new ReplyPopupWindow(this);
        replyDialog.setReplyPopListener(this);

        commentAdapter = new ReplyListAdapter(this);
        commentAdapter.setItemClickListener(this);

        currentPageUrl = getIntent().getStringExtra("current_page_url");
        commentAdapter.setPageUrl(currentPageUrl);

        recyclerView.setAdapter(commentAdapter);

        bindClickListeners();

        commentPresenter = new CommentDetailPresenter(this);
        // The presenter receives the launching intent after the adapter, popup and click listeners
        // are in place.
        commentPresenter.onCreate(getIntent());

        // pageNum is incremented before the presenter is asked, so getPageIndex already returns
        // the next page during that call. When hasMore is false, pageNum stays put and nothing is
        // requested.
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    pageNum++;
                    commentPresenter.loadCurrentPage();
                }
            }
        });
    }

    /**
     * This activity is the click listener for the back view, the comment, like and publish
     * buttons, and the list itself. Any change in scroll state closes the reply input and the
     * keyboard.
     */
    private void bindClickListeners() {
        findViewById(R.id.v_back).setOnClickListener(this);
        showPublishButton.setOnClickListener(this);
        praiseButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        recyclerView.setClickable(true);
        recyclerView.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                hideReplyInput();
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every exit path calls both exit hooks, including the early return on empty input, so
        // each click enter has a matching exit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_praise:
                // Like: reports a "like" event with the comment id, then asks the presenter to act
                // on it.
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("material_id", commentPresenter.getCommentId());
                stringMap.put("current_page_url", currentPageUrl);
                stringMap.put("material_page", "comment_details");
                AnalyticsTracker.trackSensorsEvent("like", stringMap, this);
                commentPresenter.praise();
                break;
            case R.id.tv_publish_comment:
                // getProductId returns the reply input's text; an empty string gives a prompt
                // toast and stops the publish.
                String replyContent = getProductId();
                if (TextUtils.isEmpty(replyContent)) {
                    toastMessage("请输入回复内容");
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Map<String, String> stringMap2 = new HashMap<>();
                stringMap2.put("material_id", commentPresenter.getCommentId());
                stringMap2.put("current_page_url", currentPageUrl);
                stringMap2.put("material_page", "comment_details");
                stringMap2.put("material_name", getProductId());
                // The event is "comment" unless the popup holds a target uid. In that case it
                // becomes "reply" and material_id is overwritten with the popup's reply id.
                String action = "comment";
                if (!TextUtils.isEmpty(getCommentId())) {
                    action = "reply";
                    stringMap2.put("material_id", getUserId2());
                }
                AnalyticsTracker.trackSensorsEvent(action, stringMap2, this);
                // The input is cleared only after publishReply returns, so its text is still
                // readable through getProductId during that call.
                commentPresenter.publishReply();
                KeyboardUtils.hideKeyboard(this, replyEdit);
                replyEdit.setText("");
                break;
            case R.id.load_more_recycler_view:
                KeyboardUtils.hideKeyboard(this, replyEdit);
                break;
            case R.id.tv_show_publish:
                // Clears any reply target left in the popup, so getCommentId no longer reports a
                // stale target when publishing from this button.
                if (replyDialog != null) {
                    replyDialog.clearReplyInfo();
                }
                showReplyInput();
                break;
            case R.id.v_back:
                KeyboardUtils.hideKeyboard(this, replyEdit);
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Swaps the like bar for the input bar and focuses the input. The keyboard is shown 100 ms
     * later through a post on the input, not immediately.
     */
    private void showReplyInput() {
        praiseLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.VISIBLE);
        replyEdit.requestFocus();
        replyEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(CommentDetailActivity.this, replyEdit);
            }
        }, 100);
    }

    /**
     * Reverses showReplyInput, and also hides the reply-to label and clears the popup's target. It
     * runs on every scroll state change and before a reply's popup opens.
     */
    public void hideReplyInput() {
        praiseLayout.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboard(this, replyEdit);
        replyUnameView.setVisibility(View.GONE);
        replyUnameView.setHint("");
        if (replyDialog != null) {
            replyDialog.clearReplyInfo();
        }
    }

    @Override
    public int getPageIndex() {
        return pageNum;
    }

    @Override
    public String getProductId() {
        return replyEdit.getText().toString();
    }

    /**
     * A null detail does nothing. Counts replace the button text only when positive, so a zero
     * count keeps the layout's default label; praiseStatus 1 means liked. The detail then goes to
     * the adapter, and only afterwards is the current reply page requested.
     */
    @Override
    public void showSortOptions(CommentDetail commentDetail) {
        if (commentDetail != null) {
            praiseLayout.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.GONE);
            if (commentDetail.replyCount > 0) {
                showPublishButton.setText(String.valueOf(commentDetail.replyCount));
            }
            if (commentDetail.praiseCount > 0) {
                praiseButton.setText(String.valueOf(commentDetail.praiseCount));
            }
            if (commentDetail.praiseStatus == 1) {
                isPraised = true;
                praiseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.social_liked_icon, 0, 0, 0);
            } else {
                isPraised = false;
                praiseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.social_like_icon, 0, 0, 0);
            }
            commentAdapter.setCommentDetail(commentDetail);
            commentPresenter.loadCurrentPage();
        }
    }

    @Override
    public void showComments(boolean isLoadingFirstPage, List<CommentReply> comments, boolean hasMore) {
        this.hasMore = hasMore;
        if (isLoadingFirstPage) {
            commentAdapter.replaceReplies(comments, hasMore);
        } else {
            commentAdapter.appendReplies(comments, hasMore);
        }
        recyclerView.finishLoadMore(hasMore);
    }

    @Override
    public void setCommentCount(int count) {
        if (count > 0) {
            showPublishButton.setText(String.valueOf(count));
        } else {
            showPublishButton.setText("评论");
        }
        commentAdapter.updateReplyCount(count);
    }

    @Override
    public void showLoading() {
        int praiseCount = StringUtils.toInt(praiseButton.getText().toString());
        if (isPraised) {
            ToastUtil.show(this, "取消点赞成功");
            praiseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.social_like_icon, 0, 0, 0);
            praiseCount -= 1;
        } else {
            ToastUtil.show(this, "点赞成功");
            praiseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.social_liked_icon, 0, 0, 0);
            praiseCount += 1;
        }
        praiseButton.setText("" + praiseCount);
        isPraised = !isPraised;
    }

    @Override
    public void hideLoading() {
        ToastUtil.show(this, "评论成功");
    }

    @Override
    public void showEmptyView() {
        showProgressDialog();
    }

    @Override
    public void refreshComments() {
        cancelProgressDialog();
    }

    @Override
    public void toastMessage(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getCommentId() {
        return replyDialog != null ? replyDialog.getUid() : "";
    }

    @Override
    public String getUserId2() {
        return replyDialog != null ? replyDialog.getReplyId() : "";
    }

    @Override
    public void onItemClick(String uid2, String uid, String userName) {
        hideReplyInput();
        if (replyDialog != null) {
            replyDialog.setReplyInfo(uid2, uid, userName);
            String curr_uid = LoginAccountManager.getUserId(this);
            if (TextUtils.equals(curr_uid, uid)) {
                replyDialog.showDeleteButton();
            } else {
                replyDialog.hideDeleteButton();
            }
            replyDialog.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @Override
    public void onReplyClick() {
        if (replyDialog != null) {
            replyDialog.dismiss();
            String userName = replyDialog.getUserName();
            if (!TextUtils.isEmpty(userName)) {
                replyUnameView.setVisibility(View.VISIBLE);
                replyUnameView.setHint("回复" + userName + ":");
            } else {
                replyUnameView.setVisibility(View.GONE);
            }
        }
        showReplyInput();
    }

    @Override
    public void onDeleteClick() {
        if (replyDialog != null) {
            replyDialog.dismiss();
            commentPresenter.deleteReply();
        }
    }

    @Override
    public void loadMore() {
        toastMessage("删除成功");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        // The start and stop hooks report the activity's visibility to the monitor before the base
        // calls.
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
