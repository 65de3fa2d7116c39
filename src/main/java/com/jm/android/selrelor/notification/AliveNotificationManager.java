/*
 * Keeps one app-wide ongoing promotional notification, filled from a server request or from a
 * built-in default. The request's result, or the default when the result is missing or fails, goes
 * to showNotification. showNotification builds a Notification with custom RemoteViews and posts it
 * under one fixed id, either at once or after Glide loads an icon bitmap. The notification, its
 * views, the shown info and the exposed flag are shared fields, so each show replaces the previous
 * one and the views must exist before the icon callback edits them. Tapping the notification
 * starts AliveNotificationService with the click link and the link set through setPullAliveLink.
 */
package com.jm.android.selrelor.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.notification.bean.NotificationInfo;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Map;

public class AliveNotificationManager {

    private static final String TAG = "AliveNotificationService";

    /**
     * Lazily created on the first getInstance call; every later call returns this same object.
     */
    private static AliveNotificationManager instance;

    /**
     * Holds the application context, so the singleton keeps no reference to the caller's own
     * context.
     */
    private Context context;
    private NotificationManager notificationManager;
    /**
     * Rebuilt on each show by buildNormalLayout or buildStyle2Layout and edited later by the icon
     * callback; miniRemoteViews is only rebuilt for style 2.
     */
    private RemoteViews remoteViews;
    private RemoteViews miniRemoteViews;
    private Notification notification;
    private NotificationInfo notificationInfo;
    /**
     * Reset to false when a show starts and set to true by reportExposure, which runs just before
     * the notify call.
     */
    private boolean exposed = false;
    /**
     * Read when the content intent and the exposure event are built, so it must be set before a
     * show for that show to carry it.
     */
    private String pullAliveLink;

    private AliveNotificationManager(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createAliveChannel();
    }

