/*
 * Turns push payloads into system notifications and decides where a tapped push leads.
 * showNotification reads the JSON payload (jumeipushkey, title, description, ticker) and posts a
 * notification whose tap opens JMPushActivity with the key. handleNotificationClick, called by
 * JMJpushReceiver when a notification is opened, chooses between a cold start through
 * StartActivity, in-app scheme routing, a web page in ImgURLActivity, or the home screen. The
 * deprecated local reminders for countdown, sign-in and wish list build notifications in the same
 * way. Static state is shared across calls: notificationCounter gives each pushed notification its
 * own ID and request code, and pushMode holds a settable mode.
 */
package com.jm.android.selrelor.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.home.activity.SplashActivity;
import com.jm.android.selrelor.home.activity.StartActivity;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.WishListNotifier;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.jumeisdk.AccountPrefs;
import com.jm.android.jumeisdk.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * jpush工具类，处理推送后的展示以及点击后跳转和统计
 */
@NBSInstrumented
public abstract class JMPushReceiverTools extends BroadcastReceiver {

    private static final String TAG = JMJpushReceiver.class.getSimpleName();

    /**
     * Fixed ID shared by the countdown and sign-in notifications, so posting either replaces
     * whichever of them is showing.
     */
    public static int notificationId = 121212;
    /**
     * Incremented before each use in showNotification, so the first pushed notification gets ID
     * 11, the next 12, and so on.
     */
    public static int notificationCounter = 10;
    /**
     * Action of the broadcast fired when a sign-in or wish-list reminder is tapped; the target URL
     * rides in the "jumeipushkey" extra.
     */
    public static String ACTION_NOTIFICATION_CLICK = "com.jm.android.pushservice.action.notification.CLICK";
    public static String ACTION_NOTIFICATION_ALERT_SALE = "com.jm.android.push.action.notification.ALERT_SALE";
    public static String ACTION_REGISTRATION_ID = "com.jm.android.push.action.notification.reg.id";
    public static String ACTION_CUSTOM_MESSAGE = "com.jm.android.push.action.notification.cus.msg";
    public static String ACTION_NOTIFY_MESSAGE = "com.jm.android.push.action.notification.notify.msg";

    /**
     * 推送的模式，默认为 -1
     */
    private static int pushMode = -1;

    public JMPushReceiverTools() {
    }

    /**
     * 打开客户端并进行push打点
     */
    private static void openClientFromPush(Context context) {
        // Both statistics are recorded before the home screen is opened, once per push-driven
        // launch.
        StatisticsTracker.trackEvent(context, "进入路径", "点击push进入客户端");
        StatisticsTracker.trackCount(context, "Push打开次数");
        openHomeActivity(context);
    }

    /**
     * The key is handed over as "extra_push_msg" so StartActivity can act on it after startup.
     * NEW_TASK is needed because the caller's context is not an Activity.
     */
    private static void launchStartActivity(Context context, String pushKey) {
        Intent intent = new Intent();
        intent.setClass(context, StartActivity.class);
        intent.putExtra("extra_push_msg", pushKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * SINGLE_TOP with CLEAR_TOP reuses an existing HomeActivity and removes activities above it
     * instead of stacking a new copy. The extra selects the home fragment.
     */
    protected static void openHomeActivity(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("home_fragment_type", "fragment_type_home");
        context.startActivity(intent);
    }

    /**
     * Whether a running task has a top or base activity of the given package
     */
    public static boolean isPackageInTask(Context context, String packageName) {
        // Scans up to 100 running tasks and stops at the first whose top or base activity belongs
        // to the package. An empty list gives false.
        boolean taskInPackage = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(packageName) || info.baseActivity.getPackageName().equals(packageName)) {
                taskInPackage = true;
                break;
            }
        }
        return taskInPackage;
    }

