/*
 * Shows one question with its header and a paged answer list, and lets a signed-in user post,
 * delete and like answers. Loading is a chain driven by presenter callbacks: showHeader requests
 * the question, showQuestion requests the first answer page and sets the answer button, and
 * showAnswers appends each page and records whether more exist. User actions go out through the
 * presenter (submitReply, deleteReply, togglePraise), and results come back through updateAnswer,
 * showAnswer and showMessage, which update the adapter and the answer button. Posting and liking
 * first check login and otherwise open the login page with request code 1003 or 1004.
 */
package com.jm.android.selrelor.detail.qstanswer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.detail.qstanswer.adapter.AnswerAdapter;
import com.jm.android.selrelor.detail.qstanswer.bean.AnswerItem;
import com.jm.android.selrelor.detail.qstanswer.bean.QAHeaderItem;
import com.jm.android.selrelor.detail.qstanswer.bean.QAItemData;
import com.jm.android.selrelor.detail.qstanswer.bean.QuestionIntentData;
import com.jm.android.selrelor.detail.qstanswer.bean.Question;
import com.jm.android.selrelor.detail.qstanswer.callback.AnswerCallback;
import com.jm.android.selrelor.detail.qstanswer.presenter.QstAnswerPresenter;
import com.jm.android.selrelor.detail.qstanswer.util.RequestParamUtils;
import com.jm.android.selrelor.detail.qstanswer.view.QstAnswerCashDialog;
import com.jm.android.selrelor.detail.qstanswer.view.QstAnswerListener;
import com.jm.android.selrelor.detail.qstanswer.view.QstAnswerReplyView;
import com.jm.android.selrelor.detail.qstanswer.view.ReplyDeletePopup;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ToastUtils;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.widget.LoadMoreRecyclerView;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

/**
 * 问题答案详情
 */
@NBSInstrumented
public class QAnswerDetailActivity extends SelreLorBaseActivity implements QstAnswerListener {

    private View rootView;                              //根节点view
    private LoadMoreRecyclerView recyclerView;          //列表控件
    private AnswerAdapter answerAdapter;                //答案列表的adapter
    private TextView answerButton;                      //我来回答按钮
    private QstAnswerReplyView replyView;               //回复答案输入框

    QstAnswerPresenter presenter;               //界面的请求处理入口
    /**
     * Built from the launch intent; the cash dialog's tracking reads questionId from it, and
     * getMaterialParams exposes it.
     */
    private QuestionIntentData materialParams;          //启动参数

    /**
     * Written only by showAnswers, so load-more events before the first page arrives request
     * nothing.
     */
    boolean hasMore = false;                    //答案列表是否还有更多数据

    @Override
    public int setLayoutId() {
        return R.layout.activity_qstanswer_detail;
    }

    @Override
    public void initPages() {
        // mContext is the inherited field that the login checks and router calls below use.
        mContext = this;
        // Views and adapter are built before the presenter is created and started, so any callback
        // into this view finds them in place.
        initViews();
        presenter = new QstAnswerPresenter(this);
        presenter.onCreate(getIntent());
        materialParams = new QuestionIntentData(getIntent());
    }