    /**
     * The context passed on the first call decides the instance; contexts passed later are
     * ignored.
     */
    public static AliveNotificationManager getInstance(Context context) {
        if(instance == null) {
            LogManager.getInstance().logInfo(TAG, ">>> new LiveNotificationManager");
            instance = new AliveNotificationManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isExposed() {
        return exposed;
    }

    public void setPullAliveLink(String pullAliveLink) {
        this.pullAliveLink = pullAliveLink;
    }

    /**
     * Does nothing below Android O, where channels do not exist; the high-importance "c_1999"
     * channel it creates is used for level 4 and by getNotification.
     */
    public void createAliveChannel() {
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("c_1999", "悦购活动通知", NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{500, 500, 500});
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void requestNotification(HashMap<String, String> params) {
        requestNotificationWithListener(params, null);
    }

    /**
     * The server reply, or the default on failure, is shown first, and only then is the listener
     * told which path ran: "onResponse", "onFail" or "onError".
     */
    public void requestNotificationWithListener(HashMap<String, String> params, StartNotificationActivity.DismissListener reqNotifyListener) {
        final CommonRspHandler<NotificationInfo> handler = new CommonRspHandler<NotificationInfo>() {
            @Override
            public void onResponse(final NotificationInfo bean) {
                NotificationInfo finalBean = bean;
                // A null reply or open == -1 falls back to the built-in content, so a notification
                // is still shown.
                if (finalBean == null || finalBean.open == -1) {
                    finalBean = createDefaultInfo();
                }

                LogManager.getInstance().logInfo(TAG, ">>> requestNotificationContent " + finalBean.toString());
                showNotification(finalBean);
                if (reqNotifyListener != null) {
                    reqNotifyListener.onDismiss("onResponse");
                }
            }

            @Override
            public void onFail(BaseJsonData baseJsonData) {
                LogManager.getInstance().logInfo(TAG, ">>> requestNotificationContent onFail");

                // Failure and error each log their own material name before showing the default
                // content.
                Map<String, String> pgdetail = new HashMap<>();
                pgdetail.put("material_name", "pull_alive_notification_fail");
                Statistics.trackSensorsEvent("view_material", pgdetail, context);

                notificationInfo = createDefaultInfo();
                showNotification(notificationInfo);
                if (reqNotifyListener != null) {
                    reqNotifyListener.onDismiss("onFail");
                }
            }

            @Override
            public void onError(NetError error) {
                LogManager.getInstance().logInfo(TAG, ">>> requestNotificationContent onError");

                Map<String, String> pgdetail = new HashMap<>();
                pgdetail.put("material_name", "pull_alive_notification_error");
                Statistics.trackSensorsEvent("view_material", pgdetail, context);

                notificationInfo = createDefaultInfo();
                showNotification(notificationInfo);
                if (reqNotifyListener != null) {
                    reqNotifyListener.onDismiss("onError");
                }
            }
        };

        // params must be non-null; copying it keeps later changes to the caller's map out of the
        // request.
        Map<String, String> paramsRequest = new HashMap<>(params);
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "Notification/GetOnGoingEvent")
                .setParams(paramsRequest)
                .setNetResponse(handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(handler)
                .setDefaultErrorToast(false)
                .build();
        request.signRequest();
        LogManager.getInstance().logInfo(TAG, ">>> requestNotificationContent executeRequest");
    }

    /**
     * Shows the built-in content with no network request.
     */
    public void showDefaultNotification() {
        notificationInfo = createDefaultInfo();
        showNotification(notificationInfo);
    }

    private NotificationInfo createDefaultInfo() {
        NotificationInfo info = new NotificationInfo();
        info.style = 2; // allways style 2
        info.title = "大牌美妆1折起";
        info.content = "大牌美妆1折起，免费抢护肤大礼包，马上戳我抢！海淘全球！";
        info.url = "yuegoumall://page/app-main?type=home";
        return info;
    }

    private void showNotification(NotificationInfo info) {
        notificationInfo = info;
        exposed = false;
        buildNotification(info);

        // Style 2 takes its picture from benefit_icon and other styles from logo, so an info with
        // style 2 and only logo set posts with no picture load.
        String url = (info.style == 2 ? info.benefit_icon : info.logo);
        // The default info sets neither icon field, so it takes the else branch and posts at once.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    applyLogo(resource, transition);
                }

                // Runs after buildNotification has created the views. It edits the same view
                // objects handed to the builder, then reports exposure and posts.
                public void applyLogo(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        remoteViews.setImageViewBitmap(R.id.iv_logo, resource);
                    } else {
                        // A null bitmap puts a bundled icon in place of the picture, and the mini
                        // view uses a different fallback icon than the big view.
                        remoteViews.setImageViewResource(R.id.iv_logo, R.drawable.jm_notify_icon);
                    }
                    if (info.style == 2) {
                        if (resource != null) {
                            miniRemoteViews.setImageViewBitmap(R.id.iv_logo, resource);
                        } else {
                            miniRemoteViews.setImageViewResource(R.id.iv_logo, R.drawable.icon_notify_pg);
                        }
                    }
                    reportExposure();
                    // The fixed id 2020 makes each post replace the notification already shown.
                    notificationManager.notify(2020, notification);
                }
            });
        } else {
            reportExposure();
            notificationManager.notify(2020, notification);
        }
    }

    /**
     * Fills the shared notification field. On O and above, importance comes from info.level; below
     * O, priority, vibration, lights and defaults are set on the builder.
     */
    private void buildNotification(NotificationInfo info) {
        NotificationCompat.Builder notification_builder = new NotificationCompat.Builder(context, "c_1999");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Any level outside 1..4 stays IMPORTANCE_NONE. For example, level 3 gives
            // IMPORTANCE_DEFAULT (3) and channel "c_1999_3", and level 9 gives channel "c_1999_0".
            int importance = NotificationManager.IMPORTANCE_NONE;
            if (info.level == 1) {
                importance = NotificationManager.IMPORTANCE_MIN;
            } else if (info.level == 2) {
                importance = NotificationManager.IMPORTANCE_LOW;
            } else if (info.level == 3) {
                importance = NotificationManager.IMPORTANCE_DEFAULT;
            } else if (info.level == 4) {
                importance = NotificationManager.IMPORTANCE_HIGH; //heads-up notification
            }
            // Each level below HIGH posts on its own channel, whose id is "c_1999_" followed by
            // the importance, so calls with the same level share one channel.
            if (importance != NotificationManager.IMPORTANCE_HIGH) {
                String channelId = "c_1999_" + importance;
                NotificationChannel mChannel = new NotificationChannel(channelId, "悦购活动通知", importance);
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{500, 500, 500});
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                notificationManager.createNotificationChannel(mChannel);
                notification_builder.setChannelId(channelId);
            }
        } else {
            notification_builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notification_builder.setVibrate(new long[]{500, 500, 500});
            notification_builder.setLights(Color.RED, 1000, 2000);
            notification_builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        }

        notification_builder.setWhen(0L);
        notification_builder.setSmallIcon(R.drawable.launch_icon);
        notification_builder.setAutoCancel(true);
        notification_builder.setOngoing(true);
        notification_builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // A click intent is added only when url is non-empty; without one, tapping the
        // notification starts nothing.
        if (!TextUtils.isEmpty(info.url)) {
            Intent gointent = new Intent(context, AliveNotificationService.class);
            gointent.putExtra("clickLink", info.url);
            gointent.putExtra("pullAliveLink", pullAliveLink);
            gointent.setAction("com.selrelor.action.click.notification");
            // With the fixed request code 11 and FLAG_UPDATE_CURRENT, each build reuses one
            // PendingIntent and replaces its extras with the latest links.
            PendingIntent pending_intent_go = PendingIntent.getService(context, 11, gointent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification_builder.setContentIntent(pending_intent_go);
        }

        // Style 2 gets a big view and a collapsed mini view; every other style gets one normal
        // view.
        if (info.style == 2) {
            buildStyle2Layout(info, notification_builder);
        } else {
            buildNormalLayout(info, notification_builder);
        }

        notification = notification_builder.build();
        // Added after build(), so the posted notification is marked ongoing whatever the builder
        // produced.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
    }

    /**
     * On O and above, before any show, this returns a fresh placeholder on "c_1999". Otherwise it
     * returns the stored notification, which is null below O until the first show.
     */
    public Notification getNotification() {
        if (notification == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(context, "c_1999")
                    .setContentTitle("悦购服务")
                    .setContentText("正在运行中")
                    .setSmallIcon(R.drawable.launch_icon);
            return builder.build();
        } else {
            return notification;
        }
    }

    /**
     * Empty button, title or content fields leave the layout's own text in place.
     */
    private void buildNormalLayout(NotificationInfo notificationInfo, NotificationCompat.Builder notification_builder) {
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_events_notification_v1);

        if (!TextUtils.isEmpty(notificationInfo.button)) {
            remoteViews.setTextViewText(R.id.btn_link, notificationInfo.button);
        }
        if (!TextUtils.isEmpty(notificationInfo.title)) {
            remoteViews.setTextViewText(R.id.tv_title, notificationInfo.title);
        }
        if (!TextUtils.isEmpty(notificationInfo.content)) {
            remoteViews.setTextViewText(R.id.tv_content, notificationInfo.content);
        }
        notification_builder.setContent(remoteViews);
    }

    /**
     * The title goes into both views, but the content goes only into the big view.
     */
    private void buildStyle2Layout(NotificationInfo info, NotificationCompat.Builder notificationBuilder) {
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_events_notification_v2);
        miniRemoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_events_notification_v2_mini);

        if (!TextUtils.isEmpty(info.title)) {
            remoteViews.setTextViewText(R.id.tv_title, info.title);
            miniRemoteViews.setTextViewText(R.id.tv_title, info.title);
        }
        if (!TextUtils.isEmpty(info.content)) {
            remoteViews.setTextViewText(R.id.tv_content, info.content);
        }
        // The big view is the expanded layout and the mini view is the collapsed content.
        notificationBuilder.setCustomBigContentView(remoteViews);
        notificationBuilder.setContent(miniRemoteViews);
    }

    /**
     * Sets exposed even when no info is stored, but sends the tracking event only when there is
     * one; the link and page values may be null.
     */
    public void reportExposure() {
        exposed = true;

        if (notificationInfo != null) {
            Map<String, String> pgdetail = new HashMap<>();
            pgdetail.put("material_name", "pull_alive_notification");
            pgdetail.put("material_link", notificationInfo.url);
            pgdetail.put("material_page", pullAliveLink);
            Statistics.trackSensorsEvent("view_material", pgdetail, context);
        }
    }
}
