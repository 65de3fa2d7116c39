/*
 * Shows the question list for one item: a header, a paged list of questions and an ask bar, with a
 * presenter loading the data and calling back into this activity. initPages builds the views,
 * creates the presenter from the launch intent and registers for two local broadcasts. When the
 * presenter delivers the header through showHeader, the first page is requested; each page arrives
 * through showQuestions, which stores hasMore so that scrolling to the end asks for the next page
 * only while more exist. Broadcasts from the ask screen insert a newly published question or
 * update a reply in place. onDestroy sends the presenter's update broadcast and then unregisters.
 */
package com.jm.android.selrelor.detail.qstanswer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.detail.qstanswer.adapter.QuestionAdapter;
import com.jm.android.selrelor.detail.qstanswer.bean.PublishedQuestionIntentData;
import com.jm.android.selrelor.detail.qstanswer.bean.QAHeaderItem;
import com.jm.android.selrelor.detail.qstanswer.bean.QuestionItem;
import com.jm.android.selrelor.detail.qstanswer.bean.ReplyNotifyData;
import com.jm.android.selrelor.detail.qstanswer.broadcast.BroadcastHelper;
import com.jm.android.selrelor.detail.qstanswer.callback.StringCallback;
import com.jm.android.selrelor.detail.qstanswer.presenter.QstAnswerDetailPresenter;
import com.jm.android.selrelor.detail.qstanswer.view.QAPublishDialog;
import com.jm.android.selrelor.detail.qstanswer.view.QuestionListListener;
import com.jm.android.selrelor.widget.LoadMoreRecyclerView;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.List;

@NBSInstrumented
public class QAnswerListActivity extends SelreLorBaseActivity implements BroadcastHelper.Receiver, QuestionListListener {
    /**
     * Supplies load-more callbacks when scrolled to the end; finishLoadMore is told after each
     * page whether more remain.
     */
    private LoadMoreRecyclerView recyclerView;
    private TextView askText;
    private View askView;
    /**
     * Holds the header, the question rows and reply updates; every list change goes through it.
     */
    private QuestionAdapter adapter;
    /**
     * Created in initPages and used by the click, load-more and broadcast handlers, so those must
     * not run before initPages.
     */
    public QstAnswerDetailPresenter presenter;
    /**
     * Built from the launch intent in initPages and read only through getListArgs.
     */
    private PublishedQuestionIntentData listArgs;
    /**
     * Copied from the last showQuestions call; it starts false, so a load-more fired before the
     * first page does nothing.
     */
    boolean hasMore = false;

    @Override
    public int setLayoutId() {
        return R.layout.activity_qstanswer_list;
    }

    @Override
    public void initPages() {
        // Views and the adapter are built before the presenter exists, so they are ready if
        // presenter.onCreate calls back into showHeader or showQuestions.
        initViews();
        presenter = new QstAnswerDetailPresenter(this);
        presenter.onCreate(getIntent());
        listArgs = new PublishedQuestionIntentData(getIntent());
        // Listens for a reply update and a published question; unregistered in onDestroy.
        BroadcastHelper.getInstance().register(this, this, "act_update_qalist_ans", "act_update_qalist");
    }