    public static void logCustomMessage(String msg) {
        Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + msg);
    }

    /**
     * 展示推送消息
     * @param message 消息
     */
    public static void showNotification(Context context,String message,Parcelable parcelable) {
        // These defaults survive only when the message is empty or fails to parse. Once the JSON
        // parses, optString returns "" for missing keys, so {"title":"Sale"} yields title "Sale",
        // content "", ticker "" and an empty push key.
        String pushKey = "";
        String ticker = "好物商城";
        String title = "好物商城";
        String content = "签到就送钱，换取海淘爆款美妆，快来签到吧";
        if (!TextUtils.isEmpty(message)) {
            try {
                Logger.getInstance().log("lll","JMPushReceiverTools--onCustomMessageReceived------133---------"+message);
                JSONObject json = NBSJSONObjectInstrumentation.init(message);
                pushKey = json.optString("jumeipushkey");
                title = json.optString("title");
                content = json.optString("description");
                ticker = json.optString("ticker");
                json.optString("attachment");

            } catch (Exception e) {
                Log.e("lll",TAG+"----140-----onCustomMessageReceived-------",e);
            }
        }
        // Incrementing first makes the counter serve as both the notification ID and the
        // PendingIntent request code below.
        notificationCounter++;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, JMPushActivity.class);
        intent.putExtra("jumeipushkey",pushKey);
        if (parcelable!=null){
            intent.putExtra("data",parcelable);
        }
        // A distinct request code per notification matters because FLAG_UPDATE_CURRENT with a
        // repeated code would rewrite the extras of an earlier pending intent. Tapping an older
        // notification would then open the newer push key.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationCounter, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder n = new Notification.Builder(context);
        n.setSmallIcon(R.drawable.jm_notification_icon).setTicker(ticker)
                .setWhen(System.currentTimeMillis()).setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        Notification notification;
        // Notification.Builder.build() exists from API 16; older platforms only offer
        // getNotification().
        if (Build.VERSION.SDK_INT >= 16) {
            notification = n.build();
        } else {
            notification = n.getNotification();
        }
        // Adds the default sound on top of whatever defaults the builder set.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notificationManager.notify(notificationCounter,notification);
    }
    public static void showMessageNotification(Context context, String message) {
        // Same as showNotification with no parcelable, so JMPushActivity gets only the push key.
        showNotification(context, message, null);
    }

    /**
     * 推送点击跳转逻辑
     * @param pushKey 要跳转的链接
     */
    public static void handleNotificationClick(Context context, String pushKey) {
        if (!isPackageInTask(context, context.getPackageName())) {
            if (!TextUtils.isEmpty(pushKey)) {
                launchStartActivity(context, pushKey);
            } else {
                openClientFromPush(context);
            }
        } else {
            if (!TextUtils.isEmpty(pushKey)) {
                UrlSchemeRouter router = new UrlSchemeRouter(context);
                // Scheme URLs that fail to parse show a toast and navigate nowhere; parsed ones go
                // through the router with NEW_TASK and source "push".
                if (UrlSchemeRouter.isSchemeUrl(pushKey)) {
                    UrlSchemeRouter.SchemeEntity sRouteTarget = UrlSchemeRouter.parseUrl(pushKey);
                    if (sRouteTarget==null){
                        ToastUtil.makeText(context,"此链接无效或当前版本较低，请访问d.shop.example下载最新版本！", Toast.LENGTH_LONG).show();
                    }else{
                        router.dispatch(sRouteTarget, "", true, Intent.FLAG_ACTIVITY_NEW_TASK, "push", new JumpableImage(), "");
                    }
                }else {
                    // Plain web links open in ImgURLActivity tagged with "shop_push" for both
                    // eagle extras; any other non-empty key falls back to the home screen.
                    if (pushKey.startsWith("http://") || pushKey.startsWith("https://")){
                        Intent intent = new Intent(context, ImgURLActivity.class);
                        intent.putExtra(ImgURLActivity.urlExtraKey, pushKey);
                        intent.putExtra("eagleFP","shop_push");
                        intent.putExtra("eagleFPA","shop_push");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }else {
                        openClientFromPush(context);
                    }
                }
            } else {
                openClientFromPush(context);
            }
        }
    }

    /***************************** 本地推送**************************************/

    @Deprecated
    protected static void showCountdownNotification(Context context){
        // Tapping opens SplashActivity with request code 0. The fixed notificationId means a new
        // countdown replaces the old one.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String text = getCountdownText(context);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context,SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder n = new Notification.Builder(context);
        n.setSmallIcon(R.drawable.jm_notification_icon).setTicker("准备好抢购吧")
                .setWhen(System.currentTimeMillis()).setContentTitle("好物商城")
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        Notification notification;
        if (Build.VERSION.SDK_INT >= 16) {
            notification = n.build();
        } else {
            notification = n.getNotification();
        }
        notification.defaults |= Notification.DEFAULT_SOUND;
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Both calendars share today's date, so the result is 600 minus the reminder's minute of day
     * and works out to 30 minus the stored advance minutes, whatever the current time. For
     * example, 15 gives 9:45 and "15 minutes", and 30 gives 10:00 and the "launched" text.
     */
    public static String getCountdownText(Context context) {
        String text;
        Calendar calendarFinal = Calendar.getInstance();
        calendarFinal.setTimeInMillis(System.currentTimeMillis());
        calendarFinal.set(Calendar.HOUR_OF_DAY, 10);
        calendarFinal.set(Calendar.MINUTE, 0);
        calendarFinal.set(Calendar.SECOND, 0);
        int offsetMin = AccountPrefs.getInstance(context).getPushAdvanceMinutes();
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(System.currentTimeMillis());
        // Above 29 advance minutes the minute value passes 59. Lenient Calendar rolls it over, so
        // 40 becomes 9:70, then 10:10, and the result of -10 selects the "time's up" text.
        ca.set(Calendar.HOUR_OF_DAY, offsetMin + 30 == 60 ? 10 : 9);
        ca.set(Calendar.MINUTE, offsetMin + 30 == 60 ? 0 : offsetMin + 30);
        ca.set(Calendar.SECOND, 0);
        int minutes = calendarFinal.get(Calendar.HOUR_OF_DAY) * 60 + calendarFinal.get(Calendar.MINUTE);
        minutes = minutes - (ca.get(Calendar.HOUR_OF_DAY) * 60 + ca.get(Calendar.MINUTE));
        text = String.format("距离今日10点上新还有%d分钟，准备好抢购吧！", minutes);
        if (minutes == 0) {
            text = String.format("今日10点特卖已上线，快来看看吧！");
        }
        if (minutes < 0) {
            text  = "时间已到, 赶紧去抢购吧!";
        }
        return text;
    }

    @Deprecated
    protected static void showSignInNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tap fires a broadcast rather than an activity, carrying the fixed sign-in URL as the
        // push key. getNotification is used on every API level.
        Intent intent = new Intent(ACTION_NOTIFICATION_CLICK);
        intent.putExtra("jumeipushkey", "http://h5.shop.example/activity/signin/login");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder n = new Notification.Builder(context);
        n.setSmallIcon(R.drawable.jm_notification_icon).setTicker("签到就送钱，换取海淘爆款")
                .setWhen(System.currentTimeMillis()).setContentTitle("好物商城")
                .setContentText("签到就送钱，换取海淘爆款美妆，快来签到吧")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        Notification notification = n.getNotification();
        notificationManager.notify(notificationId, notification);
        // The statistic is recorded only after the notification is posted.
        StatisticsTracker.trackEvent(context, "本地推送", "签到的本地推送次数");
    }

    @Deprecated
    protected static void showWishReminder(Context context, String timestampStr) {
        // The timestamp is in seconds, as the later multiplication by 1000 shows. A non-numeric
        // string makes parseLong throw NumberFormatException, which nothing here catches.
        if (!TextUtils.isEmpty(timestampStr) && AccountPrefs.getInstance(context).isWishNoticeEnabled()) {
            long timestamp = Long.parseLong(timestampStr);
            // The same code serves as request code and notification ID, so a second reminder with
            // the same code replaces the first and updates its intent extras.
            int countdownId = WishListNotifier.requestCodeFor(context, timestampStr);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Date date = new Date(timestamp * 1000L);
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat dateFormatAll = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Log.i("testff", dateFormatAll.format(date) + "long值：" + timestampStr + "当前时间" + System.currentTimeMillis());
            String text = "您的心愿单即将开售，" + dateFormat.format(date) + "准时开抢！快来实现愿望吧";
            SharedPreferences preferences = context.getSharedPreferences("local_wish_notice_url", Context.MODE_PRIVATE);
            // With no stored URL the push key is "", which handleNotificationClick treats as "open
            // the home screen".
            String localUrl = preferences.getString("local_wish_url", "");
            Log.i("testff", "心愿单跳转连接，push跳转" + localUrl);
            Intent intent = new Intent(ACTION_NOTIFICATION_CLICK);
            intent.putExtra("jumeipushkey", localUrl);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, countdownId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification.Builder n = new Notification.Builder(context);
            n.setSmallIcon(R.drawable.jm_notification_icon).setTicker("您的心愿单即将开售")
                    .setWhen(System.currentTimeMillis()).setContentTitle("好物商城")
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

            Notification notification;
            notification = n.getNotification();
            notificationManager.notify(countdownId, notification);
        }
    }

    /**
     * Mode stays -1 until set; getPushMode simply returns the last value stored.
     */
    public static void setPushMode(int mode) {
        pushMode = mode;
    }

    public static int getPushMode() {
        return pushMode;
    }
}
