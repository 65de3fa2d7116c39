/*
 * Offers a simple launcher screen whose handlers open the identity verification screen, the bank
 * card binding screen, or a URL taken from resources through MallRouter. It extends plain Activity
 * rather than LoanBaseActivity, and its lifecycle methods add the same NetworkBench agent calls as
 * the other screens.
 */
package com.jm.android.selrelor.loan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.jm.android.selrelor.loan.R;
import com.jm.android.selrelor.loan.e.MallRouter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 测试用主界面
 */
@NBSInstrumented
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_main);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void onVerify(View view) {
        // The explicit intent carries no extras, so the verification screen starts from its own
        // loadCreditInfo call.
        Intent intent = new Intent(this, AuthenticationActivity.class);
        startActivity(intent);
    }

    public void onBankBind(View view) {
        // No extras are passed either; the binding screen gets its data through its presenter's
        // loadBindInfo.
        Intent intent = new Intent(this, BankCardBindActivity.class);
        startActivity(intent);
    }

    public void onMainPage(View view) {
        // The URL is read from the loan_test_main_page_url string resource at click time and
        // passed to MallRouter.openUrl.
        MallRouter.openUrl(getResources().getString(R.string.loan_test_main_page_url));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        // The agent is told the activity started before super.onStart, and the end marker follows
        // the call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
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
}
