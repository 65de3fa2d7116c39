/*
 * Runs the screen for one comment's detail: the detail header, a paged list of replies below it,
 * and a bottom bar for liking and replying. The activity is the view for a presenter created in
 * initData. When the presenter delivers the detail through notifyDetail, the activity asks it for
 * the first reply page. Later pages are requested as the list scrolls, and the presenter reads the
 * page number back through getPage. Replies are written in one reusable popup, whose target ids
 * and text the view exposes through its getter methods. Like and reply-count changes are sent as
 * broadcast intents keyed by comment_id and position, and sharing can render the detail into a
 * view and save it as a long image.
 */
package com.selrelor.girls.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.girls.R;
import com.selrelor.girls.base.GirlsBaseActivity;
import com.selrelor.girls.comment.Reply2PopupWindow;
import com.selrelor.girls.comment.data.ReplyContent;
import com.selrelor.girls.comment.data.ReplyLv1;
import com.selrelor.girls.comment.data.ReplyLv2;
import com.selrelor.girls.comment.holder.ReplyItemListener;
import com.selrelor.girls.detail.adapter.GirlsDetailAdapter;
import com.selrelor.girls.detail.data.Detail;
import com.selrelor.girls.detail.presenter.GirlsDetailPresenter;
import com.selrelor.girls.detail.util.LongPictureUtil;
import com.selrelor.girls.detail.view.GirlsDetailShareView;
import com.selrelor.girls.detail.view.report.ReportItem;
import com.selrelor.girls.detail.view.report.ReportPopupWindow;
import com.selrelor.girls.praise.PraisePresenter;
import com.selrelor.girls.view.ErrorEmptyView;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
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

/**
 * Reads these intent extras: comment_id, title (a fixed fallback is used when it is empty),
 * source, product_id, share_shadow, and position. Position is echoed in every broadcast and
 * defaults to -1 when absent.
 */
@NBSInstrumented
public class GirlsDetailActivity extends GirlsBaseActivity implements View.OnClickListener, Reply2PopupWindow.ReplyPopListener, ReplyItemListener, IGirlsDetailView, GirlsDetailShareView.ShareListener {

    private static final String TAG = "GirlsDetailActivity";

    public NBSTraceUnit _nbs_trace;

    private LoadMoreRecyclerView reply_list;
    private View ll_talk_container;
    private Reply2PopupWindow replyPopupWindow;
    private Detail detail;
    private GirlsDetailAdapter girlsDetailAdapter;
    private ReportPopupWindow reportPopupWindow;

    /**
     * One-based number of the reply page last requested. Load-more increments it, pubSuccess
     * resets it to 1, and the presenter reads it via getPage.
     */
    private int page = 1;
    private ReplyContent reply;
    /**
     * Text of the reply most recently submitted from the popup. It is stored just before pubReply
     * so the presenter can fetch it through getReplyContent.
     */
    private String replyContent;
    private String replyCount;
    private GirlsDetailPresenter girlsDetailPresenter;
    private PraisePresenter praisePresenter;
    /**
     * Holds the first non-empty list passed to saveReportList and is handed to the report popup.
     * It stays null until the presenter supplies one.
     */
    private List<ReportItem> reports;
    /**
     * Last hasMore value from notifyReplyList. It gates the load-more listener, so page stops
     * advancing once the server reports the end.
     */
    private boolean hasMore = true;
    private TextView tv_praise;
    private TextView tv_talk;
    private FrameLayout fl_container;
    private RelativeLayout ll_root_view;
    private String commentId;
    private TextView tv_title;
    private View v_share;
    private View v_share2;
    private View rl_share_shadow;
    /**
     * True until the first reply count arrives. That first count only fills the adapter, and only
     * later counts are broadcast.
     */
    private boolean isFirstReplyCount = true;
    private GirlsDetailShareView mShareView;

    @Override
    protected int getContentView() {
        return R.layout.gb_activity_girls_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Reset on every initViews, so the first count after the views are built is never
        // broadcast.
        isFirstReplyCount = true;
        fl_container = (FrameLayout) findViewById(R.id.fl_container);
        ll_talk_container = findViewById(R.id.ll_talk_container);
        tv_title = (TextView) findViewById(R.id.tv_title);
        v_share = findViewById(R.id.v_share);
        v_share.setOnClickListener(this);
        v_share2 = findViewById(R.id.v_share2);
        v_share2.setOnClickListener(this);
        rl_share_shadow = findViewById(R.id.rl_share_shadow);
        rl_share_shadow.setOnClickListener(this);
        ll_root_view = (RelativeLayout) findViewById(R.id.ll_root_view);
        tv_praise = (TextView) findViewById(R.id.tv_praise);
        tv_talk = (TextView) findViewById(R.id.tv_talk);
        reply_list = (LoadMoreRecyclerView) findViewById(R.id.reply_list);
        // A vertical LinearLayoutManager; the adapter and the load-more listener are attached
        // later, in initData.
        reply_list.setLayoutManager(new LinearLayoutManager(this));
        mShareView = findViewById(R.id.share_v);
        mShareView.setListener(this);
    }

