/*
 * Hosts the payment result screen: initViews copies the intent extras into PayResultParams, finds
 * the result fragment from the layout and builds a PaymentResultPresenter bound to that fragment
 * with a PayFlowPresenter as data source. Retry and back presses defer to the presenter, and a
 * 9999 activity result opens the account and order pages before finishing. When markCartStart has
 * run, onDestroy sends the start, end and duration times together with nextPage to analytics.
 */
package com.jm.android.buyflow.activity.payprocess;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.jm.android.buyflow.activity.BuyFlowBaseActivity;
import com.jm.android.buyflow.callback.PayFlowPresenter;
import com.jm.android.buyflow.contract.BuyFlowContract;
import com.jm.android.buyflow.fragment.payprocess.PaymentResultFragment;
import com.jm.android.buyflow.presenter.payprocess.PaymentResultPresenter;
import com.jm.android.buyflow.util.BuyflowUtils;
import com.jm.android.buyflowbiz.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Set;

/**
 * 支付结果页Acitivity
 *
 */
@NBSInstrumented
public class PaymentResultActivity extends BuyFlowBaseActivity {

    public BuyFlowContract.Presenter resultPresenter;
    /**
     * Filled once in initViews and passed again unchanged by onRetry.
     */
    final PaymentResultPresenter.PayResultParams presenterParams = new PaymentResultPresenter.PayResultParams();
    PaymentResultFragment resultFragment;
    PayFlowPresenter router;
    private String nextPage;
    /**
     * Stays false unless markCartStart runs, so the duration event is sent only after a start was
     * marked.
     */
    private boolean statsEnabled = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bf_payment_result_again_activity);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initViews() {
        showNormalView(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "phase" extra becomes the presenter's url, and the loop below also copies it
            // into params.
            presenterParams.url = bundle.getString("phase");
            Set<String> keySet = bundle.keySet();
            HashMap<String, String> param = new HashMap<>();
            for (String key : keySet) {
                // Every extra except the router's raw URI key is copied; getString gives null for
                // a value that is not a String.
                if (!"_ROUTER_RAW_URI_KEY_".equals(key))
                    param.put(key, bundle.getString(key));
            }
            presenterParams.params = param;
        }
        // The fragment is declared in the layout set in onCreate, so it is found by id instead of
        // being added.
        resultFragment = (PaymentResultFragment) getSupportFragmentManager().findFragmentById(R.id.pament_result_layout);

        router = new PayFlowPresenter(this);

        // start() comes last, after the params, view and data source are all attached.
        resultPresenter = PaymentResultPresenter.create()
                .setPayData(presenterParams)
                .setView(resultFragment)
                .setDataSource(router)
                .start();

    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Reruns the presenter with the same params gathered in initViews.
        if (resultPresenter != null) {
                resultPresenter.handleParams(presenterParams.params);
        }
    }

    @Override
    public void onBackPressed() {
        if (this.resultPresenter != null) {
            // The presenter decides through isAllowed(4); when it refuses, the back press is
            // swallowed, and with no presenter the default back applies.
            if (resultPresenter.isAllowed(4)) super.onBackPressed();
        } else
            super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9999:
                // Opens the account page and then the order list over it, records the order page
                // as nextPage for the duration event, and closes this screen; other request codes
                // are ignored.
                Router.create("jumeimall://page/account").start(this);
                nextPage = String.format("%s", "jumeimall://page/account/order");
                Router.create(nextPage).start(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statsEnabled) {
            HashMap<String, String> params = new HashMap<>();
            params.put("cart_start_time", BuyflowUtils.formatTime(startTime));
            params.put("cart_end_time", BuyflowUtils.formatTime(endTime));
            // Whole seconds by integer division, e.g. an endTime 12,500 ms after startTime reports
            // "12".
            params.put("cart_duration_time", String.valueOf((endTime - startTime) / 1000));
            params.put("next_page", nextPage);
            AnalyticsTracker.trackSensorsEvent("app_payment_status_duration_time", params, this);
        }
    }


    /**
     * Sets the page reported as next_page; onActivityResult overwrites it for the 9999 case.
     */
    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * Enables the duration event and stamps its start in milliseconds.
     */
    public void markCartStart() {
        statsEnabled = true;
        startTime = System.currentTimeMillis();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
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
        // Lifecycle hooks here only report to the performance agent around the superclass call.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
