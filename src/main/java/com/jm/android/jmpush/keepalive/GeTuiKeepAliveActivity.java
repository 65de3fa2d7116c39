/*
 * Subclass of GeTuiAliveActivity that keeps all of the parent's behaviour. The push-SDK hand-off,
 * the wake-up report and the lifecycle logging all run inside the super calls. Each override only
 * wraps the inherited callback in the same crash-tracker and instrumentation calls, naming this
 * class. The begin or tracking call comes before super and the end marker after it.
 */
package com.jm.android.jmpush.keepalive;

import android.os.Bundle;
import android.view.KeyEvent;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class GeTuiKeepAliveActivity extends GeTuiAliveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * 追踪 该类
         */
        NBSTraceEngine.startTracing(getClass().getName());
        CrashTracker.onCreate(GeTuiKeepAliveActivity.this);
        // The parent's onCreate does the SDK hand-off, logging and wake-up report, so the trace
        // started above covers all of that work.
        super.onCreate(savedInstanceState);

        // Ends the trace opened at the top of this method; keep it after the super call.
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    protected void onDestroy() {
        /**
         * 追踪 该类
         */
        CrashTracker.onDestory(GeTuiKeepAliveActivity.this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        /**
         * 追踪 该类
         */
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        CrashTracker.onRestart(GeTuiKeepAliveActivity.this);
        // The parent's onRestart also logs, so that line falls inside the restart bracket opened
        // above.
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    protected void onResume() {
        /**
         * 追踪 该类
         */
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        CrashTracker.onResume(GeTuiKeepAliveActivity.this);
        // The resume bracket wraps the parent's logging and its own tracker call.
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();

        // Marks the end of start handling once the inherited onStart, including its log line, has
        // returned.
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        /**
         * 追踪 该类
         */
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        CrashTracker.onStop(GeTuiKeepAliveActivity.this);
        super.onStop();

    }


}
