/*
 * Screen that shows one lottery's details in a vertical list. It takes lottery_id, which
 * LotteryDetailsActivityBundleInjector fills from a Bundle, and asks LotteryDetailsPresenter for
 * the data. The presenter then hands back flattened rows that LotteryDetailsAdapter draws. The
 * activity and the adapter share the same _mData list, so setLotteryDetailsData refills it in
 * place and then notifies. Each lifecycle callback wraps its super call with tracing calls.
 */
package com.selrelor.usercenter.component.activities.fanslottery.record;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;

import com.selrelor.uiwidget.refreshlayout.JmRefreshRecycleView;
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
public class LotteryDetailsActivity extends UserCenterBaseActivity<LotteryDetailsPresenter> implements LotteryDetailsView {
    @Arg(a = "lottery_id")
    String lottery_id;

    JmRefreshRecycleView _jmRefreshRecycleView;
    List<PrizeItem> _mData;
    LotteryDetailsAdapter _lotteryDetailsAdapter;
    public NBSTraceUnit _nbs_trace;

    /**
     * Order matters here. injectIds finds the list view that initData configures. initData creates
     * _mData and the adapter that setLotteryDetailsData relies on when the response arrives. An
     * empty lottery_id is caught by the presenter, which shows a message instead of requesting.
     */
    @Override
    public void initPages() {
        injectIds();
        initData();
        fetchData(lottery_id);
    }

    private void fetchData(String lottery_id) {
        getPresener().getLotteryInfo(lottery_id);
    }

    private void initData() {
        _mData = new ArrayList<>();
        _lotteryDetailsAdapter = new LotteryDetailsAdapter(this, _mData);
        LinearLayoutManager _linearLayoutManager = new LinearLayoutManager(this);
        _linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager goes on the inner view returned by getRefreshView, while the adapter
        // is set through the wrapper itself.
        _jmRefreshRecycleView.getRefreshView().setLayoutManager(_linearLayoutManager);
        _jmRefreshRecycleView.setAdapter(_lotteryDetailsAdapter);
    }

    @Override
    public void setLotteryDetailsData(List<PrizeItem> awardDetails) {
        if (_mData.size() > 0) {
            _mData.clear();
        }
        _mData.addAll(awardDetails);
        _lotteryDetailsAdapter.notifyDataSetChanged();
    }

    private void injectIds() {
        _jmRefreshRecycleView = findView(R.id.uc_lottery_award_info);
    }

    @Override
    public LotteryDetailsPresenter createPresenter() {
        return new LotteryDetailsPresenter();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.uc_activity_lottery_details;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the base activity's setup is included, and the
        // end marker follows it.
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
