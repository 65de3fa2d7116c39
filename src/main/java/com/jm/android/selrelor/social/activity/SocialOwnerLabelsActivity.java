/*
 * Shows a user's labels, each with its blog entries, in a pull-to-refresh list that ends in a
 * loading footer. The user id comes from the Intent. OwnerLabelsController, built with this
 * activity, is asked to refresh on start and on pull-down, and to load more when scrolling reaches
 * the end of the list. The public show/hide methods let outside code switch between the list and
 * an empty placeholder, end the pull-down animation, and set the footer to loading, end-of-list or
 * hidden. Tapping a label opens SocialLabelActivity, and tapping one of its blog entries opens
 * SocialDetailActivity.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.social.adapter.LabelBlogAdapter;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.bean.UserLabelRsp;
import com.jm.android.selrelor.social.controller.OwnerLabelsController;
import com.jm.android.selrelor.views.ScroolListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 个人中心标签
 */
@NBSInstrumented
public class SocialOwnerLabelsActivity extends SelreLorBaseActivity {

    /**
     * Extra key for the user id; it is read once in initPages and passed to every refresh and
     * loadMore call.
     */
    public static final String KEY_UID = "uid";
    public NBSTraceUnit _nbs_trace;
    private TextView mLoadFootViewText;
    private View mLoadFootView;
    private View mLoadFootViewProcess;
    private OwnerLabelsController mController;
    protected ScroolListView mListView;
    public LabelBlogAdapter mLabelAdapter;
    private View emptyShowView;
    private PullDownView pullDownView;

    private String mUserId;

    @Override
    public int setLayoutId() {
        return R.layout.social_owner_labels_activity;
    }

    @Override
    public void initPages() {
        // The controller is created before initView wires the refresh and scroll listeners that
        // call it.
        mController = new OwnerLabelsController(this);
        initView();
        // If the extra is missing, mUserId is null and is passed to the controller as it is.
        mUserId = getIntent().getStringExtra(KEY_UID);
        mController.refresh(mUserId);
    }

    private void initView() {
        emptyShowView = findViewById(R.id.empty_show_view);
        findViewById(R.id.tv_title_bar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_bar_content)).setText("标签");
        findViewById(R.id.tv_title_bar_naire).setVisibility(View.GONE);
        // ARGB value: fully opaque light grey behind the title bar.
        findViewById(R.id.inc_title_bar_owner_list_titlebar).setBackgroundColor(0xfff1f1f6);


        pullDownView = (PullDownView) findViewById(R.id.inc_owner_list_feeds);
        pullDownView.init();
        pullDownView.setPullDownEnabled(true);
        pullDownView.setOnRefreshListener(new PullDownView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mController.refresh(mUserId);
            }
        });
        // The list comes from the PullDownView; the cast requires that view to supply a
        // ScroolListView.
        mListView = (ScroolListView) pullDownView.getListView();
        mListView.setDivider(null);
        mListView.setDividerHeight(0);

        //初始化listView
        mLabelAdapter = new LabelBlogAdapter(this);

        // The footer is added before setAdapter because, on older Android versions, ListView only
        // accepts footers added before the adapter is set.
        mLoadFootView = LayoutInflater.from(this).inflate(R.layout.social_footer_item_more, null);
        mLoadFootViewText = (TextView) mLoadFootView.findViewById(R.id.textView_obtain_more);
        mLoadFootViewProcess = mLoadFootView.findViewById(R.id.refresh_progress);
        mListView.addFooterView(mLoadFootView);

        mListView.setAdapter(mLabelAdapter);

        mLabelAdapter.setListener(new LabelBlogAdapter.LabelClickCallback() {
            @Override
            public void onLabelClick(UserLabelRsp.LabelsEntity item) {
                Intent intent = new Intent(SocialOwnerLabelsActivity.this, SocialLabelActivity.class);
                // Copies only id, attention_count, name and pic from the entry, because the label
                // page reads a SocialLabel from the "label" extra.
                SocialLabel label = new SocialLabel();
                label.id = item.id;
                label.attention_count = item.attention_count;
                label.name = item.name;
                label.pic = item.pic;
                intent.putExtra("label", label);
                startActivity(intent);
            }

            @Override
            public void onLabelBlogClick(UserLabelRsp.LabelsEntity.ShowsEntity item) {
                Intent i = new Intent(SocialOwnerLabelsActivity.this, SocialDetailActivity.class);
                i.putExtra("show_id", item.id);
                startActivity(i);
            }
        });

        mListView.setOnCustomonScrollListener(new ScroolListView.CustomScrollListener() {
            @Override
            public void updateAdapters() {

            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last visible row reaches the total, which counts the footer; e.g.
                // first 5 plus 10 visible reaches a total of 15. It fires on every scroll callback
                // while the end is in view, so loadMore can be called repeatedly.
                if (firstVisibleItem + visibleItemCount >= totalItemCount
                        && totalItemCount > 0) {
                    // Any exception from loadMore is dropped, so scrolling goes on without a load.
                    try {
                        mController.loadMore(mUserId);
                    } catch (Exception e) {
                    }
                }
            }
        });

        pullDownView.setPullDownViewOnItemClickListener(new PullDownView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item clicks are only reported to instrumentation; navigation happens through the
                // adapter's callbacks.
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }


    /**
     * Replaces the list with the empty placeholder; hideEmptyView does the reverse.
     */
    public void showEmptyView() {
        pullDownView.setVisibility(View.GONE);
        emptyShowView.setVisibility(View.VISIBLE);
    }


    public void hideEmptyView() {
        pullDownView.setVisibility(View.VISIBLE);
        emptyShowView.setVisibility(View.GONE);
    }

    /**
     * Ends the pull-down refresh animation started by a pull gesture.
     */
    public void onDownRefreshComplete() {
        pullDownView.notifyRefreshComplete();
    }

    /**
     * Hides the footer's text and spinner while the footer row stays in the list.
     */
    public void hideLoadingView() {
        mLoadFootViewProcess.setVisibility(View.GONE);
        mLoadFootViewText.setVisibility(View.GONE);
    }

    public void showArriveBottomView() {
        mLoadFootViewText.setText("已经到底啦~");
        mLoadFootViewText.setVisibility(View.VISIBLE);
        mLoadFootViewProcess.setVisibility(View.GONE);
    }

    public void showLoadingBottomView() {
        mLoadFootViewText.setText("正在加载~");
        mLoadFootViewText.setVisibility(View.VISIBLE);
        mLoadFootViewProcess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickListener(View v) {
        // The base class handles the click first; the back button then closes the page.
        super.onClickListener(v);
        switch (v.getId()) {
            case R.id.tv_title_bar_back:
                finish();
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the trace covers the base class's creation
        // work.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
