/*
 * Handles two broadcast actions tied to the keep-alive notification. A click action records the
 * click, collapses the status bar and opens the link. It opens the link through the router when
 * the main activity is open, and through StartActivity otherwise. A close action cancels
 * notification id 2020, the id AliveNotificationService uses for its foreground notification.
 */
package com.jm.android.selrelor.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.config2.ConfigFlags;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ActivityStack;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.home.activity.StartActivity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.LogManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ClickNotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogManager.getInstance().logInfo("SchemaHelper", "onReceive ");
        // A null intent or context is ignored. The two actions are checked independently, and any
        // other action does nothing.
        if (intent != null && context != null) {
            LogManager.getInstance().logInfo("SchemaHelper", "接受到广播 >>>action=" + intent.getAction());

            if (TextUtils.equals(intent.getAction(), "com.jm.android.click.notification")) {
                String link = intent.getStringExtra("link");
                String pullAliveLink = intent.getStringExtra("pullAliveLink");
                //点击通知栏中的内容
                Map<String, String> pvMaterial = new HashMap<String, String>();
                pvMaterial.put("material_name", "pull_alive_notification");
                pvMaterial.put("material_link", link);
                pvMaterial.put("material_page", pullAliveLink);

                // As in the service's click path, each click sends two click_material events: this
                // one without params, and one below marked already_started or not_started.
                Statistics.trackSensorsEvent("click_material", pvMaterial, context);

                //通知栏收起
                collapseStatusBar(context);

                // Both branches add NEW_TASK because a receiver's context is not an Activity.
                if (ActivityStack.isActivityOpen(AppMainActivity.class)) {
                    pvMaterial.put("params", "already_started");
                    Statistics.trackSensorsEvent("click_material", pvMaterial, context);

                    Router.create(link)
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .start(context);

                } else {
                    pvMaterial.put("params", "not_started");
                    Statistics.trackSensorsEvent("click_material", pvMaterial, context);

                    ConfigFlags.ready = true;
                    Intent aIntent = new Intent();
                    aIntent.setClass(context, StartActivity.class);
                    aIntent.putExtra("extra_push_msg", link);
                    aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(aIntent);
                }
            }

            if (TextUtils.equals(intent.getAction(), "com.jm.android.click.notification.close")) {
                //关闭通知
                cancelNotification(context);
            }
        }

    }

    /**
     * Cancels by the fixed id 2020; if no NotificationManager is returned, nothing happens.
     */
    private void cancelNotification(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager != null) {
            mNotificationManager.cancel(2020);
        }
    }

    /**
     * Calls collapsePanels on the "statusbar" system service by reflection. Any exception is
     * caught and only logged, including a null service or a missing method, so the click handling
     * goes on.
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Method collapse;
            collapse = statusBarService.getClass().getMethod("collapsePanels");
            collapse.setAccessible(true);
            collapse.invoke(statusBarService);
        } catch (Exception localException) {
            LogManager.getInstance().logError("ClickNotificationBroadcastReceiver", "收起通知栏失败");
        }
    }
}