    @Override
    protected void initData() {
        // set share shadow visibility
        boolean share_shadow = TextUtils.equals(getIntent().getStringExtra("share_shadow"), "1");
        // Only the exact extra value "1" shows the overlay. A missing extra compares unequal and
        // hides it.
        rl_share_shadow.setVisibility(share_shadow ? View.VISIBLE : View.GONE);

        commentId = getIntent().getStringExtra("comment_id");
        String title = getIntent().getStringExtra("title");
        if(TextUtils.isEmpty(title)) {
            title = "评价详情";
        }
        tv_title.setText(title);
        // A single popup serves both top-level replies (from tv_talk) and replies to an item (from
        // onItemReply).
        replyPopupWindow = new Reply2PopupWindow(this);
        replyPopupWindow.setReplyPopListener(this);
        girlsDetailAdapter = new GirlsDetailAdapter();
        girlsDetailAdapter.setReplyItemListener(this);
        girlsDetailAdapter.setSource(getIntent().getStringExtra("source"));
        reply_list.setAdapter(girlsDetailAdapter);

        findViewById(R.id.v_back).setOnClickListener(this);
        tv_praise.setOnClickListener(this);
        tv_talk.setOnClickListener(this);
        reply_list.setClickable(true);
        reply_list.setOnClickListener(this);

        // The only detail request made by this class is the retry in noData. The first load is
        // left to the presenter.
        girlsDetailPresenter = new GirlsDetailPresenter(this, getIntent());

        reply_list.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: page 1 loaded with hasMore true, and scrolling to the end sets page to
                // 2 and requests again. Once hasMore is false, reaching the end changes nothing.
                if (hasMore) {
                    page++;
                    girlsDetailPresenter.requestReplyList();
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the whole handler. No branch returns
        // early, so the exit calls always run.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.tv_praise) {
            if (praisePresenter == null) {
                praisePresenter = new PraisePresenter(this);
            }
            // Taps made before the detail has loaded are ignored.
            if (detail != null) {
                // change like status
                int newStatus = detail.like_status == 1 ? 0 : 1;
                // Sends 0 when like_status is 1 and 1 for any other value. The icon and count
                // change only later, in praiseSuccess.
                praisePresenter.praise(commentId, getIntent().getStringExtra("product_id"), newStatus);
            }
        } else if (id == R.id.v_back) {
            CommonUtils2.hideSoftInput(this);
            finish();
        } else if (id == R.id.tv_talk) {
            if (replyPopupWindow != null) {
                // The popup is cleared first because onItemReply may have left an item target in
                // it. setCommentId then makes this a reply to the comment itself.
                replyPopupWindow.clearData();
                if (reply != null) {
                    // The notice is applied only after notifyReply has delivered reply content.
                    replyPopupWindow.setNotice(reply.notice, reply.notice_icon);
                }
                replyPopupWindow.setCommentId(commentId);
                replyPopupWindow.showAtLocation(ll_root_view, Gravity.NO_GRAVITY, 0, 0);
            }
        } else if (id == R.id.v_share) {
            share();
        } else if (id == R.id.rl_share_shadow) {
            rl_share_shadow.setVisibility(View.GONE);
        } else if (id == R.id.v_share2) {
            // Tapping the overlay's share button both dismisses the overlay and shares, while
            // tapping the overlay elsewhere only dismisses it.
            rl_share_shadow.setVisibility(View.GONE);
            share();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Needs a loaded detail with at least one share entry. Otherwise, including before
     * notifyDetail, it only shows a wait toast.
     */
    private void share() {
        if (detail != null && detail.shareInfos.size() > 0) {
            final Share share = new Share(GirlsDetailActivity.this,detail.shareInfos);
            share.setShareItemClickListener(new Share.ShareItemClickListener() {
                @Override
                public boolean onItemClick(ShareInfo item) {
                    boolean isHandleShare = false;
                    // The "image" platform is handled here: the share view is filled and the sheet
                    // closed, and true is returned. Every other platform returns false and is left
                    // to Share.
                    if ("image".equals(item.share_platform)) {
                        // The long image is not captured here; it is captured when
                        // onLoadShareFinished is called.
                        mShareView.setDataAndShow(detail, item.share_link);
                        share.dismiss();
                        isHandleShare = true;
                    }
                    return isHandleShare;
                }
            }).showAtLocation(ll_root_view);
        } else {
            ToastUtils.makeCenter(this, "正在加载数据，请稍候", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void toastMessage(String message) {
        ToastUtils.show3(this, message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public String getReplyContent() {
        return replyContent;
    }

    @Override
    public void notifyDetail(Detail detail) {

        // A null detail is ignored and leaves the current screen as it is.
        if (detail != null) {
            this.detail = detail;

            // Hides the error container that noData may have shown and brings back the bar and the
            // list.
            fl_container.setVisibility(View.GONE);
            ll_talk_container.setVisibility(View.VISIBLE);
            reply_list.setVisibility(View.VISIBLE);
            // set detail data
            if(detail.like_count > 0) {
                tv_praise.setText(String.valueOf(detail.like_count));
            }
            if(detail.like_status == 1){
                tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.social_liked_icon, 0, 0, 0);
            }else{
                tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.social_like_icon, 0, 0, 0);
            }
            girlsDetailAdapter.setDetailData(detail);

            // Replies are requested only once a detail has arrived, so the list always follows its
            // header.
            girlsDetailPresenter.requestReplyList();
        }
    }

    @Override
    public void onLoadShareFinished() {

        Bitmap bitmap = LongPictureUtil.getScrollViewBitmap(mShareView);

        if (bitmap == null) {

            mShareView.postDelayed(new Runnable() {
                @Override
                public void run() {

                    LogManager.getInstance().logInfo(TAG, "生成长图失败，正在重试");
                    Bitmap bitmap = LongPictureUtil.getScrollViewBitmap(mShareView);

                    if (bitmap != null) {

                        String path = LongPictureUtil.createShareFile(GirlsDetailActivity.this, bitmap);
                        LogManager.getInstance().logInfo(TAG, "分享生成的长图地址是:" + path);
                        ToastUtils.makeCenter(GirlsDetailActivity.this, "已保存至相册:" + path, Toast.LENGTH_SHORT).show();
                        mShareView.setVisibility(View.GONE);

                    } else {

                        ToastUtils.makeCenter(GirlsDetailActivity.this, "生成长图失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }, 1000);

        } else {

            String path = LongPictureUtil.createShareFile(this, bitmap);
            LogManager.getInstance().logInfo(TAG, "分享生成的长图地址是:" + path);
            ToastUtils.makeCenter(GirlsDetailActivity.this, "已保存至相册:" + path, Toast.LENGTH_SHORT).show();
            mShareView.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyReply(ReplyContent replyContent) {
        this.reply = replyContent;
    }

    @Override
    public void notifyReplyList(boolean isFirstPage, List<ReplyLv1> replys, boolean hasMore) {
        this.hasMore = hasMore;
        if (isFirstPage) {
            girlsDetailAdapter.setReplyData(replys, hasMore);
        } else {
            girlsDetailAdapter.addReplyData(replys, hasMore);
        }
        reply_list.notifyMoreFinish(hasMore);
    }

    @Override
    public void notifyScrollTo(int position) {
        if (reply_list != null)
            reply_list.scrollToPosition(position);
    }

    @Override
    public void noData() {
        // Old children are removed so that repeated noData calls do not stack several error views.
        fl_container.removeAllViews();
        fl_container.setVisibility(View.VISIBLE);

        ll_talk_container.setVisibility(View.GONE);
        reply_list.setVisibility(View.GONE);
        fl_container.addView(new ErrorEmptyView(this)
                .setButtonClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        fl_container.setVisibility(View.GONE);
                        ll_talk_container.setVisibility(View.VISIBLE);
                        reply_list.setVisibility(View.VISIBLE);
                        // The retry restores the list views before requesting, so a successful
                        // notifyDetail finds them visible.
                        showProgress();
                        girlsDetailPresenter.requestDetail();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setTipText("小美走丢了，请稍后重试。。。")
                .getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void notifyReplyCount(String totalReplyNum) {
        girlsDetailAdapter.refreshReplyNum(totalReplyNum);
        replyCount = String.valueOf(totalReplyNum);

        // broadcast the new reply count to the list page
        if (!isFirstReplyCount) {
            Intent intent = new Intent("reply_status");
            String key_count = replyCount;
            if (TextUtils.equals(key_count, "0") || TextUtils.isEmpty(key_count)) {
                key_count = "评论";
            }
            intent.putExtra("comment_id", commentId);
            intent.putExtra("position", getIntent().getIntExtra("position", -1));
            intent.putExtra("reply_key_count", key_count);
            sendBroadcast(intent);
        }

        isFirstReplyCount = false;
    }

    @Override
    public void saveReportList(List<ReportItem> reports) {
        // The first non-empty list wins. Later lists are ignored, while a null or empty stored
        // list is replaced.
        if (this.reports == null || this.reports.size() == 0) {
            this.reports = reports;
        }
    }

    @Override
    public void deleteSuccess() {
    }

    @Override
    public void pubSuccess() {
        if (replyPopupWindow != null) {
            replyPopupWindow.dismiss();
        }
        // The page is reset before the request so the presenter reloads from the first page and
        // the new reply appears.
        page = 1;
        girlsDetailPresenter.requestReplyList();
    }

    @Override
    public void replySuccess(ReplyLv2 replyLv2, int position) {
        if (replyPopupWindow != null) {
            replyPopupWindow.dismiss();
        }
        if (girlsDetailAdapter != null) {
            girlsDetailAdapter.refreshItemOnPosition(replyLv2, position);
        }
    }

    @Override
    public void pubComplate() {
        if (replyPopupWindow != null) {
            replyPopupWindow.complatePub();
        }
    }

    @Override
    public void praiseSuccess(int status, String like_count) {

        detail.like_status = status;

        if (status == 0) {
            tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.social_like_icon, 0, 0, 0);
        } else {
            tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.social_liked_icon, 0, 0, 0);
        }

        if (TextUtils.equals(like_count, "0")) {
            tv_praise.setText("有用");
        } else {
            tv_praise.setText(like_count);
        }

        replyPopupWindow.dismiss();

        String praiseCount = tv_praise.getText().toString();

        Intent intent = new Intent("praise_status");
        intent.putExtra("comment_id", commentId);
        intent.putExtra("position", getIntent().getIntExtra("position", -1));
        if (detail != null) {
            intent.putExtra("praise_key_status", detail.like_status + "");
        }
        intent.putExtra("praise_key_count", praiseCount);

        sendBroadcast(intent);
    }

    @Override
    public void praiseSuccessNew() {

    }

    @Override
    public void praiseFail() {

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
    public String getReplyUid() {
        if (replyPopupWindow != null) {
            return replyPopupWindow.getReplyUid();
        }
        return "";
    }

    @Override
    public String getParentReplyId() {
        if (replyPopupWindow != null) {
            return replyPopupWindow.getParentReplyId();
        }
        return "";
    }

    @Override
    public String getReplyId() {
        if (replyPopupWindow != null) {
            return replyPopupWindow.getReplyId();
        }
        return "";
    }

    @Override
    public void onItemReply(String parentReplyId, String replyId, String userUid, String userName, int parentItemPosition) {

        if (replyPopupWindow != null) {
            if (reply != null) {
                replyPopupWindow.setNotice(reply.notice, reply.notice_icon);
            }
            replyPopupWindow.setData(parentReplyId, replyId, userUid, userName, commentId, parentItemPosition);
            replyPopupWindow.showAtLocation(ll_root_view, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @Override
    public void onItemReport(String replyId, String userUid, String userName) {

        if (reportPopupWindow == null) {
            reportPopupWindow = new ReportPopupWindow(this);
            reportPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_praise.setVisibility(View.VISIBLE);
                    tv_talk.setVisibility(View.VISIBLE);
                }
            });
        }
        tv_praise.setVisibility(View.GONE);
        tv_talk.setVisibility(View.GONE);
        reportPopupWindow.bindData(reports);
        reportPopupWindow.setProductId(getIntent().getStringExtra("product_id"));
        reportPopupWindow.setReplyId(replyId);
        reportPopupWindow.showAtLocation(ll_root_view, Gravity.NO_GRAVITY, 0, 0);

        Map<String, String> prop = new HashMap<>();
        prop.put("comment_id", commentId);
        AnalyticsTracker.trackSensorsEvent("click_to_report", prop, this);
    }

    @Override
    public void onItemDelete(String replyId) {
        if (girlsDetailPresenter != null) {
            girlsDetailPresenter.delReply(replyId);

            // sensor data track
            Map<String, String> prop = new HashMap<>();
            prop.put("comment_id", replyId);
            AnalyticsTracker.trackSensorsEvent("delete_comment", prop, getContext());
        }
    }

    @Override
    public void onClickReply(String content, int parentItemPosition) {
        // The text must be stored before pubReply, because the presenter reads it back through
        // getReplyContent.
        this.replyContent = content;
        girlsDetailPresenter.pubReply(parentItemPosition);
    }

    /**
     * These lifecycle overrides only wrap the super calls with tracing hooks and hold no screen
     * logic.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
