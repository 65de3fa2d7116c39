/*
 * Builds and posts system notifications for incoming push payloads and local reminders, and routes
 * taps on them. A push JSON string is parsed into title, text, link and an optional image. The tap
 * intent carries those fields to JMPushActivity, and an image payload passes through
 * showImageNotification and BigImageCallback before it is posted. Push notifications share the
 * static requestCode, which serves as both PendingIntent request code and notification id. Click
 * handling chooses a cold start, scheme routing, an in-app web page or the home screen, and the
 * tracking methods report view and click events with the same field map.
 */
package com.jm.android.selrelor.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.home.activity.SplashActivity;
import com.jm.android.selrelor.home.activity.StartActivity;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.selrelor.tools.WishListNotifier;
import com.jm.android.jumeisdk.AccountPrefs;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.CookieHelper;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 推送消息的通知角色。负责通知的生成与交互处理
 */
@NBSInstrumented
public class PushNotifier {

    /**
     * Log tag, also used by BigImageCallback.
     */
    static final String TAG = PushNotifier.class.getSimpleName();
    /**
     * Fixed id for the local ready and sign-in notifications, so each one replaces whatever was
     * last posted under it.
     */
    public static int NOTIFICATION_ID = 121212;

    /**
     * Counter shared by push notifications. It is bumped before each one, so tap intents built
     * with FLAG_UPDATE_CURRENT keep their own extras and notifications don't replace each other.
     * BigImageCallback reads it later, when an image load ends.
     */
    public static int requestCode = 10;
    //点击需要跳转的广播的acitve
    public static String clickAction="com.jm.android.pushservice.action.notification.CLICK";
    public static String alertSaleAction="com.jm.android.push.action.notification.ALERT_SALE";
    public static String regIdAction = "com.jm.android.push.action.notification.reg.id";
    public static String customMsgAction = "com.jm.android.push.action.notification.cus.msg";
    public static String notifyMsgAction = "com.jm.android.push.action.notification.notify.msg";

    /**
     * Shared colour exposed through setTextColor and getTextColor; white until changed.
     */
    private static int textColor = Color.WHITE;



    /**
     * Records an event and then opens home. Used when a click has no link, or a link that is
     * neither scheme-routed nor web.
     */
    private static void openHomeAndTrack(Context context) {
        StatUtils.onEvent(context, "", "");
        StatUtils.trackSimple(context, "");
        openHome(context);

    }

