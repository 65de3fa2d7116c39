/*
 * Hosts the cashier payment fragment declared in the layout and passes activity-level events to
 * it: activity results, back presses and retry requests all end up in the fragment. It also sends
 * analytics: a back-press event, and on destroy a duration event built from the inherited start
 * and end times plus the next page set through setNextPage. The remaining lifecycle overrides wrap
 * their super calls with NBS tracing hooks.
 */
package com.jm.android.buyflow.activity.payprocess;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.fragment.payprocess.FtCashier;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

/**
 * Cashier screen hosting the payment fragment.
 */
@NBSInstrumented
public class AtCashier extends BuyFlowBaseActivity {

    /**
     * Set through setNextPage and sent as next_page in the duration event on destroy; it stays
     * null if setNextPage was never called.
     */
    private String nextPage;
    FtCashier paymentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.bf_selrelor_gray_f5);
        setContentView(R.layout.bf_at_cashier);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void initViews() {
        setTitle("");
        showNormalView(false);
        // The fragment comes from the layout inflated in onCreate, and the handlers below use this
        // field directly, so the layout must hold a FtCashier with this id.
        paymentFragment = (FtCashier) getSupportFragmentManager().findFragmentById(R.id.ft_payment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the fragment sees every result delivered to this activity.
        paymentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        AnalyticsTracker.trackSensorsEvent("app_pay_cashier_back",null,this);
        // super.onBackPressed is not called, so back does not close the screen by itself; the
        // fragment's showBackTip decides what happens next.
        paymentFragment.showBackTip();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Base retry handling runs first, then the fragment reloads the cashier with true.
        paymentFragment.requestCashier(true);
    }

    public void setNextPage(String concatUrl) {
        this.nextPage = concatUrl;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HashMap<String,String> prop = new HashMap<>();
        // startTime and endTime are inherited from the base activity; here they are only formatted
        // into the start and end properties.
        prop.put("cart_start_time",BuyflowUtils.formatTime(startTime));
        prop.put("cart_end_time",BuyflowUtils.formatTime(endTime));
        // Integer division by 1000: a difference of 12500 is sent as "12".
        prop.put("cart_duration_time",String.valueOf((endTime - startTime) / 1000));
        prop.put("next_page",nextPage);
        AnalyticsTracker.trackSensorsEvent("app_pay_cashier_duration_time",prop,this);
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
