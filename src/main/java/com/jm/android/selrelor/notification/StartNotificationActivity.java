/*
 * Provides a short-lived activity that fetches keep-alive notification content and then closes
 * itself. launchNotificationActivity starts it from the application context, at most once per 60
 * seconds per process, and passes fromwhere and info as extras. onCreate turns all extras into a
 * string map and hands it to AliveNotificationManager. The activity finishes when the manager
 * calls back through DismissListener. Both paths track an analytics event that includes whether
 * notifications are enabled, as isNotificationEnabled judges. The remaining lifecycle overrides
 * only wrap the superclass calls with NBS instrumentation.
 */
package com.jm.android.selrelor.notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.gyf.barlibrary.ImmersionBar;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@NBSInstrumented
public class StartNotificationActivity extends Activity {

    private static final String TAG = StartNotificationActivity.class.getSimpleName();
    /**
     * Epoch milliseconds of the last launch that passed the throttle, kept per process. The
     * starting value of 0 lets the first call through.
     */
    public static long lastLaunchTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).a().b().c();
        Bundle extras = getIntent().getExtras();
        // Every extra is read with getString, so a non-string value maps to null instead of
        // failing. Any other exception is printed and leaves a partly filled map.
        HashMap<String, String> hashMap = new HashMap<>();
        if (extras != null) {
            try {
                Set<String> keys = extras.keySet();
                Iterator<String> it = keys.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = extras.getString(key);
                    hashMap.put(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setContentView(R.layout.activity_start_notification);
        Log.d(TAG, "denver oncreate " + TAG);

        // The activity stays open until the manager calls onDismiss. The event is then tracked
        // with modelData as material_type and the map as params, and the activity finishes itself.
        AliveNotificationManager.getInstance(getApplicationContext()).requestNotificationWithListener(hashMap, new DismissListener() {
            @Override
            public void onDismiss(String modelData) {
                Map<String, String> properties = new HashMap<>();
                properties.put("material_type", modelData);
                properties.put("params", hashMap.toString());
                // material_order is added only when a first activity name has been recorded.
                if (SelreLorApplication.FIRST_ACTIVITY_NAME != null) {
                    properties.put("material_order", SelreLorApplication.FIRST_ACTIVITY_NAME);
                }
                properties.put("material_custom", isNotificationEnabled(getApplicationContext()) ? "1" : "0");
                AnalyticsTracker.trackSensorsEvent("requestNotificationContent", properties, getApplicationContext());
                Log.d(TAG, "denver notifyDismiss " + modelData);
                StartNotificationActivity.this.finish();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();

    }

    /**
     * Callback the manager uses to end this activity, passing a string that is tracked as
     * material_type.
     */
    public interface DismissListener {
        public void onDismiss(String modelData);
    }


    public static void launchNotificationActivity(String fromwhere, String debugInfo, String pullupType) {
        // The process label is the helper's result, or "main" when that result is empty; it goes
        // into the logs and into material_name.
        String processEndfix = StringUtils.substringAfterColon(CommonUtils2.getProcessName(SelreLorApplication.getAppContext(), android.os.Process.myPid()));
        if (TextUtils.isEmpty(processEndfix)) {
            processEndfix = "main";
        }
        boolean blocked = false;
        long currentTime = System.currentTimeMillis();
        // Throttle: a launch within 60 000 ms of the last passing one is logged and dropped. For
        // example, after a launch at t=0 s, a call at t=30 s is blocked, and one at t=61 s goes
        // through and restarts the window.
        if (currentTime - lastLaunchTime < 60 * 1000) {
            blocked = true;
        }
        if (blocked == true) {
            String msg = "blocked from " + fromwhere + ",info " + debugInfo + ", proc:" + processEndfix;
            LogManager.getInstance().logInfo(TAG, msg);
            return;
        }

        // The window restarts before tracking and starting, so it is used up even if starting the
        // activity throws.
        lastLaunchTime = System.currentTimeMillis();

        // fromwhere and info go into the intent extras, which onCreate reads back, and also into
        // the tracked params string.
        Bundle extras = new Bundle();
        //fromwhere 为空时置为空串
        fromwhere = TextUtils.isEmpty(fromwhere) ? "" : fromwhere;
        extras.putString("fromwhere", fromwhere);
        extras.putString("info", debugInfo);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("fromwhere", fromwhere);
        hashMap.put("info", debugInfo);


        Map<String, String> properties = new HashMap<>();
        properties.put("params", hashMap.toString());
        properties.put("material_name", processEndfix);
        properties.put("material_type", pullupType);
        properties.put("material_custom", isNotificationEnabled(SelreLorApplication.getAppContext()) ? "1" : "0");
        AnalyticsTracker.trackSensorsEvent("startNotificationActivity", properties, SelreLorApplication.getAppContext());


        Intent intent = new Intent(SelreLorApplication.getAppContext(), StartNotificationActivity.class);
        // NEW_TASK is required because the start uses the application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extras);
        SelreLorApplication.getAppContext().startActivity(intent);
        LogManager.getInstance().logInfo(TAG, "startNotificationActivity=" + fromwhere + ",process:" + processEndfix + ",debuginfo=" + debugInfo);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).d();
    }

    /**
     * Returns false when the app's notifications are turned off. On API 26 and later it also
     * checks the app's channel. A missing NotificationManager gives false, a channel not yet
     * created gives true, and otherwise any importance except IMPORTANCE_NONE gives true. Below
     * API 26, the app-level setting alone decides.
     */
    static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (!manager.areNotificationsEnabled()) {
            return false;
        }
        String notificationChannelId = "com.jm.android.selrelor";
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) {
                return false;
            }
            NotificationChannel channel = nm.getNotificationChannel(notificationChannelId);
            if (channel == null) {
                return true;
            }
            return channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        }
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
