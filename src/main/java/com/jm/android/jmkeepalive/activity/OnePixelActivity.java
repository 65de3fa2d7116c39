/*
 * Shows a 1×1 pixel window in the top-left corner and closes itself as soon as the screen is on or
 * a finish broadcast arrives. onCreate shrinks the window, registers a receiver for
 * ACTION_FINISH_ONE_PIXEL_ACTIVITY, then checks the screen once. onResume repeats that screen
 * check, and onDestroy unregisters the receiver. Lifecycle and key callbacks also report to
 * tracing instrumentation before or after the framework call.
 */
package com.jm.android.jmkeepalive.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.jm.android.jmkeepalive.util.KeepAliveChecker;
import com.jm.android.jmkeepalive.util.KeepAliveLog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public final class OnePixelActivity extends Activity {

    /**
     * Held in a field so onDestroy can unregister the same receiver instance that onCreate
     * registered.
     */
    private BroadcastReceiver finishReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        KeepAliveLog.log("OnePixelActivity 启动一像素Activity");

        setupTinyWindow();

        //动态注册一个广播接收器
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                KeepAliveLog.log("OnePixelActivity 接受到广播，关闭一像素Activity");
                // Any broadcast carrying the finish action string hands this activity to
                // KeepAliveChecker.finishActivity, whatever the screen state is.
                KeepAliveChecker.finishActivity(OnePixelActivity.this);
            }
        };

        // Registered only after the receiver object exists. The action string here must match the
        // one senders use, or the broadcast never reaches this activity.
        KeepAliveChecker.registerReceiver(this, finishReceiver, new IntentFilter("ACTION_FINISH_ONE_PIXEL_ACTIVITY"));
        // Checked here as well as in onResume, so that starting the activity while the screen is
        // already on closes it at once.
        finishIfScreenOn();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 配置窗口
     */
    private void setupTinyWindow() {
        Window window = getWindow();
        //窗口对齐方式
        window.setGravity(Gravity.START | Gravity.TOP);
        //窗口的宽高：1像素
        WindowManager.LayoutParams params = window.getAttributes();
        // x = 0 and y = 0, combined with START | TOP gravity, pin the 1×1 window to the top-left
        // corner.
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        KeepAliveChecker.unregisterReceiver(OnePixelActivity.this, finishReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The instrumentation begin and end calls bracket both the framework call and the screen
        // check.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        //判断当前是否亮屏，如果亮屏了就结束当前的页面
        finishIfScreenOn();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void finishIfScreenOn() {
        if (KeepAliveChecker.isScreenOn(this)) {
            KeepAliveLog.log("OnePixelActivity 关闭一像素Activity");
            //关闭当前的一像素页面
            KeepAliveChecker.finishActivity(OnePixelActivity.this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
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
