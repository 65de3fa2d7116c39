/*
 * Paged list of lottery records for a tid, with a text header above the rows. initPages requests
 * page 1, and LotteryPresenter tags each returned row with the page it requested. fetchDataSuccess
 * then merges the rows, by the page the response reports, into _datalist, which the adapter
 * shares. Page 0 replaces everything, a page at or below currentPage replaces that page and all
 * rows after it, and a higher page is appended. A row reported through callBack is remembered so
 * onResume reloads its page; scrolling to the end requests the next page.
 */
package com.selrelor.usercenter.component.activities.fanslottery.record;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrelor.uiwidget.refreshlayout.JmRefreshRecycleView;
import com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class LotteryRecordActivity extends UserCenterBaseActivity<LotteryPresenter> implements LotteryRecordView {

    JmRefreshRecycleView _jmRefreshRecycleView;
    private List<LotteryRecord.RowlistBean> _datalist;
    LotteryRecordAdapter<LotteryRecord.RowlistBean> _lotteryRecordAdapter;
    public NBSTraceUnit _nbs_trace;
    ConstraintLayout _viewGroup;


    @Arg(a = "tid")
    String tid;

    /**
     * Last page merged into the list. onLoadMore pre-increments it before requesting, and
     * fetchDataSuccess then sets it to the page the response reports.
     */
    private int currentPage = 1;
    //点击之后走这个回调
    LotteryRecordAdapter.CallBack callBack = new LotteryRecordAdapter.CallBack() {
        @Override
        public void callback(LotteryRecord.RowlistBean bean) {
            currentItem = bean;
        }
    };
    /**
     * Row last reported through callBack. It stays null until callBack runs, and while it is null
     * onResume reloads nothing.
     */
    private LotteryRecord.RowlistBean currentItem;
    private View inflateHeaderView;
    private TextView textViewContent;

    /**
     * injectIds must run first because the line view and initData both use the views it finds. In
     * this and every later request, the fixed fallback string takes the place of an empty tid.
     */
    @Override
    public void initPages() {
        injectIds();
        //设置标题
        getNavigationBar().setTitle(R.string.uc_str_lottery_record);
        //设置返回按钮
        getNavigationBar().setBackIcon(R.drawable.back2);
        //设置导航和header 之间的线
        View _lineBottom = LayoutInflater.from(this).inflate(R.layout.uc_line, _viewGroup, false);
        // FrameLayout params with BOTTOM gravity keep the full-width line along the bottom edge
        // rather than the top.
        FrameLayout.LayoutParams _layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        _layoutParams.gravity = Gravity.BOTTOM;
        getNavigationBar().addCustomView(_lineBottom, _layoutParams);


        //初始化数据
        initData();

        //请求数据
        getPresener().getLotteryRecord(currentPage, TextUtils.isEmpty(tid)?"PICTURE_POST_59":tid);
    }



    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Reloads the page of the remembered row. When the response page is at most currentPage,
        // fetchDataSuccess takes the refresh branch and rebuilds the list from that page onward.
        if (currentItem != null) {
            getPresener().getLotteryRecord(currentItem.page, TextUtils.isEmpty(tid)?"PICTURE_POST_59":tid);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * dealHeader must run first, because textViewContent exists only after the header has been
     * inflated.
     */
    @Override
    public void fetchDataSuccess(LotteryRecord lotteryRecord) {
        //header
        dealHeader();
        textViewContent.setText(lotteryRecord.getContent());
        int pageNumber = lotteryRecord.getPage();

        // Page 0 replaces the whole list, and a null or empty row list leaves it empty.
        if (pageNumber == 0) {
            _datalist.clear();
            if (lotteryRecord.getRowlist() == null || lotteryRecord.getRowlist().isEmpty()) {

            } else {
                _datalist.addAll(lotteryRecord.getRowlist());
            }
        } else if (pageNumber <= currentPage) {//是刷新过来的
            //只保留该页之前的数据，作为去重的基准
            List<LotteryRecord.RowlistBean> tmpList = new ArrayList<>();
            // Keeps rows up to the first one tagged with the reloaded page; that row and every row
            // after it, later pages included, are dropped. Example: pages 1 to 3 are loaded with
            // 10 rows each and page 2 is reloaded. The 10 page 1 rows stay, the new page 2 rows
            // follow, and currentPage drops to 2. Since onLoadMore already raised currentPage, a
            // normal next-page response lands here too; no row carries that page yet, so
            // everything is kept and the new rows are appended.
            for (int i = 0; i < _datalist.size(); i++) {
                LotteryRecord.RowlistBean targetInfo = _datalist.get(i);
                if (targetInfo.page == pageNumber) {
                    break;
                } else {
                    tmpList.add(targetInfo);
                }
            }
            _datalist.clear();
            _datalist.addAll(tmpList);


            //与新数据去重后追加
            if (lotteryRecord.getRowlist() == null || lotteryRecord.getRowlist().isEmpty()) {
            } else {
                // Removes older rows whose lottery_id reappears in the new page, so the fresh
                // copies appended next are the only ones left.
                deduplication(_datalist, lotteryRecord.getRowlist());
                _datalist.addAll(lotteryRecord.getRowlist());
            }
        } else {//加载后面的页
            // Rows from a page beyond currentPage go after the existing ones, minus duplicates.
            if (lotteryRecord.getRowlist() == null || lotteryRecord.getRowlist().isEmpty()) {
            } else {
                deduplication(_datalist, lotteryRecord.getRowlist());
                _datalist.addAll(lotteryRecord.getRowlist());
            }
        }
        //记录当前的页
        currentPage = pageNumber;

        // The adapter shares _datalist, so one notify after the merge redraws every change.
        _lotteryRecordAdapter.notifyDataSetChanged();
        _jmRefreshRecycleView.onRefreshComplete();

    }

    //从 source 中删除与 targets 中 lottery_id 相同的项
    protected void deduplication(List<LotteryRecord.RowlistBean> source, List<LotteryRecord.RowlistBean> targets) {
        // An empty source has nothing to remove, which also covers the very first load.
        if (source == null || source.isEmpty()) return;
        if (targets == null || targets.isEmpty()) return;
        // Each target removes at most the first source row with the same lottery_id, and two null
        // ids count as equal under TextUtils.equals. The break right after remove is needed,
        // because advancing the for-each iterator after a removal would throw
        // ConcurrentModificationException.
        for (LotteryRecord.RowlistBean targetInfo : targets
                ) {
            for (LotteryRecord.RowlistBean itemInfo : source
                    ) {
                if (TextUtils.equals(targetInfo.getLottery_id(), itemInfo.getLottery_id())) {
                    source.remove(itemInfo);
                    break;
                }
            }
        }
    }

    @Override
    public void fetchMoreDataSuccess(LotteryRecord lotteryRecord) {
        _lotteryRecordAdapter.addItems(lotteryRecord.getRowlist());
    }

    private void initData() {
        _datalist = new ArrayList<>();
        // The adapter receives _datalist itself and callBack, so the merges in fetchDataSuccess
        // and the row tracking both work through these shared objects.
        _lotteryRecordAdapter = new LotteryRecordAdapter<>(this, LotteryRecordAdapter.ContentViewHolder.class, _datalist, callBack);
        LinearLayoutManager _linearLayoutManager = new LinearLayoutManager(this);
        _linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        _jmRefreshRecycleView.getRefreshView().setLayoutManager(_linearLayoutManager);
        _jmRefreshRecycleView.setAdapter(_lotteryRecordAdapter);
        //分割线
        _jmRefreshRecycleView.getRefreshView().addItemDecoration(new LotteryRecordItemDecoration());
        //不需要刷新
        _jmRefreshRecycleView.setPullDownEnabled(false);
        // Pull-down is disabled, so onRefresh stays empty. onLoadMore requests the next page only
        // while the view reports pull-up as enabled.
        _jmRefreshRecycleView.setOnRefreshListener(new PullRefreshBaseView.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                if (_jmRefreshRecycleView.isPullUpEnabled()) {
                    getPresener().getLotteryRecord(++currentPage, TextUtils.isEmpty(tid)?"PICTURE_POST_59":tid);
                }
            }
        });

    }

    /**
     * Inflates and registers the header only once. Later calls reuse it, so repeated responses
     * only update textViewContent.
     */
    private void dealHeader() {
        if (inflateHeaderView == null) {
            inflateHeaderView = LayoutInflater.from(this).inflate(R.layout.uc_lottery_record_header, _viewGroup, false);

            textViewContent = inflateHeaderView.findViewById(R.id.uc_lottery_record_list_text_header);

            _lotteryRecordAdapter.setShowHeader(true, new LotteryRecordAdapter.TextHeaderViewHolder(inflateHeaderView));
        }


    }

    /**
     * LotteryPresenter calls this after each successful response to tell the list whether more
     * pages remain.
     */
    @Override
    public void setPullUpEnable(boolean enable) {
        if (enable) {//上拉加载更多
            _jmRefreshRecycleView.moreNeedToAdd();
        } else {
            _jmRefreshRecycleView.noMoreNeedToAdd();
        }
    }

    private void injectIds() {
        _viewGroup = findViewById(R.id.uc_viewGroup);
        _jmRefreshRecycleView = findViewById(R.id.uc_lottery_record_list);
    }

    @Override
    public LotteryPresenter createPresenter() {
        return new LotteryPresenter();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.uc_activity_lottery_record;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base activity's setup is measured too.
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
