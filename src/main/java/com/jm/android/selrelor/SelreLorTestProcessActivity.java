/*
 * Reduced debug screen whose View-taking public methods act as button handlers. Only btn_testCrash
 * is wired in code, through the same tracing and click-tracking wrapper as the full test screen.
 * The lifecycle overrides report each transition to the tracing agent and the state monitor.
 */
package com.jm.android.selrelor;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.owl.core.LogHooker;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Smaller screen with only the crash and common-info tests, started from
 * SelreLorTestActivity.openSubProcess.
 */
@NBSInstrumented
public class SelreLorTestProcessActivity extends Activity {

    CompactImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selrelor_test_process);

        // The tap runs testCrash between the tracing agent's enter and exit calls, and then the
        // tracking helper records the click.
        findViewById(R.id.btn_testCrash).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                testCrash(v);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        imageView = (CompactImageView) findViewById(R.id.image_test);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    public void testCrash(View view) {
        // Throws an uncaught NullPointerException on the main thread only when ServerUrls.flagCh
        // is true. Otherwise nothing happens.
        if (ServerUrls.flagCh) {
            String ppt = null;
            ppt.toString();
        }
    }

    public void sendCommon(View view) {
        // Asks LogHooker to send its common information from this screen's process.
        LogHooker.sendCommonInfo();
    }

    /**
     * Throws the same exception on a new thread with no flag check.
     */
    public void testCrashInThread(View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ppt = null;
                ppt.toString();
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(key, this.getClass().getName());
        return super.onKeyDown(key, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass()
                .getName());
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
