/*
 * Runs a short-lived service that builds and handles a keep-alive notification through
 * AliveNotificationManager. On Android 8.0 and later, onCreate promotes the service to the
 * foreground with notification id 2020, or stops it if the manager has no notification. A create
 * action parses the query extra into a map. After delays, it asks the manager for notification
 * content and falls back to default content if nothing was shown. A click action records the click
 * and opens the link, either in the running app or through StartActivity. Start intents are not
 * redelivered after the process dies.
 */
package com.jm.android.selrelor.notification;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.config2.ConfigFlags;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ActivityStack;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.home.activity.StartActivity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.LogManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动通知栏
 */
public class AliveNotificationService extends Service {
    /**
     * Binding is not supported; the service is driven only by start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private final String logTag = "AliveNotificationService";

    @Override
    public void onCreate() {
        super.onCreate();
        LogManager.getInstance().logInfo(logTag, ">>> onCreate  ");
        // From API 26 the service goes to the foreground with the manager's notification under id
        // 2020, the same id ClickNotificationBroadcastReceiver cancels. If the manager has no
        // notification, the service stops itself instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = AliveNotificationManager.getInstance(AliveNotificationService.this).getNotification();
            if (notification == null) {
                LogManager.getInstance().logInfo(logTag, ">>> onCreate notification == null");
                stopSelf();
            } else {
                startForeground(2020, notification);
            }

        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogManager.getInstance().logInfo(logTag, ">>> onStartCommand  ");
        // Intents without an action, including a null intent, are ignored, and only the return
        // value applies.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            LogManager.getInstance().logInfo(logTag, ">>> action = " + action);


            if (TextUtils.equals(action, "com.selrelor.action.create.notification")) {

                final String pullAliveLink = intent.getStringExtra("pullAliveLink");
                String encodedQuery = intent.getStringExtra("encodedQuery");

                LogManager.getInstance().logInfo(logTag, ">>> pullAliveLink = " + pullAliveLink);
                LogManager.getInstance().logInfo(logTag, ">>> encodedQuery = " + encodedQuery);

                final HashMap<String, String> hashMap = new HashMap<>();

                //encodedQuery 不为空的前提下，解析成HashMap
                if (!TextUtils.isEmpty(encodedQuery)) {
                    String[] split = encodedQuery.split("&");
                    for (String s : split) {
                        String[] split1 = s.split("=");
                        if (split1.length == 2) {
                            hashMap.put(split1[0], split1[1]);
                        }
                    }
                }

                LogManager.getInstance().logInfo(logTag, "map params >>>" + hashMap.toString());

                // The Handler binds to the looper of the thread running onStartCommand, which for
                // a service is the main thread, so both delayed tasks run there.
                Handler handler = new Handler();

                // After 2 seconds the pull-alive link is set on the manager first, and then the
                // notification content is requested with the parsed map.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        AliveNotificationManager.getInstance(getApplicationContext()).setPullAliveLink(pullAliveLink);
                        AliveNotificationManager.getInstance(getApplicationContext()).requestNotification(hashMap);
                    }
                }, 2000);


                // At 10 seconds, which is 8 seconds after the request, default content is shown
                // only if the manager does not report the notification as exposed.
                handler.postDelayed(new Runnable() {

                    /**
                     * 延迟十秒检查通知栏是否已展示，没有展示就显示默认内容
                     */
                    @Override
                    public void run() {
                        if (!AliveNotificationManager.getInstance(getApplicationContext()).isExposed()) {
                            AliveNotificationManager.getInstance(getApplicationContext()).showDefaultNotification();
                        }
                    }
                }, 10000);


            } else if (TextUtils.equals(action, "com.selrelor.action.click.notification")) {
                String clickLink = intent.getStringExtra("clickLink");
                final String pullAliveLink = intent.getStringExtra("pullAliveLink");

                LogManager.getInstance().logInfo(logTag, ">>> clickLink = " + clickLink);


                //点击通知栏中的内容
                Map<String, String> pvMaterial = new HashMap<String, String>();
                pvMaterial.put("material_name", "pull_alive_notification");
                pvMaterial.put("material_link", clickLink);
                pvMaterial.put("material_page", pullAliveLink);

                Statistics.trackSensorsEvent("click_material", pvMaterial, this);

                // With the main activity open, the link goes straight to the router. Otherwise the
                // app is started through StartActivity, which gets the link as extra_push_msg
                // after ConfigFlags.ready is set. Both branches need NEW_TASK because a Service is
                // not an Activity context.
                if (ActivityStack.isActivityOpen(AppMainActivity.class)) {
                    pvMaterial.put("params", "already_started");
                    Statistics.trackSensorsEvent("click_material", pvMaterial, this);

                    Router.create(clickLink)
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .start(this);

                } else {
                    pvMaterial.put("params", "not_started");
                    Statistics.trackSensorsEvent("click_material", pvMaterial, this);

                    ConfigFlags.ready = true;
                    Intent aIntent = new Intent();
                    aIntent.setClass(this, StartActivity.class);
                    aIntent.putExtra("extra_push_msg", clickLink);
                    aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(aIntent);
                }

                // Only the click path stops the service here; after a create action it keeps
                // running so the delayed tasks can fire.
                stopSelf();


            }
        }
        // With START_NOT_STICKY, the system does not restart the service after the process is
        // killed unless new start intents are pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogManager.getInstance().logInfo(logTag, ">>> onDestroy  ");
    }
}