    /**
     * Cold-start path: the raw link reaches StartActivity in extra_push_msg. NEW_TASK is required
     * because the context may not be an Activity.
     */
    public  static void openStartActivity(Context context, String url){
        StatUtils.onEvent(context, "", "");
        StatUtils.trackSimple(context, "");
        Intent mIntent = new Intent();
        mIntent.setClass(context, StartActivity.class);
        mIntent.putExtra("extra_push_msg", url);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity to the front and drops the
     * activities above it instead of stacking a new copy. The extra selects the home fragment.
     */
    protected static void openHome(Context context) {
        Intent mIntent = new Intent();
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.setClass(context, HomeActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("home_fragment_type", "fragment_type_home");
        context.startActivity(mIntent);

    }

    /**
     * Entry point for pushes that carry no parcelable extra.
     */
    public static void showPushNotification(Context context, String jumeipushkey, String pushType) {
        buildAndShowNotification(context, jumeipushkey, pushType, null);
    }

    /**
     * Here jumeipushkey is the whole JSON payload, and its own jumeipushkey field becomes the
     * link. Every field starts empty, so a blank or unparsable payload still yields a
     * notification, with empty text and no image.
     */
    public static void buildAndShowNotification(Context context, String jumeipushkey, String pushType, Parcelable data) {
        String title = "";
        String content = "";
        String pushKey = "";
        String ticker = "";
        String attachment = null;
        String uniqid = "";
        if (!TextUtils.isEmpty(jumeipushkey)) {
            try {
                SelrelorLogManager.getInstance().info("lll", "JMPushReceiverTools--onCustomMessageReceived------133---------" + jumeipushkey);
                JSONObject msg = NBSJSONObjectInstrumentation.init(jumeipushkey);
                // optString gives an empty value for a missing key, and the isEmpty check on
                // attachment treats that like null.
                pushKey = msg.optString("jumeipushkey");
                title = msg.optString("title");
                content = msg.optString("description");
                ticker = msg.optString("ticker");
                uniqid = msg.optString("uniqid");
                attachment = msg.optString("attachment");
            } catch (Exception e) {
                Log.e("lll", TAG + "----140-----onCustomMessageReceived-------", e);
            }
        }
        // Bumped before use, so the first push uses 11. This value is both the PendingIntent
        // request code and the notification id.
        requestCode++;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping opens JMPushActivity with the link, channel, unique id and description as
        // extras, plus the optional parcelable.
        Intent mIntentContent = new Intent(context, JMPushActivity.class);
        mIntentContent.putExtra("jumeipushkey", pushKey);
        mIntentContent.putExtra("pushType", pushType);
        mIntentContent.putExtra("uniqueStr", uniqid);
        mIntentContent.putExtra("des", content);
        if (data != null) {
            mIntentContent.putExtra("data", data);
        }
        // FLAG_UPDATE_CURRENT overwrites the extras of a matching PendingIntent; the fresh request
        // code keeps earlier notifications' intents intact.
        PendingIntent mContentIntent = PendingIntent.getActivity(context, requestCode, mIntentContent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.icon_short_cut)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(mContentIntent);
        Notification mNotification;
        // build() exists from Jelly Bean on; older releases use getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mNotification = builder.build();
        } else {
            mNotification = builder.getNotification();
        }
        // Adds the default sound on top of the defaults already set.
        mNotification.defaults |= Notification.DEFAULT_SOUND;
        // With an image, the image path posts the notification itself, possibly after an
        // asynchronous load; without one it is posted now.
        if (!TextUtils.isEmpty(attachment)) {
            showImageNotification(context, mNotificationManager, mNotification, attachment, title, content);
        } else {
            mNotificationManager.notify(requestCode, mNotification);
        }
    }

    /**
     * Builds the expanded layout with icon, title, text and a time string, and attaches it as
     * bigContentView on Jelly Bean and later. It then posts at once for GIF links, or through
     * BigImageCallback after the bitmap load. Below Jelly Bean the layout is not attached, so only
     * the standard view shows.
     */
    public static void showImageNotification(final Context context, final NotificationManager manager, final Notification notification, final String attachment, final String title, final String content) {
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_imagenotification);
        views.setImageViewResource(R.id.image, R.drawable.icon_short_cut);
        views.setTextViewText(R.id.title, title);
        views.setTextViewText(R.id.text, content);
        views.setTextViewText(R.id.time, new SimpleDateFormat("").format(System.currentTimeMillis()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.bigContentView = views;
        }
        // From Android O the three text views are recoloured: white when isDarkTheme reports true,
        // black otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean dark = isDarkTheme(context);
            Log.i(TAG, "is dark:" + dark);
            views.setInt(R.id.share_content, "setTextColor", dark ? Color.WHITE : Color.BLACK);
            views.setInt(R.id.title, "setTextColor", dark ? Color.WHITE : Color.BLACK);
            views.setInt(R.id.text, "setTextColor", dark ? Color.WHITE : Color.BLACK);

        }
        // Links ending in .gif (any case) are set as a URI without downloading and posted
        // immediately; other links are fetched as bitmaps.
        if (!TextUtils.isEmpty(attachment) && attachment.toLowerCase().endsWith(".gif")) {
            Log.i(TAG, "showbigContentViewNotificaton()...the pic is dif");
            views.setImageViewUri(R.id.content_imgae, Uri.parse(attachment));
            manager.notify(requestCode, notification);
        } else {
            // The callback changes the RemoteViews before it posts, so nothing is posted here.
            ImageLoader.getInstance().fetchBitmap(attachment, new BigImageCallback(views, manager, notification));
        }

    }