    private void initViews() {
        rootView = findViewById(R.id.ll_root_view);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.qstanswer_recycler_view);
        answerButton = (TextView) findViewById(R.id.tv_qstanswer_answer);
        replyView = (QstAnswerReplyView) findViewById(R.id.qstanswer_reply);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Converted once and captured by the decoration, so every item, the last one included,
        // gets the same 0.3dp bottom gap.
        final int px = ScreenUtils.dpToPx(0.3f);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = px;
            }
        });
        answerAdapter = new AnswerAdapter(this);
        recyclerView.setAdapter(answerAdapter);
        bindListeners();
    }

    private void bindListeners() {
        findViewById(R.id.v_back).setOnClickListener(this);
        findViewById(R.id.iv_my_qstanswer).setOnClickListener(this);
        answerButton.setOnClickListener(this);
        // The guard prevents paging beyond the last page; a scroll to the end then does nothing.
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    presenter.loadNextPage();
                }
            }
        });
        replyView.setOnReplyLisenter(new QstAnswerReplyView.ReplyListener() {
            @Override
            public void onCancel() {
                //no-op
            }

            // The result of the submit arrives later through updateAnswer.
            @Override
            public void onSubmit(boolean isAnonymous, String replyContent) {
                presenter.submitReply(isAnonymous, replyContent);
            }
        });

        //切换回复(点赞/删除弹层)
        answerAdapter.setReplyItemClickListener(new AnswerCallback() {
            @Override
            public void onAnswerChanged(AnswerItem itemReply) {
                showReplyMenu(itemReply);
            }

            @Override
            public void onPraiseChanged(String answerId, boolean praiseStatus) {
                onPraiseClick(answerId, praiseStatus);
            }
        });
    }

    /**
     * An empty id is ignored. A logged-out user is sent to login with 1004, which onActivityResult
     * takes no action on, so the like is not repeated after login.
     */
    private void onPraiseClick(String answerId, boolean praiseStatus) {
        if (TextUtils.isEmpty(answerId)) {
            return;
        }

        if (!UserUtil.isLogin(mContext)) {
            Router.create("jumeimall://page/login")
                    .withRequestCode(1004)
                    .start(mContext);
            return;
        }

        // The new state comes back through showMessage, which updates the adapter.
        presenter.togglePraise(answerId, praiseStatus);
    }

    /**
     * Does nothing for a null item or a logged-out user. Only the author gets the delete popup,
     * matched by comparing the current user id with the answer's uid; the deletion result returns
     * through showAnswer.
     */
    private void showReplyMenu(final AnswerItem itemReply) {
        if (itemReply == null) {
            return;
        }

        if (!UserUtil.isLogin(mContext)) {
            return;
        }

        String currentuid = RequestParamUtils.getUserId(mContext);
        if (currentuid.equals(itemReply.uid)) {
            ReplyDeletePopup deletePopupWindow = new ReplyDeletePopup(mContext);
            deletePopupWindow.setOnDeleteListener(new ReplyDeletePopup.OnDeleteListener() {
                @Override
                public void onDelete() {
                    presenter.deleteReply(itemReply);
                }
            });
            deletePopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * The instrumentation enter and exit calls bracket the dispatch, so each case must end in
     * break, not return, or the exit hook and click tracking are skipped.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.tv_qstanswer_answer:
                onAnswerButtonClick();
                break;
            case R.id.iv_my_qstanswer:
                Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/questions-answers")).start(this);
                break;

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //点击我来回答
    private void onAnswerButtonClick() {
        // Request code 1003 is matched in onActivityResult, which opens the reply box once login
        // succeeds.
        if (!UserUtil.isLogin(mContext)) {
            Router.create("jumeimall://page/login")
                    .withRequestCode(1003)
                    .start(mContext);
        } else {
            replyView.show();
        }
    }

    /**
     * First link of the load chain: a null header stops it, and the question is never requested.
     */
    @Override
    public void showHeader(QAHeaderItem headerItem) {
        if (headerItem != null) {
            answerAdapter.setHeader(headerItem);
            presenter.loadQuestion();
        }
    }

    /**
     * Second link: the first answer page is requested only after the question is in the adapter,
     * and a null question stops the chain.
     */
    @Override
    public void showQuestion(Question question, String qustLabel, int answerAuth) {
        if (question != null) {
            answerAdapter.setQuestion(question);
            presenter.loadNextPage();
            updateAnswerButton(qustLabel, answerAuth);
        }
    }

    /**
     * The button is enabled only when the label is non-empty and type is 1. With label "X" and
     * type 0, the text shows but the button is disabled; with an empty label, it is cleared and
     * disabled whatever the type.
     */
    private void updateAnswerButton(String label, int type) {
        if (!TextUtils.isEmpty(label)) {
            answerButton.setText(label);
            if (type == 1) {
                answerButton.setEnabled(true);
                answerButton.setBackgroundResource(R.drawable.shape_qstanswer_answerable);
            } else {
                answerButton.setEnabled(false);
                answerButton.setBackgroundResource(R.drawable.shape_qstanswer_answerdisable);
            }
        } else {
            answerButton.setText("");
            answerButton.setEnabled(false);
            answerButton.setBackgroundResource(R.drawable.shape_qstanswer_answerdisable);
        }
    }

    @Override
    public void showAnswers(int totalCount, List<AnswerItem> dataList, boolean hasMore) {
        // Stored before the append so the load-more listener sees the new value as soon as the
        // list settles.
        this.hasMore = hasMore;
        answerAdapter.appendAnswers(dataList, totalCount, hasMore);
        // Tells the list whether to keep offering load-more after this page.
        recyclerView.finishLoadMore(hasMore);
    }

    @Override
    public void updateAnswer(AnswerItem ansItem, boolean isFirstReply, final String url) {
        // The input is cleared even when no answer comes back.
        replyView.clearInput();
        if (ansItem != null) {
            // The cast needs the answer to be a QAItemData at runtime; the list then scrolls to
            // the top.
            answerAdapter.addAnswer((QAItemData) ansItem);
            recyclerView.smoothScrollToPosition(0);
            // Registers the new id with the presenter; showAnswer unregisters it again on delete.
            presenter.addFilter(ansItem.answerId);
        }

        //第一次回复，提示拿返现
        if (isFirstReply && !TextUtils.isEmpty(url)) {
            // Taking the cash opens the returned scheme and records a click_material event;
            // material_id is added only when the launch data exist.
            QstAnswerCashDialog dialog = new QstAnswerCashDialog(this);
            dialog.setActionListener(new QstAnswerCashDialog.CashActionListener() {
                @Override
                public void onTakeCash() {
                    if (!TextUtils.isEmpty(url)) {
                        URLSchemeEngine.openScheme(mContext, url);
                    }

                    //打点
                    HashMap<String, String> params = new HashMap<>();
                    params.put("card_type", "answer_detail");
                    params.put("material_name", "我的问答");
                    params.put("material_page", "answer_detail");
                    params.put("material_position", "answer");
                    if (materialParams != null) {
                        params.put("material_id", materialParams.questionId);
                    }
                    params.put("material_link", url);
                    Statistics.trackEvent("click_material", params, QAnswerDetailActivity.this);
                }
            }).show();
        } else {
            toastMessage("发布成功~");
        }

        // Runs on both branches, and even for a null answer, so the button is always locked after
        // a submit.
        answerButton.setEnabled(false);
        answerButton.setBackgroundResource(R.drawable.shape_qstanswer_answerdisable);
        answerButton.setText(getString(R.string.no_answer_again));
    }

    /**
     * Despite its name, this is the delete result: it removes the answer and its filter id, then
     * re-enables the button with fixed text. A null item changes nothing and shows no toast.
     */
    @Override
    public void showAnswer(AnswerItem itemReply) {
        if (itemReply != null) {
            answerAdapter.removeAnswer(itemReply);
            presenter.removeFilter(itemReply.answerId);
            toastMessage("删除成功~");
            answerButton.setEnabled(true);
            answerButton.setBackgroundResource(R.drawable.shape_qstanswer_answerable);
            answerButton.setText("我买过，我来答~");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //登录成功
            case 1003:
                // Both RESULT_OK and 1001 count as a successful login here; other request codes
                // fall through to super.
                if (resultCode == RESULT_OK || resultCode == 1001) {
                    replyView.show();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open reply box, and only a second press leaves the screen.
        if (replyView.isShowing()) {
            replyView.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showEmpty() {
        // The empty state is shown as the progress dialog, and hideLoading cancels it.
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        cancelProgressDialog();
    }

    /**
     * Result of togglePraise: the adapter is updated for the id first, then one of two toasts
     * follows the new state.
     */
    @Override
    public void showMessage(String answerId, boolean praiseStatus) {
        answerAdapter.updatePraise(praiseStatus, answerId);
        if (praiseStatus) {
            toastMessage("点赞成功~");
        } else {
            toastMessage("取消点赞成功~");
        }
    }

    @Override
    public void toastMessage(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Null until initPages has run.
     */
    public QuestionIntentData getMaterialParams() {
        return materialParams;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the create-end mark follows it, so the measured
        // span covers the base activity's creation.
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
        // As in the other lifecycle hooks, the begin and end marks bracket the super call; onStop
        // records the stop before super and has no end mark.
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
