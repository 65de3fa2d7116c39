/*
 * Activity that the push SDK can bring up. On creation it hands itself to GTServiceManager and
 * reports a "push_wake_up" event through the PushCore failure listener. That event carries a label
 * built from the launching intent's data. Every lifecycle callback writes a log line through
 * LogManager. Most callbacks also bracket the framework call with crash-tracker and
 * performance-instrumentation calls: begin or tracking calls come before the super call, and end
 * markers come after it.
 */
package com.jm.android.jmpush.keepalive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;

import com.igexin.sdk.GTServiceManager;
import com.jm.android.jmpush.LogManager;
import com.jm.android.jmpush.PushCore;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

@NBSInstrumented
public class GeTuiAliveActivity extends Activity {
    /**
     * Fixed to this class's simple name, so the subclass's inherited lifecycle logs use the same
     * tag.
     */
    private static final String TAG = GeTuiAliveActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        /**
         * 追踪 该类
         */
        NBSTraceEngine.startTracing(getClass().getName());
        CrashTracker.onCreate(GeTuiAliveActivity.this);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the SDK receives an activity whose base creation has
        // finished.
        GTServiceManager.getInstance().onActivityCreate(this);
        LogManager.getLogger().log(TAG, "onCreate");
        String action = "getui";
        Intent it = this.getIntent();
        if (it != null) {
            if (it.getData() != null) {
                action = action + "_" + it.getData();
            }
        }
        // With no listener registered, nothing is reported and creation simply continues.
        PushCore.FailureListener saEventListener = PushCore.getInstance().getFailureListener();
        Log.d(TAG, "oncreate saEventListener=" + saEventListener);
        if (saEventListener != null) {
            // The event name and these three string properties form the whole report. It goes out
            // through onStartFailed, the listener's only method used here.
            HashMap<String, String> properties = new HashMap<String, String>();
            properties.put("push_wake_name", action);
            properties.put("pullup_type", "act");
            // Runtime class name, so a launch of the subclass reports "GeTuiKeepAliveActivity"
            // here rather than this class's name.
            properties.put("pullup_act_name", this.getClass().getSimpleName());
            saEventListener.onStartFailed("push_wake_up", properties);
        }
        // Closes the creation trace opened at the top of onCreate, so it must stay the last
        // statement.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        LogManager.getLogger().log(TAG, "onStart");
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        /**
         * 追踪 该类
         */
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        CrashTracker.onResume(GeTuiAliveActivity.this);
        super.onResume();
        LogManager.getLogger().log(TAG, "onResume");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        // Only logs; this callback has no tracker or instrumentation calls.
        super.onPause();
        LogManager.getLogger().log(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        /**
         * 追踪 该类
         */
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        CrashTracker.onStop(GeTuiAliveActivity.this);
        super.onStop();
        LogManager.getLogger().log(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        /**
         * 追踪 该类
         */
        CrashTracker.onDestory(GeTuiAliveActivity.this);
        super.onDestroy();
        LogManager.getLogger().log(TAG, "onDestroy");
    }

    @Override
    protected void onRestart() {
        /**
         * 追踪 该类
         */
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        CrashTracker.onRestart(GeTuiAliveActivity.this);
        super.onRestart();
        LogManager.getLogger().log(TAG, "onRestart");
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then returns the framework's own result, so default key handling
        // such as back is unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