    /**
     * Reports a push_view event. The map keys match trackPushClick, and the uid is read from
     * cookies at call time.
     */
    public static void trackPushView(Context context, String uniqId, String jumeipushkey, String desc, String pushType) {
        Map<String, String> map = new HashMap<>();
        map.put("push_url", jumeipushkey);
        map.put("push_channel", pushType);
        map.put("push_content", desc);
        map.put("push_uid", CookieHelper.getUid(context));
        map.put("push_uniqid", uniqId);

        StatUtils.trackEvent("push_view", map,context);

    }

    /**
     * Routes the tap first, then reports push_click with the same fields as trackPushView.
     */
    public static void trackPushClick(Context context, String uniqId, String jumeipushkey, String desc, String pushType) {
        handleClick(context, jumeipushkey);
        Map<String, String> map = new HashMap<>();
        map.put("push_url", jumeipushkey);
        map.put("push_channel", pushType);
        map.put("push_content", desc);
        map.put("push_uid", CookieHelper.getUid(context));
        map.put("push_uniqid", uniqId);

        StatUtils.trackEvent("push_click", map,context);
    }

    private static void handleClick(Context context, String jumeipushkey) {
        if (SelreLorApplication.getInstance() != null
                && !SelreLorApplication.getInstance().isAnyActivityAlived()) {

            if (!TextUtils.isEmpty(jumeipushkey)) {
                openStartActivity(context, jumeipushkey);
            }
        } else {
            if (!TextUtils.isEmpty(jumeipushkey)) {
                UrlSchemeRouter router = new UrlSchemeRouter(context);
                if (UrlSchemeRouter.isSchemeUrl(jumeipushkey)) {
                    UrlSchemeRouter.SchemeEntity entity = UrlSchemeRouter.parseUrl(jumeipushkey);
                    // A scheme URL that fails to parse shows a toast instead of navigating.
                    if (entity == null) {
                        ToastHelper.makeToast(context, "", Toast.LENGTH_LONG).show();
                    } else {

                        router.dispatch(entity, "", true, Intent.FLAG_ACTIVITY_NEW_TASK, "push", new JumpableImage(), "");
                    }

                } else if (jumeipushkey.startsWith("http://")) {
                    Intent intent = new Intent(context,
                            ImgURLActivity.class);

                    intent.putExtra(ImgURLActivity.urlExtraKey, jumeipushkey);
                    intent.putExtra("eagleFP", "selrelor_push");
                    intent.putExtra("eagleFPA", "selrelor_push");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    openHomeAndTrack(context);
                }
            } else {
                openHomeAndTrack(context);
            }
        }
    }

