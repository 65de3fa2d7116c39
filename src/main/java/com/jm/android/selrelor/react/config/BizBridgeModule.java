/*
 * Exposes native operations to React Native JavaScript as @ReactMethod calls. Each method wraps
 * its work in a named Runnable passed to the inherited processOnUiThread and reports back through
 * the Promise, mostly as the strings "true" and "false". Several paths resolve nothing, and pop,
 * dismissDialog, finish and setShareIcon never resolve. Pages are driven through the inherited
 * getActivity, EventBus events and dialogs, and settings go to the SELRELOR settings database.
 * Local notifications are either broadcast at once or scheduled with AlarmManager as pending
 * intents aimed at RNNotificationReceiver. Those intents are keyed by the caller's identifier so
 * the cancel methods can match them.
 */
package com.jm.android.selrelor.react.config;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.jm.rn.base.RnDialogEvent;
import com.android.jm.rn.base.RnUpdateTitleEvent;
import com.android.jm.rn.base.activity.ReactMainActivity;
import com.android.jm.rn.base.activity.RnActivityDelegate;
import com.android.jm.rn.base.packages.bridge.RnBridgeModule;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.handler.CommonShareParser;
import com.jm.android.selrelor.react.ReactMapUtils;
import com.jm.android.selrelor.react.RNNotificationReceiver;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description RN向外部View调用统一管理类
 */

public class BizBridgeModule extends RnBridgeModule {

    /**
     * Receiver of the timed notifications. Scheduling and both cancels set it, so their pending
     * intents match.
     */
    private static final ComponentName TIMER_NOTIFY_RECEIVER = new ComponentName("com.jm.android.selrelor.react", "com.jm.android.selrelor.react.RNNotificationReceiver");