    private void initViews() {
        recyclerView = findViewById(R.id.qstanswer_recycler_view);
        askText = findViewById(R.id.tv_qstanswer_ask);
        askView = findViewById(R.id.ll_qstanswer_ask);
        // The ask bar stays disabled until showHeader receives a non-null header.
        askView.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The 0.3 dp value is converted once and used as each row's bottom offset, leaving a thin
        // gap that acts as a divider.
        final int px = ScreenUtils.dpToPx(0.3f);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = px;
            }
        });
        adapter = new QuestionAdapter(this);
        recyclerView.setAdapter(adapter);
        bindListeners();
    }

    private void bindListeners() {
        findViewById(R.id.v_back).setOnClickListener(this);
        findViewById(R.id.iv_my_qstanswer).setOnClickListener(this);
        findViewById(R.id.ll_qstanswer_ask).setOnClickListener(this);
        recyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Ignored when the last page reported no more data, so no request goes past the
                // end.
                if (hasMore) presenter.loadNextPage();
            }
        });
        adapter.setItemClickListener(new StringCallback() {
            @Override
            public void onText(String qstId) {
                // A row click yields only the question id; the presenter decides where it leads.
                presenter.openQuestion(qstId);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The base class gets the click before the local ids are matched.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.ll_qstanswer_ask:
                onAskClick();
                break;
            case R.id.iv_my_qstanswer:
                // The user's own Q&A page is opened through a login-check wrapper around the
                // route.
                Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/questions-answers")).start(this);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onAskClick() {
        if (!UserUtil.isLogin(this)) {
            // Log in first; asking continues in onActivityResult
            Router.create("jumeimall://page/login").withRequestCode(1002).start(this);
        } else {
            // A logged-in user goes straight to the presenter; a logged-out user reaches the same
            // call from onActivityResult after login.
            presenter.reportMaterialClick();
        }
    }

    @Override
    public void showHeader(QAHeaderItem itemDetail, String label) {
        // A null header leaves the ask bar hidden and disabled and starts no page load.
        if (itemDetail != null) {
            adapter.setHeader(itemDetail);
            // The first page is requested only after the header is set, so the list always comes
            // after the header.
            presenter.loadNextPage();
            // A null or empty label clears the text rather than keeping the layout's default.
            if (!TextUtils.isEmpty(label)) askText.setText(label);
            else askText.setText("");
            askView.setVisibility(View.VISIBLE);
            askView.setEnabled(true);
        }
    }

    @Override
    public void showQuestions(boolean isFirstLoad, List<QuestionItem> dataList, boolean hasMore) {
        // Stored before finishLoadMore so that the next load-more callback reads the new value.
        this.hasMore = hasMore;
        adapter.appendQuestions(isFirstLoad, dataList, hasMore);
        recyclerView.finishLoadMore(hasMore);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1002:
                // Either result code continues the ask flow started by onAskClick; any other
                // result, such as a cancelled login, does nothing.
                if (resultCode == RESULT_OK || resultCode == 1001) {
                    presenter.reportMaterialClick();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReceive2(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Reply update: the adapter patches the matching row and the presenter is flagged as
        // published.
        if (TextUtils.equals("act_update_qalist_ans", intent.getAction())) {
            Serializable sItemData = intent.getSerializableExtra("notify_qstanswerlist");
            // The instanceof test also rejects a missing extra, so a malformed broadcast changes
            // nothing.
            if (sItemData != null && sItemData instanceof ReplyNotifyData) {
                ReplyNotifyData data = (ReplyNotifyData) sItemData;
                adapter.updateReply(data);
                presenter.setPublished(true);
            }
        } else if (TextUtils.equals("act_update_qalist", intent.getAction())) {
            handlePublishedQuest(intent);
        }
    }

    private void handlePublishedQuest(Intent data) {
        if (data != null) {
            String publishedResult = data.getStringExtra("from_type");
            Serializable sItemData = data.getSerializableExtra("published_quest");
            if (sItemData != null && sItemData instanceof QuestionItem) {
                QuestionItem itemQust = (QuestionItem) sItemData;
                // The new question goes in at position 1, just below the first row, and the list
                // scrolls to the top so it is visible.
                adapter.insertItem(itemQust, 1);
                recyclerView.smoothScrollToPosition(0);
            }
            // Runs even when no question extra came, so the message depends only on from_type.
            showMessage(publishedResult);
        }
    }

    @Override
    public void showMessage(String publishedResult) {
        // "2002" (sent by the ask screen for a first publish) opens a dialog, and "2003" (any
        // later publish) shows a toast; any other value, including null, does nothing and leaves
        // the published flag unset.
        if ("2002".equals(publishedResult)) {
            presenter.setPublished(true);
            showPublishDialog();
        } else if ("2003".equals(publishedResult)) {
            presenter.setPublished(true);
            toastMessage("发布成功,可以到\"我的问答\"中查看问题动态");
        }
    }

    private void showPublishDialog() {
        QAPublishDialog dialog = new QAPublishDialog(this);
        dialog.show();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        cancelProgressDialog();
    }

    @Override
    public void toastMessage(String message) {
        JmToast.show(message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter's broadcast goes out while the receiver is still registered, and
        // unregistering follows.
        presenter.sendUpdateBroadcast();
        BroadcastHelper.getInstance().unregister(this, this);
        super.onDestroy();
    }

    public PublishedQuestionIntentData getListArgs() {
        return listArgs;
    }
    /**
     * The lifecycle overrides below only wrap the super calls with tracing hooks.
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