	/**
	 * Local reminder that opens SplashActivity. With the fixed NOTIFICATION_ID and request code 0,
	 * it replaces any earlier ready or sign-in notification.
	 */
	@Deprecated
    protected static void showReadyNotification(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String text = getCountdownText(context);

        Intent mIntentContent = new Intent(context, SplashActivity.class);
        PendingIntent mContentIntent = PendingIntent.getActivity(context, 0, mIntentContent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.jm_notification_icon)
                .setTicker("准备好抢购吧")
                .setWhen(System.currentTimeMillis())
                .setContentTitle("")
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(mContentIntent);
        Notification mNotification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mNotification = builder.build();
        } else {
            mNotification = builder.getNotification();
        }
        mNotification.defaults |= Notification.DEFAULT_SOUND;
        mNotificationManager.notify(NOTIFICATION_ID, mNotification);
    }

    /**
     * Only today's date comes from the clock; the minutes come from the stored alert setting m.
     * The alert time is 9:(m+30), or exactly 10:00 when m+30 is 60, and the result is 600 minus
     * the alert time in minutes. Example: m=0 gives 9:30 and 30 minutes, while m=30 gives 0 and
     * the already-on-sale text.
     */
    public static String getCountdownText(Context context) {
        //当天上午10点时间点
        Calendar mSaleTimeCalendar = Calendar.getInstance();
        mSaleTimeCalendar.setTimeInMillis(System.currentTimeMillis());
        mSaleTimeCalendar.set(Calendar.HOUR_OF_DAY, 10);
        mSaleTimeCalendar.set(Calendar.MINUTE, 0);
        mSaleTimeCalendar.set(Calendar.SECOND, 0);
        //当天提示的时间点（9点加上设置的分钟数再加30分钟）
        int mMinutes = AppPreferences.getInstance(context).getUserCenterAlertSaleTime();
        Calendar mAlertTimeCalendar = Calendar.getInstance();
        mAlertTimeCalendar.setTimeInMillis(System.currentTimeMillis());
        // The default lenient Calendar normalises a minute above 59. So m=40 sets 9:70, which
        // reads back as 10:10 and gives -10 and the time-is-up text.
        mAlertTimeCalendar.set(Calendar.HOUR_OF_DAY, mMinutes + 30 != 60 ? 9 : 10);
        mAlertTimeCalendar.set(Calendar.MINUTE, mMinutes + 30 == 60 ? 0 : mMinutes + 30);
        mAlertTimeCalendar.set(Calendar.SECOND, 0);
        //上新时间与提示时间相差的分钟数
        int mTime1 = (mSaleTimeCalendar.get(Calendar.HOUR_OF_DAY) * 60 + mSaleTimeCalendar.get(Calendar.MINUTE))
                - (mAlertTimeCalendar.get(Calendar.HOUR_OF_DAY) * 60 + mAlertTimeCalendar.get(Calendar.MINUTE));

        String text = String.format("距离今日10点上新还有%d分钟，准备好抢购吧！", mTime1);
        if (mTime1 == 0) {
            text = String.format("今日10点特卖已上线，快来看看吧！");
        }
        // Negative only when the alert minute spills into the ten o'clock hour. This check runs
        // last, so it overrides the texts above.
        if (mTime1 < 0) {
            text = "时间已到, 赶紧去抢购吧!";
        }

        return text;
    }

    /**
     * showSignPushNotification(签到提示通知)
     */
    @Deprecated
    protected static void showSignInNotification(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String text = "签到就送钱，换取海淘爆款美妆，快来签到吧";//推送真实文本
        final String mPushUrl = "http://h5.store.example/activity/signin/login"; //签到推送链接
        // Tapping sends a clickAction broadcast carrying the sign-in link instead of opening an
        // activity. NOTIFICATION_ID serves as both request code and id, so this replaces the ready
        // notification.
        Intent mIntentContent = new Intent(clickAction);
        mIntentContent.putExtra("jumeipushkey", mPushUrl);
        PendingIntent mContentIntent = PendingIntent.getBroadcast(context, NOTIFICATION_ID, mIntentContent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.jm_notification_icon)
                .setTicker("签到就送钱，换取海淘爆款")
                .setWhen(System.currentTimeMillis())
                .setContentTitle("")
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(mContentIntent);
        // Uses getNotification() on every release, with no version check.
        Notification mNotification = builder.getNotification();
        mNotificationManager.notify(NOTIFICATION_ID, mNotification);
        StatUtils.onEvent(context, "", "签到的本地推送次数");
    }

    /**
     * 心愿单开售提醒通知，saleTime为秒级时间戳
     */
    protected static void showWishNotification(Context context, String saleTime) {
        // Posts only when a sale time is given and wish notices are enabled in the account prefs.
        // A non-numeric saleTime makes parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(saleTime) && AccountPrefs.getInstance(context).isWishNoticeEnabled()) {
            long saleSeconds = Long.parseLong(saleTime);
            // This id is both the PendingIntent request code and the notification id, so a
            // repeated id replaces the earlier notice and its tap intent.
            int notifyId = WishListNotifier.requestCodeFor(context, saleTime);
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Converts seconds to milliseconds, e.g. 90 becomes 90000.
            Date saleDate = new Date(saleSeconds * 1000L);
            SimpleDateFormat format = new SimpleDateFormat("");
            Log.i("testff",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(saleDate) + "" + saleTime
                    + "" + System.currentTimeMillis());
            String text = "" + format.format(saleDate) + "准时开抢！快来实现愿望吧";
            // The tap link is read from the local_wish_notice_url preferences file under the key
            // local_wish_url.
            String wishUrl = context.getSharedPreferences("local_wish_notice_url", Context.MODE_PRIVATE).getString("local_wish_url", "");
            Log.i("testff", "" + wishUrl);
            Intent mIntentContent = new Intent(clickAction);
            mIntentContent.putExtra("jumeipushkey", wishUrl);
            PendingIntent mContentIntent = PendingIntent.getBroadcast(context, notifyId, mIntentContent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification.Builder builder = new Notification.Builder(context);
            builder.setSmallIcon(R.drawable.jm_notification_icon)
                    .setTicker("您的心愿单即将开售")
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("")
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setContentIntent(mContentIntent);
            mNotificationManager.notify(notifyId, builder.getNotification());
        }
    }

    /*
      * 设置通知显示的文字的颜色，默认为白色
      */
    public static void setTextColor(int color) {
        // Replaces the shared colour that getTextColor returns.
        PushNotifier.textColor = color;
    }

    public static int getTextColor() {
        return textColor;
    }

    /**
     * True when the default notification text colour is within RGB distance 180 of black, meaning
     * the system draws near-black text.
     */
    public static boolean isDarkTheme(Context context) {

        boolean isSame = isColorSimilar(Color.BLACK, getNotificationColor2(context));

        Log.i("tory", "isDarkNotificationTheme()...same:" + isSame);

        return isSame;
    }

    /**
     * Samples the platform's default notification text colour. It builds an empty notification,
     * inflates its layout (the big layout, if one exists, on Jelly Bean and later) and reads
     * android.R.id.title. When that view is absent, it searches the tree instead.
     */
    public static int getNotificationColor2(Context context) {
        final Notification notification = new NotificationCompat.Builder(context).build();
        int layoutId = notification.contentView.getLayoutId();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (notification.bigContentView != null) {
                Log.i(TAG, "getNotificationColor()...bigview");
                layoutId = notification.bigContentView.getLayoutId();
            }
        }
        final ViewGroup parent = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        if (parent.findViewById(android.R.id.title) != null) {
            return ((TextView) parent.findViewById(android.R.id.title)).getCurrentTextColor();
        } else {
            return findTextColor(parent);
        }
    }


    /**
     * Compares colours by Euclidean RGB distance after forcing full alpha. Black against 0x444444
     * gives sqrt(3*68*68), about 117.8, which counts as similar; against 0x757575 it gives about
     * 202.6, which does not.
     */
    private static boolean isColorSimilar(int color1, int color2) {
        int simi = 180;
        color1 = color1 | 0xFF000000;
        color2 = color2 | 0xFF000000;
        int diffRed = Color.red(color1) - Color.red(color2);
        int diffGreen = Color.green(color1) - Color.green(color2);
        int diffBlue = Color.blue(color1) - Color.blue(color2);
        double diff = Math.sqrt((diffRed * diffRed + diffGreen * diffGreen + diffBlue * diffBlue));
        return diff < simi;
    }

    /**
     * Breadth-first walk over nested ViewGroups. Each TextView whose colour is not -1 (opaque
     * white) overwrites the result, so the last one reached wins, and 0 is returned if none
     * qualifies.
     */
    private static int findTextColor(ViewGroup viewTree) {
        // 如果当前View是ViewGroup则向下查找TextView
        LinkedList<ViewGroup> viewQueue = new LinkedList<ViewGroup>();
        viewQueue.add(viewTree);
        int textColor = 0;
        while (viewQueue.size() > 0) {
            ViewGroup viewGroup = viewQueue.getFirst();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    viewQueue.add((ViewGroup) viewGroup.getChildAt(i));
                } else if (viewGroup.getChildAt(i) instanceof TextView
                        && ((TextView) viewGroup.getChildAt(i))
                        .getCurrentTextColor() != -1) {
                    // 只要色值不是白色都是可以使用的
                    textColor = ((TextView) viewGroup.getChildAt(i))
                            .getCurrentTextColor();
                }
            }
            // Removes the group just scanned from the head of the queue; the child groups added
            // above are visited in later rounds.
            viewQueue.remove(viewGroup);
        }
        return textColor;
    }


}
