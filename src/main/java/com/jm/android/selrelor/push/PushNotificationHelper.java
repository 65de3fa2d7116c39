/*
 * Builds and posts push notifications and records push statistics. showNotification packs the push
 * fields into an Intent for PushIntentService and wraps it in a PendingIntent keyed by the shared
 * notifyId counter. It then either posts at once or, when an attachment URL is present, hands off
 * to showBigImageNotification, which adds custom RemoteViews and posts once the image loads or
 * fails. When a push is opened, onNotificationOpened2 and handleNotificationOpen choose between
 * the start screen, the router and the home screen, based on whether any activity is alive and on
 * the URL's form. View and click reports funnel through reportPushEvent into one sensors event,
 * with clicks deduplicated through handledIds and optionally delayed five seconds on the main
 * thread.
 */
package com.jm.android.selrelor.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.android.imageloadercompact.FetchBitmapCallback;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmpush.util.UrlParser;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.api.PushRegisterApi;
import com.jm.android.selrelor.baselib.config2.ConfigFlags;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.LocalPushUtils;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.home.activity.StartActivity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.bean.PushEventRsp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.usercenter.component.activities.setting.NotificationHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushNotificationHelper {

    /**
     * Both tag and pushTag resolve to PushManager2's simple class name, so log lines from this
     * helper appear under that manager's tag.
     */
    private static final String tag = PushManager2.class.getSimpleName();

    /**
     * Doubles as the notification channel id that createChannel creates and showNotification sets
     * from API 26 on; channelName is that channel's user-visible label.
     */
    public static String packageName = "com.jm.android.selrelor";
    public static String channelName = "星悦推送通知";

    static final String pushTag = PushManager2.class.getSimpleName();

    public static int localNotifyId = 121212;

    /**
     * Shared counter bumped before each post: showNotification increments it for the PendingIntent
     * request code, and showBigImageNotification increments it again for the posted id. Starting
     * at 10, a plain push posts under 11; a following image push uses 12 for its intent and 13 as
     * its notification id.
     */
    public static int notifyId = 10;

    /**
     * Maps a push's sound name to a raw resource; a name not in the map makes showNotification
     * fall back to the system default sound.
     */
    public static final Map<String, Integer> soundResMap = new HashMap<String, Integer>();

    // 已统计过点击的 uniqid / 时间戳，避免重复上报
    static Set<String> handledIds = new HashSet<String>();

    static {
        // The bare name and the file name map to the same clip, so a sender may pass either form.
        soundResMap.put("coin", R.raw.coin);
        soundResMap.put("coin.wav", R.raw.coin);
    }

    /**
     * Records the two open-from-push events, then brings the home screen forward;
     * handleNotificationOpen uses it when the app is running but the URL is empty or neither a
     * scheme nor an http(s) link.
     */
    private static void openHomeFromPush(Context context) {
        Statistics.onEvent(context, "进入路径", "点击push进入客户端");
        Statistics.onEvent(context, "Push打开次数");
        openMainActivity(context);
    }

    /**
     * Used when no activity is alive: the push URL rides along as extra_push_msg for
     * StartActivity. NEW_TASK is needed because the context may be a service or receiver rather
     * than an activity.
     */
    public static void openStartActivity(Context context, String url) {
        Statistics.onEvent(context, "进入路径", "点击push进入客户端");
        Statistics.onEvent(context, "Push打开次数");

        Intent aIntent = new Intent();
        aIntent.setClass(context, StartActivity.class);
        aIntent.putExtra("extra_push_msg", url);
        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(aIntent);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing AppMainActivity to the front and delivers this
     * intent to it, finishing activities above it, instead of stacking a new copy; the extra
     * selects the home fragment.
     */
    protected static void openMainActivity(Context context) {
        Intent aIntent = new Intent();
        aIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        aIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aIntent.setClass(context, AppMainActivity.class);
        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aIntent.putExtra("home_fragment_type", "fragment_type_home");
        context.startActivity(aIntent);
    }

    /**
     * Builds the visible notification for a remote push. The content intent targets
     * PushIntentService rather than an activity and carries every push field plus the moment the
     * notification was built.
     */
    public static void showNotification(Context context, String push_type, String uniqid, String title, String des, String ticker,
                                        String selrelorPushKey, String attachment, String otherString, String soundName, Parcelable otherParcel,
                                        String task_id, String message_id, String regId, String pushJobId) {
        // Incremented first so this push gets its own request code; with FLAG_UPDATE_CURRENT,
        // reusing a code for the same component would overwrite the extras of an earlier
        // notification's intent that is still showing.
        notifyId++;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent resultIntent = new Intent(context, PushIntentService.class);

        resultIntent.putExtra("_push_type", push_type);
        resultIntent.putExtra("jumeipushkey", selrelorPushKey);
        resultIntent.putExtra("push_timestamp", String.valueOf(System.currentTimeMillis()));
        resultIntent.putExtra("uniqid", uniqid);
        resultIntent.putExtra("attachment", attachment);
        resultIntent.putExtra("description", des);
        resultIntent.putExtra("task_id", task_id);
        resultIntent.putExtra("message_id", message_id);
        resultIntent.putExtra("_reg_id", regId);
        resultIntent.putExtra("push_job_id", pushJobId);
        resultIntent.putExtra("_other_parcel", otherParcel);
        resultIntent.putExtra("_other_string", otherString);


        PendingIntent resultPendingIntent =
                PendingIntent.getService(context, notifyId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder notifybuilder = new Notification.Builder(context);

        notifybuilder.setSmallIcon(R.drawable.launch_icon)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(des)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent);

        // Declared outside the try so the default-sound check below can see whether a custom clip
        // was applied; a null or unknown soundName leaves it null.
        Integer soundRes = null;
        try {
            soundRes = soundResMap.get(soundName);
            if (soundRes != null) {
                // The URI uses the package name plus the raw resource's numeric id as the path,
                // and the notification plays it in place of the default sound.
                notifybuilder.setSound(Uri.parse("android.resource://" +
                        context.getPackageName() + File.separator + soundRes));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // From API 26 a notification needs a channel, so the channel is created on every call
        // before its id is set; creating one that already exists does not duplicate it.
        if (Build.VERSION.SDK_INT >= 26) {
            createChannel(context);
            notifybuilder.setChannelId(packageName);
        }

        Notification notify;
        // build() exists from API 16; older releases only offer getNotification().
        if (Build.VERSION.SDK_INT >= 16) {
            notify = notifybuilder.build();
        } else {
            notify = notifybuilder.getNotification();
        }

        // The system default sound flag is added only when no custom clip was set.
        if (soundRes == null) {
            notify.defaults |= Notification.DEFAULT_SOUND;
        }

        // A non-empty attachment is treated as an image URL, and posting moves to
        // showBigImageNotification, which assigns a fresh id; otherwise the notification is posted
        // now under the same id as its PendingIntent.
        if (!TextUtils.isEmpty(attachment)) {
            showBigImageNotification(context, manager, notify, attachment, title, des);
        } else {

            manager.notify(notifyId, notify);
        }

    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void createChannel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id is packageName, matching setChannelId in showNotification;
        // IMPORTANCE_DEFAULT lets the channel make sound without a heads-up pop-up.
        NotificationChannel channel = new NotificationChannel(packageName, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Replaces the notification's collapsed and expanded layouts with custom RemoteViews that show
     * the icon, title, text and an HH:mm time, then posts once the image is settled. Each of the
     * three branches below (GIF, fetch success, fetch failure) ends in exactly one notify call, so
     * the notification appears even when the image cannot be loaded.
     */
    public static void showBigImageNotification(final Context context, final NotificationManager notificationManager,
                                                final Notification notification, String selrelorPushKey, final String title, final String des) {
        notifyId++;
        // Captured now because notifyId is shared and another push may bump it before the
        // asynchronous image callback runs.
        final int postId = notifyId;
        final RemoteViews bigRemoteView = new RemoteViews(context.getPackageName(), R.layout.layout_notification_bigimage);

        bigRemoteView.setImageViewResource(R.id.image, R.drawable.launch_icon);
        bigRemoteView.setTextViewText(R.id.title, title);
        bigRemoteView.setTextViewText(R.id.text, des);

        // One HH:mm formatter in the device's default time zone serves both layouts.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

        bigRemoteView.setTextViewText(R.id.time, formatter.format(System.currentTimeMillis()));

        // bigContentView exists from API 16; on older releases only the collapsed custom view
        // below is shown.
        if (Build.VERSION.SDK_INT >= 16) {
            notification.bigContentView = bigRemoteView;
        }

        final RemoteViews smallRemoteView = new RemoteViews(context.getPackageName(),
                R.layout.layout_notification_content);

        smallRemoteView.setImageViewResource(R.id.appicon, R.drawable.launch_icon);
        smallRemoteView.setTextViewText(R.id.appname, "星悦");

        smallRemoteView.setTextViewText(R.id.apptime, formatter.format(System.currentTimeMillis()));

        smallRemoteView.setTextViewText(R.id.title, title);
        smallRemoteView.setTextViewText(R.id.descption, des);
        // Assigned before the image arrives; the callback later changes these same RemoteViews
        // objects, and notify runs only after that, so the posted notification includes the image.
        notification.contentView = smallRemoteView;

        // The attachment is passed in as selrelorPushKey, and only when it is non-empty. GIFs are not
        // fetched; their URI goes to the RemoteViews directly. The lowercase check also matches
        // ".GIF".
        if (selrelorPushKey.toLowerCase().endsWith(".gif")) {
            Log.i(tag, "showbigContentViewNotificaton()...the pic is gif");
            Uri u = Uri.parse(selrelorPushKey);
            // Both views receive the raw URI with no download or scaling in this class, and the
            // notification is posted immediately.
            bigRemoteView.setImageViewUri(R.id.content_imgae, u);

            Uri uri = Uri.parse(selrelorPushKey);
            smallRemoteView.setImageViewUri(R.id.image_thumb, uri);
            notificationManager.notify(postId, notification);

        } else {
            // Non-GIF images are fetched asynchronously, and the notification is posted only from
            // the callback, so nothing shows until the loader reports success or failure.
            ImageLoader2.getInstance().fetchBitmap(selrelorPushKey, new FetchBitmapCallback() {

                @Override
                public void onFetchBitmapSuccess(String s, Bitmap bitmap) {
                    bigRemoteView.setImageViewBitmap(R.id.content_imgae, bitmap);
                    try {
                        // The thumbnail edge is 35 dp in pixels; at density 3.0 that is 105 px,
                        // used for both width and height.
                        int width = dpToPx(context.getResources(), 35);
                        // createThumbnail throws when the bitmap is null or not wider than the
                        // target, e.g. a 100-pixel-wide image against 105 px; the catch keeps the
                        // big image and posts without a thumbnail.
                        Bitmap b = createThumbnail(bitmap, width, width);
                        if (b != null) {
                           smallRemoteView.setImageViewBitmap(R.id.image_thumb, b);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    notificationManager.notify(postId, notification);
                }

                @Override
                public void onFetchBitmapFailure(String s) {
                    Log.e(tag, "onFetchBitmapFailure()...s:" + s);
                    // On failure the layouts keep only the icon and text already set, and the
                    // notification is still posted.
                    notificationManager.notify(postId, notification);
                }
            });
        }

    }

    /**
     * Rounds to the nearest pixel: 35 dp at density 1.5 gives 52.5, which rounds to 53.
     */
    private static int dpToPx(Resources res, int dp) {
        // get screen pixel density
        float density = res.getDisplayMetrics().density;
        // calculate the pixels
        return Math.round(dp * density);
    }

    /**
     * Scales the source by the larger of the two target ratios, so the requested box is fully
     * covered while the aspect ratio is kept, then center-crops through ThumbnailUtils. For a
     * 200x100 source and a 70x70 target, the ratios are 0.35 and 0.7; 0.7 wins, and the result is
     * 140x70.
     */
    private static Bitmap createThumbnail(Bitmap origin, int newWidth, int newHeight) {

        Bitmap result = null;

        if (origin == null) {
            throw new NullPointerException("origin bitmap is null");
        }

        int orginWidth = origin.getWidth();
        int orginHeight = origin.getHeight();
        // Width must be strictly smaller than the source, while height may equal it; failing
        // either check throws, which callers must catch.
        if (newWidth >= orginWidth || newHeight > orginHeight) {
            throw new IllegalArgumentException("width or height over flow origin bitmap!");
        }
        float scale1 = (float) newWidth / orginWidth;
        float scale2 = (float) newHeight / orginHeight;
        float scale = scale1 > scale2 ? scale1 : scale2;
        newWidth = (int) (orginWidth * scale);
        newHeight = (int) (orginHeight * scale);

        result = ThumbnailUtils.extractThumbnail(origin, newWidth, newHeight);

        return result;
    }

    /**
     * Assembles the payload shared by view and click reports. push_url, push_channel, push_content
     * and push_uid are always put, even when null. The other keys appear only when their value is
     * non-empty, except empty_text, which is added whenever stringTimestamp is non-null.
     */
    private static void reportPushEvent(Context context, String eventId, String push_type,
                                        String uniqid, String selrelorPushKey, String des, String push_msgtype, String attachment, String regId, String pushJobId, String stringTimestamp, String fromwhere) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("push_url", selrelorPushKey);
        params.put("push_channel", push_type);
        params.put("push_content", des);
        params.put("push_uid", HttpCookieManager.getUid(context));
        if (!TextUtils.isEmpty(uniqid)) {
            params.put("push_uniqid", uniqid);
        }
        if (!TextUtils.isEmpty(push_msgtype)) {
            params.put("push_msgtype", push_msgtype);
        }
        // The text is process/thread/fromwhere/timestamp, recording where the report ran; an empty
        // timestamp still produces the field, with a blank last segment.
        if (stringTimestamp != null) {
            //格式：{进程名}/{线程名}/{fromwhere}/{时间戳}
            String text = String.format("%s/%s/%s/%s",
                    CommonUtils2.getProcessName(context, android.os.Process.myPid()),
                    Thread.currentThread().getName(),
                    fromwhere,
                    stringTimestamp);
            params.put("empty_text", text);
        }
        if (!TextUtils.isEmpty(attachment)) {
            params.put("push_attachment", attachment);
        }
        if (!TextUtils.isEmpty(regId)) {
            params.put("push_id", regId);
        }
        if (!TextUtils.isEmpty(pushJobId)) {
            params.put("push_job_id", pushJobId);
        }
        Statistics.trackSensorsEvent(eventId, params, context);
    }


    /**
     * Passes an empty rather than a null timestamp, so view reports still carry the
     * process/thread/source text, and they never go through click deduplication.
     */
    public static void reportPushView(Context context, String push_type, String uniqid, String selrelorPushKey, String des, String push_msgtype,
                                      String attachment, String regId, String pushJobId, String fromwhere) {
        reportPushEvent(context, "push_view", push_type, uniqid, selrelorPushKey, des, push_msgtype, attachment, regId, pushJobId, "", fromwhere);
    }

    /**
     * Normalises the channel and uniqid on the calling thread, then defers the click report five
     * seconds onto the main looper. The report therefore runs on the main thread, and that
     * thread's name appears in its log and in empty_text; cls only labels the log line.
     */
    public static void reportPushClickDelayed(final Class cls, final Context context, String push_type, String uniqid, final String selrelorPushKey, final String des, final String push_msgtype,
                                              final String attachment, final String regId, final String pushJobId, final String stringTimestamp, final String fromwhere) {
        if (TextUtils.isEmpty(push_type)) {
            // An empty channel falls back to PushManager2's current default push type.
            push_type = PushManager2.getInstance().getDefaultPushType(); // 获取当前推送使用的渠道
        }
        final String currentPushType = push_type;

        if (TextUtils.isEmpty(uniqid)) {
            try {
                // Without a uniqid from the caller, it is read from the push URL's query. If
                // parsing throws UnsupportedEncodingException, the value stays as given, and an
                // empty one makes reportPushClick report without deduplicating.
                uniqid = UrlParser.parse(selrelorPushKey).parseParams().getParam("uniqid");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                LogManager.getInstance().logDebug(pushTag, "从 pushUrl 中截取 uniqid 出现异常：" + e.getMessage());
            }
        }
        final String finalCurrentPushType = currentPushType;
        final String finalUniqid = uniqid;
        int SLEEP_TIME = 5 * 1000;
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String threadName = Thread.currentThread().getName();
                LogManager.getInstance().logInfo(pushTag, "开启 休眠 SLEEP_TIME 后的真实统计: " + cls.getSimpleName() + " onPushMsgClickedSleepStatistics [push__click]: "
                        + " threadName==" + threadName
                        + " push_tag==" + pushTag
                        + " push_type==" + finalCurrentPushType
                        + ", uniqid==" + finalUniqid
                        + ", des==" + des
                        + ", pushUrl==" + selrelorPushKey
                        + ", attachment==" + attachment
                        + ", push_msgtype==" + push_msgtype
                        + ", regId == " + regId
                        + ", pushJobId ==" + pushJobId);
                reportPushClick(context, finalCurrentPushType, finalUniqid, selrelorPushKey, des, push_msgtype, attachment, regId, pushJobId, stringTimestamp, fromwhere);
            }
        };
        // The posted runnable keeps its captured context and values until it fires five seconds
        // later.
        handler.postDelayed(runnable, SLEEP_TIME); // 延迟 5 秒后在主线程统计
    }

    /**
     * Deduplicates clicks through handledIds, which only grows. A report goes out when either
     * non-empty id is unseen, or when either id is empty; only a call whose uniqid and timestamp
     * are both non-empty and already recorded is dropped. A repeat of uniqid u1 with timestamp t1
     * is skipped, but u1 with a new t2 is reported.
     */
    public static void reportPushClick(Context context, String push_type, String uniqid, String selrelorPushKey, String des, String push_msgtype,
                                       String attachment, String regId, String pushJobId, String stringTimestamp, String fromwhere) {
        if ((!TextUtils.isEmpty(uniqid) && !handledIds.contains(uniqid)) || (!TextUtils.isEmpty(stringTimestamp) && !handledIds.contains(stringTimestamp))
                || TextUtils.isEmpty(uniqid) || TextUtils.isEmpty(stringTimestamp)) {
            // Each non-empty id is added, so the set keeps every uniqid and timestamp reported in
            // this process.
            if (!TextUtils.isEmpty(uniqid)) {
                handledIds.add(uniqid);
            }
            if (!TextUtils.isEmpty(stringTimestamp)) {
                handledIds.add(stringTimestamp);
            }
            reportPushEvent(context, "push_click", push_type, uniqid, selrelorPushKey, des, push_msgtype, attachment, regId, pushJobId, stringTimestamp, fromwhere);
        }
    }

    /**
     * Clears ConfigFlags.debug before routing when the application object exists but no activity
     * is alive, the same test handleNotificationOpen makes next, so the start-screen path runs
     * with debug off.
     */
    public static void onNotificationOpened2(Context context, String msg) {
        Log.d(tag, "onNotificationOpened(通知消息点击跳转): " + msg);
        // 当app处于killed状态时，推送点击跳转，需要将debug改为false
        if (SelreLorApplication.getInstance() != null && !SelreLorApplication.isAnyActivityAlived()) {
            ConfigFlags.debug = false;
        }
        handleNotificationOpen(context, msg);
    }

    /**
     * A null SelreLorApplication instance counts as running, so the URL is routed directly. When no
     * activity is alive and msg is empty, nothing is opened.
     */
    private static void handleNotificationOpen(Context context, String msg) {
        Log.d(tag, "onNotificationOpenedImp(通知消息点击跳转): " + msg);
        //app是否存活
        if (SelreLorApplication.getInstance() != null && !SelreLorApplication.isAnyActivityAlived()) {
            // app是关闭状态，打开启动页
            if (!TextUtils.isEmpty(msg)) {
                openStartActivity(context, msg);
            }
        } else {
            // app是开启状态
            if (!TextUtils.isEmpty(msg)) {
                // 区分Scheme_URL和普通URL
                if (URLSchemeEngine.isSchemeUrl(msg)) {
                    // Scheme_URL
                    URLSchemeEngine.URLSchemeEntity schemeEntity = URLSchemeEngine.parseUrlToSchemeEntity2(msg);
                    // A null entity means the scheme URL could not be mapped, so the user gets a
                    // long toast instead of navigation.
                    if (schemeEntity == null) {
                        ToastUtils.makeText(context, "此链接无效或当前版本较低，请访问d.example下载最新版本！",
                                Toast.LENGTH_LONG).show();
                    } else {
                        // Scheme links get fromType=push in their extras; plain web links below
                        // are routed without extras.
                        final Bundle extras = new Bundle();
                        extras.putString("fromType", "push");
                        Router.create(msg).withExtras(extras)
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).start(context);
                    }
                } else if (msg.startsWith("http://") || msg.startsWith("https://")) {
                    // 普通URL，直接跳转
                    Router.create(msg).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).start(context);
                } else {
                    // 其他URL，启动首页
                    openHomeFromPush(context);
                }
            } else {
                // 推送消息跳转连接为空，打开首页
                openHomeFromPush(context);
            }
        }
    }

    /**
     * 显示签到提醒的本地通知
     * @param context
     */
    protected static void showSignInNotification(Context context) {

        String ticker = "签到就送钱，换取海淘爆款";
        String title = context.getString(R.string.jm_app_name);
        String content = "签到就送钱，换取海淘爆款美妆，快来签到吧";
        // The click is sent as an ACTION_LOCAL_PUSH broadcast to JMPushReceiver, with the sign-in
        // URL under the same extra key that remote pushes use.
        final Intent resultIntent = new Intent(LocalPushUtils.ACTION_LOCAL_PUSH);
        resultIntent.setClass(context, JMPushReceiver.class);
        String signUrl = "http://h5.example/activity/signin/login";
        resultIntent.putExtra("jumeipushkey", signUrl);
        // With the fixed localNotifyId and FLAG_UPDATE_CURRENT, every sign-in reminder reuses one
        // PendingIntent and only updates its extras; the same id is passed to NotificationHelper.
        PendingIntent resultPendingIntent =
                PendingIntent.getBroadcast(context, localNotifyId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationHelper.INSTANCE.showNotification(ticker, title, content, resultPendingIntent, localNotifyId);
        Statistics.onEvent(context, "本地推送", "签到的本地推送次数");
    }

    /**
     * Posts a local reminder that a wish-list item goes on sale. An empty show_time or disabled
     * push messages return early; show_time is read as seconds since the epoch, and a non-numeric
     * value makes Long.parseLong throw.
     */
    protected static void showWishNotification(Context context, String show_time) {
        if (TextUtils.isEmpty(show_time))
            return;
        if (!SelreLorPreference.getInstance(context).isReceivePushMessage()) {
            return;
        }
        Long sellTime = Long.parseLong(show_time);
        // The value keyed on show_time serves as both the PendingIntent request code and the
        // notification id.
        int actionKey = LocalPushUtils.requestCodeFor(context, show_time); // Notification ID

        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String tiker = "您的心愿单即将开售";
        String title = context.getString(R.string.jm_app_name);
        // Seconds are converted to milliseconds, so show_time 3600 becomes 3,600,000 ms; the HH:mm
        // shown depends on the device's default time zone.
        Date dateWish = new Date(sellTime * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Log.i("testff", sdf1.format(dateWish)+ "long值：" + show_time + "当前时间" + System.currentTimeMillis());
        String tipTime = sdf.format(dateWish);
        String content = "您的心愿单即将开售，" + tipTime + "准时开抢！快来实现愿望吧";

        SharedPreferences spWish = context.getSharedPreferences("local_wish_notice_url", Context.MODE_PRIVATE);
        // The jump URL comes from the local_wish_notice_url preferences, and the click is
        // delivered as the same local-push broadcast the sign-in reminder uses.
        String wish_jump_url = spWish.getString("local_wish_url", "");
        Log.i("testff", "心愿单跳转连接，push跳转" + wish_jump_url);
        final Intent pushIntent = new Intent(LocalPushUtils.ACTION_LOCAL_PUSH);
        pushIntent.setClass(context, JMPushReceiver.class);
        pushIntent.putExtra("jumeipushkey", wish_jump_url);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, actionKey, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder notifybuilder = new Notification.Builder(context);
        notifybuilder.setSmallIcon(R.drawable.jm_notification_icon)
                .setTicker(tiker)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        // Wish reminders get their own channel, separate from the packageName channel used for
        // remote pushes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "jumeixinyuandan";
            /** 创建通道 */
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelId, "星悦心愿单", NotificationManager.IMPORTANCE_DEFAULT);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            notifybuilder.setChannelId(channelId);
        }
        // build() is called directly, so unlike showNotification this path needs API 16 or newer.
        Notification notify = notifybuilder.build();
        mNM.notify(actionKey, notify);
    }

    /**
     * Starts at -1 and is set and read only through setFlag and getFlag; nothing in this class
     * branches on it.
     */
    private static int flag = -1;

    public static void cancelNotification(int id) {
        // Looks up the NotificationManager through the application instance instead of a passed
        // context.
        NotificationManager manager = (NotificationManager) SelreLorApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    public static void setFlag(int flag) {
        PushNotificationHelper.flag = flag;
    }

    public static int getFlag() {
        return flag;
    }

    /**
     * 将regId保存在服务端
     */
    public static void postPushRegId(final Context context, final String type, final String regId) {
        // Without a connection the id is not sent, and no retry is scheduled here.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            return;
        }
        LogManager.getInstance().logInfo(tag, "JMPushReceiverTools-----postRegId====" + type + "------regId" + regId);
        // An empty regId is logged above but never sent.
        if (!TextUtils.isEmpty(regId)) {
            PushRegisterApi.registerPush(context, type, regId, new CommonRspHandler<PushEventRsp>() {
                @Override
                public void onResponse(PushEventRsp response) {
                    if (response != null) {
                        SettingManager jmSettings = new SettingManager(context);
                        // Stores device seconds minus response.time: with the device clock at
                        // 1,000,100 s and response.time at 1,000,000, the stored value is 100.
                        // Failure and error callbacks leave the stored value unchanged.
                        long serverTimeStamp =  System.currentTimeMillis() / 1000L - response.time;
                        jmSettings.putLong("key_server_token_time", serverTimeStamp);
                    }
                }

                @Override
                public void onFail(BaseJsonData response) {

                }

                @Override
                public void onError(NetError error) {

                }
            });
        }
    }
}