    /**
     * mContext, alarmManager, notificationManager and getActivity are not declared here, so they
     * come from RnBridgeModule.
     */
    public BizBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);

    }

    @ReactMethod
    public void pop(final Promise promise) {
        // Goes through the activity's back handling rather than finishing it outright. The promise
        // is not resolved.
        processOnUiThread("pop", new Runnable() {
            @Override
            public void run() {
                getActivity().onBackPressed();
            }
        });

    }

    @ReactMethod
    public void dismissDialog(final Promise promise) {
        // Only posts an RnDialogEvent on the default EventBus; whichever subscriber receives it
        // does the dismissing. The promise is not resolved.
        processOnUiThread("dismissDialog", new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new RnDialogEvent());
            }
        });
    }

    @ReactMethod
    public void setJmSetting(final String key, final String value, final Promise promise) {
        processOnUiThread("setJmSetting", new Runnable() {
            @Override
            public void run() {
                // Resolves "false" when there is no context or the key is empty. The value is
                // stored as given.
                if (null != mContext && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(key)) {
                    SettingManager JmSettings = new SettingManager(mContext).useDb(JmSettingConfig.DB_NAME.SELRELOR);
                    JmSettings.putString(key, value);
                    if (null != promise) {
                        promise.resolve("true");
                    }
                } else if (null != promise) {
                    promise.resolve("false");
                }

            }
        });

    }

    @ReactMethod
    public void getJmSetting(final String key, final Promise promise) {
        processOnUiThread("getJmSetting", new Runnable() {
            @Override
            public void run() {
                if (null != mContext && !TextUtils.isEmpty(key)) {
                    SettingManager JmSettings = new SettingManager(mContext).useDb(JmSettingConfig.DB_NAME.SELRELOR);
                    // A key that was never set resolves as "". No context or an empty key resolves
                    // nothing.
                    String value = JmSettings.getString(key, "");

                    if (null != promise) {
                        promise.resolve(value);
                    }

                }

            }
        });

    }

    /**
     * 将本地cookie信息传递给js
     *
     * @param promise
     */
    @ReactMethod
    public void getCookie(final Promise promise) {
        processOnUiThread("getCookie", new Runnable() {
            @Override
            public void run() {
                if (null != mContext) {
                    // Copies each cookie name and value into a WritableMap for JavaScript. Without
                    // a context nothing is resolved.
                    Map<String, String> headers = HttpCookieManager.getCookies(mContext);
                    WritableMap cookiesMap = Arguments.createMap();
                    Set<String> keys = headers.keySet();
                    for (String key : keys) {
                        cookiesMap.putString(key, headers.get(key));
                    }
                    if (null != promise) {
                        promise.resolve(cookiesMap);
                    }
                }
            }
        });

    }

    @ReactMethod
    public void finish(final Promise promise) {
        processOnUiThread("finish", new Runnable() {
            @Override
            public void run() {
                // Unlike pop, this ends the activity directly. With no activity it only logs, and
                // the promise is not resolved in either case.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();

                } else {
                    Log.e("ReactNativeTag.", "activity finish fail");
                }
            }
        });
    }

    /**
     * 设置页面标题
     *
     * @param promise
     */
    @ReactMethod
    public void setTitle(final String title, final Promise promise) {
        processOnUiThread("setTitle", new Runnable() {
            @Override
            public void run() {
                // RnUpdateTitleEvent is built with 0 here and with 1 in setShareIcon. The title is
                // resolved back to the caller right after the event is posted.
                RnUpdateTitleEvent event = new RnUpdateTitleEvent(0);
                event.title = title;
                EventBus.getDefault().post(event);

                promise.resolve(title);
            }
        });

    }

    /*
    * 统计
    * */
    @ReactMethod
    public void doSAEvent(final String eventName, final ReadableMap eventDataMap, final Promise promise) {
        processOnUiThread("doSAEvent", new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(eventName) && null != eventDataMap) {
                            // The cast assumes the bridge passed a ReadableNativeMap. Values are
                            // flattened to strings by ReactMapUtils before tracking. An empty
                            // event name or a null map resolves nothing.
                            ReadableNativeMap readableNativeMap = (ReadableNativeMap) eventDataMap;
                            HashMap<String, Object> hashMap = readableNativeMap.toHashMap();

                            Map<String, String> params = ReactMapUtils.toStringMap(hashMap);
                            AnalyticsTracker.trackSensorsEvent(eventName, params, getReactApplicationContext());

                            promise.resolve("success");
                        }
                    }
                }

        );

    }

    @ReactMethod
    public void getCurrentActivityUrl(final Promise promise) {
        processOnUiThread("getCurrentActivityUrl", new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                // Resolves the delegate's original schema only for a ReactMainActivity that has a
                // delegate; otherwise nothing is resolved.
                if (activity instanceof ReactMainActivity) {
                    ReactMainActivity rnActivity = (ReactMainActivity) activity;
                    RnActivityDelegate delegate = rnActivity.getDelegate();
                    if (delegate != null) {
                        promise.resolve(delegate.getOrgSchema());
                    }

                }
            }
        });

    }


    @ReactMethod
    public void share(final ReadableMap sharedInfo, final Promise promise) {
        processOnUiThread("share", new Runnable() {
            @Override
            public void run() {
                // Only failures resolve, as "false". A share panel that is shown resolves nothing,
                // and types other than "product" and "web" do nothing.
                try {
                    Activity activity = getActivity();

                    if (activity instanceof ReactMainActivity) {

                        if (sharedInfo != null) {

                            ReactMainActivity rnActivity = (ReactMainActivity) activity;
                            RnActivityDelegate delegate = rnActivity.getDelegate();

                            if (delegate == null) {
                                Logger.getInstance().log("ReactNativeTag.RnBridgeModule", "share ->>> delegate is null");
                                // A missing delegate or root view ends the call early with
                                // "false", because the share panel is shown at the root view.
                                promise.resolve("false");
                                return;
                            }

                            View rootView = delegate.getRootView();
                            if (rootView == null) {
                                Logger.getInstance().log("ReactNativeTag.RnBridgeModule", "share ->>> rootView is null");
                                promise.resolve("false");
                                return;
                            }

                            String type = ReactMapUtils.getString(sharedInfo, "type");
                            String description = ReactMapUtils.getString(sharedInfo, "description");
                            String title = ReactMapUtils.getString(sharedInfo, "title");
                            String url = ReactMapUtils.getString(sharedInfo, "url");
                            String imageUri = ReactMapUtils.getString(sharedInfo, "imageUri");
                            String shareInfoJson = ReactMapUtils.getString(sharedInfo, "shareInfoJson");
                            ShareInfo info;
                            switch (type) {
                                case "product":
                                    if (!TextUtils.isEmpty(shareInfoJson)) {
                                        // shareInfoJson must hold a JSON array; a parse error
                                        // lands in the catch below.
                                        JSONArray jsonArray = NBSJSONArrayInstrumentation.init(shareInfoJson);
                                        List<ShareInfo> shareInfos = CommonShareParser.parseShareList(jsonArray);
                                        new Share(activity, shareInfos).showAtLocation(rootView);
                                    } else {
                                        Logger.getInstance().log("ReactNativeTag.RnBridgeModule", "share ->>> type: product shareInfoJson is null");
                                        promise.resolve("false");
                                    }
                                    break;
                                case "text":
                                    break;
                                case "web":
                                    ShareInfo shareInfo = new ShareInfo();
                                    info = shareInfo;
                                    info.shareType("isWebView");
                                    // Any non-empty field selects this branch. The else runs only
                                    // when all four are empty, so the title is used as the text
                                    // and no image is set.
                                    if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(description)
                                            || !TextUtils.isEmpty(url) || !TextUtils.isEmpty(imageUri)) {
                                        info.shareLink(url);
                                        info.share_title = title;
                                        info.share_text = description;
                                        info.share_image_url_set = imageUri;
                                    } else {
                                        info.shareLink(url);
                                        info.share_title = title;
                                        info.share_text = title;
                                    }
                                    // Text and link are joined with a comma, so text "Hi" and link
                                    // "L" give "Hi,L".
                                    info.share_string = info.share_text + "," + info.share_link;
                                    info.decode();
                                    new Share(activity, info).showAtLocation(rootView);
                                    break;
                                default:
                                    break;
                            }

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    promise.resolve("false");
                }

            }
        });

    }

    @ReactMethod
    public void alertWithSelrelorStyle(final String title, final String content, final String successButtonText, final String cancelButtonText, final Promise promise) {
        processOnUiThread("alertWithSelrelorStyle", new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null) {
                    SelreLorAlertDialog.Builder builder = new SelreLorAlertDialog.Builder(activity);
                    builder.setTitle(title)
                            .setMessage(content);

                    builder.setPositiveButton(successButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            promise.resolve("true");

                        }
                    });
                    // The positive button resolves "true". The cancel button, which resolves
                    // "false", is added only when its text is non-empty.
                    if (!TextUtils.isEmpty(cancelButtonText)) {
                        builder.setNegativeButton(cancelButtonText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                promise.resolve("false");
                            }
                        });

                    }

                    builder.create().show();
                }

            }
        });

    }

    //* 取消所有的RN触发的通知
    @ReactMethod
    public void cancelAllLocalNotifications(final Promise promise) {
        processOnUiThread("cancelAllLocalNotifications", new Runnable() {
            @Override
            public void run() {

                // Neither cancel method resolves when the context or the alarm manager is missing.
                if (null != mContext && null != alarmManager) {
                    // Action and component match those set in scheduleLocalNotification, because
                    // AlarmManager.cancel only removes alarms whose pending intent matches the one
                    // given. The request code used here is 0.
                    Intent intent = new Intent("com.jm.android.rn.timer_notify");
                    intent.setComponent(TIMER_NOTIFY_RECEIVER);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager.cancel(pendingIntent);
                    promise.resolve("true");
                }

            }
        });
    }

    // 取消指定id的通知
    @ReactMethod
    public void cancelLocalNotifications(final int identifier, final Promise promise) {
        processOnUiThread("cancelLocalNotifications", new Runnable() {
            @Override
            public void run() {

                if (null != mContext && null != alarmManager) {
                    Intent intent = new Intent("com.jm.android.rn.timer_notify");
                    intent.setComponent(TIMER_NOTIFY_RECEIVER);
                    // The identifier must be the one passed when scheduling, since it is the
                    // request code that tells these pending intents apart.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, identifier, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager.cancel(pendingIntent);
                    promise.resolve("true");
                }

            }
        });
    }

    /**
     * @param params
     * @param promise RN调用本地方法，设置本地通知
     */
    @ReactMethod
    public void scheduleLocalNotification(final ReadableMap params, final Promise promise) {
        //identifier :Int 通知唯一标识
        //notifyAt :Int 通知时间（秒）
        // ; 注：如果通知时间已过当前时间，通知会立即推送
        //title :String 通知title
        //message :String 通知内容
        //playSound : Bool 是否播放提示音
        //url :String 通知url

        processOnUiThread("scheduleLocalNotification", new Runnable() {
            @Override
            public void run() {

                // Nothing is sent, scheduled or resolved when the notification manager or the
                // context is missing.
                if (null != notificationManager && null != mContext) {
                    // notifyAt is in seconds, and multiplying by 1000L does the math in long. For
                    // example, 2,000,000 s gives 2,000,000,000 ms, whereas an int product would
                    // overflow above 2,147,483 s.
                    long timeInMillis = ReactMapUtils.getInt(params, "notifyAt") * 1000L;
                    int identifier = ReactMapUtils.getInt(params, "identifier");
                    long nowTimeInMillis = System.currentTimeMillis();

                    // A time already past, such as a notifyAt of 0, is shown at once through a
                    // direct broadcast rather than an alarm.
                    if (nowTimeInMillis > timeInMillis) {
                        /* 立即通知 */
                        Intent alarmIntent = RNNotificationReceiver.createNotificationIntent(params, "com.jm.android.rn.notify");
                        if (null != alarmIntent) {
                            // This broadcast names no component, so it reaches only receivers
                            // registered for the notify action.
                            mContext.sendBroadcast(alarmIntent);
                            promise.resolve("true");

                        }

                    } else {
                        /* 定时通知 */
                        if (null != alarmManager) {
                            Intent alarmIntent = RNNotificationReceiver.createNotificationIntent(params, "com.jm.android.rn.timer_notify");
                            if (null != alarmIntent) {
                                // The explicit component sends the alarm straight to
                                // RNNotificationReceiver, and it is part of what the cancel
                                // methods match.
                                alarmIntent.setComponent(TIMER_NOTIFY_RECEIVER);
                                // Scheduling again with the same identifier reuses this pending
                                // intent with the new extras, and AlarmManager.set replaces its
                                // earlier alarm.
                                PendingIntent alarmPi = PendingIntent.getBroadcast(mContext, identifier, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                // RTC_WAKEUP counts in wall-clock milliseconds and wakes the
                                // device when the alarm fires.
                                alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, alarmPi);
                                promise.resolve("true");
                            }

                        }

                    }

                }

            }
        });
    }

    /**
     * 判断是否登录
     *
     * @param promise
     */
    @ReactMethod
    public void isLogin(final Promise promise) {
        processOnUiThread("isLogin", new Runnable() {
            @Override
            public void run() {
                if (null != mContext) {
                    boolean isLogin = SelreLorBaseActivity.isLogin(mContext);
                    // Resolves a boolean rather than the "true"/"false" strings used elsewhere.
                    promise.resolve(isLogin);
                }
            }
        });

    }


    @ReactMethod
    public void setShareIcon(String info, boolean showShareIcon, final Promise promise) {

        processOnUiThread("setShareIcon", new Runnable() {
            @Override
            public void run() {
                // Posts the share info and the visibility flag for subscribers to apply. The
                // promise is not resolved.
                RnUpdateTitleEvent event = new RnUpdateTitleEvent(1);
                event.setShare(info,showShareIcon);
                EventBus.getDefault().post(event);

            }
        });
    }


}
