/*
 * Picks one vendor push channel, registers with it and reports the outcome to the rest of the push
 * module. A caller passes a push type to startPush, which either maps it straight to a
 * BasePushManager or, for a comma-separated list, tries each entry in turn. Registration results
 * come back through PushRegisterListener callbacks and go on to PushCore, a regid broadcast and
 * the optional startCompleteListener. Failed or unsupported starts loop back through
 * startPushDelayed, which reposts startPush on a background HandlerThread after four seconds and
 * can fall back to "GTPush". The basePushManager field doubles as the "already started" flag that
 * the start methods check.
 */
package com.jm.android.jmpush.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jmpush.MainProcessChecker;
import com.jm.android.jmpush.PushConfig;
import com.jm.android.jmpush.PushCore;
import com.jm.android.jmpush.PushReadyListener;
import com.jm.android.jmpush.listener.PushEventListener;
import com.jm.android.jmpush.listener.StateListener;
import com.jm.android.jmpush.message.MessageStore;
import com.jm.android.jmpush.util.LogTag;
import com.jm.android.jmpush.util.ManifestUtil;
import com.jm.android.jmpush.util.PushLog;
import com.jm.android.jmpush.util.PushSettings;
import com.jm.android.jmpush.util.RomChecker;

public class PushManager2 {
    private static final String TAG = LogTag.getLogTag(PushManager2.class);
    /**
     * Singleton filled lazily by getInstance; both the delayed-start runnable and ManifestUtil
     * reach this object through it.
     */
    private static PushManager2 instance;
    /**
     * Manager of the channel in use; null means no channel is running, which lets startPush and
     * startPushDelayed proceed. It is cleared before a retry, and the sequence path sets it only
     * after a successful registration.
     */
    private BasePushManager basePushManager;
    private Context appContext;
    private PushEventListener startCompleteListener;
    private String lastPushType; //note:保存历史推送通道
    /**
     * Class of the receiver inside the app package that sendRegIdChangedBroadcast targets through
     * ManifestUtil.addReceiverComponent.
     */
    private String receiverClassName = "com.jm.android.selrelor.push.JMPushReceiver";

    public PushManager2(Context context) {
        this.appContext = context;
    }

    public static PushManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager2.class) {
                if (instance == null) {
                    instance = new PushManager2(context);
                }
            }
        }

        // The instance may have been built with a null context, so the first later non-null
        // context is kept; an existing context is never replaced.
        if (instance.appContext == null) {
            instance.appContext = context;
        }
        return instance;
    }

    /**
     * Number of restarts taken by onRegisterFailure; it is only incremented, so the limit applies
     * across every start attempt of this singleton.
     */
    private int restartCount;
    private HandlerThread handlerThread;
    private Handler handler;
    private String channelId;

    public void startPushDelayed(final String pushType, final Boolean dataSolid) {
        PushLog.logDebug(TAG + "init: 延迟四秒启动服务，因为马上停掉服务，在启动服务，个推的service和init在一起起不来");
        // The notification switch state is reported on every call, even when a channel is already
        // running and nothing gets scheduled.
        updateNotificationState();
        if (basePushManager == null) {
            // The thread is created and started once and then reused; its looper runs the delayed
            // start off the caller's thread.
            if (handlerThread == null) {
                handlerThread = new HandlerThread("PushManagerImpl");
                handlerThread.start();
            }

            if (handler == null) {
                handler = new Handler(handlerThread.getLooper());
            }

            // Drops any start still pending on the handler, so when several requests arrive within
            // four seconds only the last push type is started.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    PushLog.logDebug(TAG + "run: 已经延迟四秒，开始启动推送服务" + pushType);
                    // Goes through the singleton and startPush again, so the main-process check,
                    // the already-started guard and MessageStore init all apply to the delayed
                    // start.
                    PushManager2.getInstance(appContext).startPush(pushType, dataSolid);
                }
            }, 4000);
        }
    }

    private StateListener notificationSwitchListener;

    /**
     * 刷新通知开启状态
     */
    private void updateNotificationState() {
        try {
            // Without a registered listener there is no one to report to, so the check is skipped
            // entirely.
            if (notificationSwitchListener == null || appContext == null) {
               return;
            }
            //检测通知是否开启
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(appContext);
            boolean openOffNotify = notificationManagerCompat.areNotificationsEnabled();
            //通知没开启
            if (!openOffNotify) {
                notificationSwitchListener.onStateChanged(false);
            } else {
                // On API 26 and later a single channel can be switched off while app notifications
                // stay on, so the configured channel is checked as well.
                if (Build.VERSION.SDK_INT >= 26 && !TextUtils.isEmpty(channelId)) {
                    NotificationManager mNotificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (mNotificationManager != null) {
                        NotificationChannel channel = mNotificationManager.getNotificationChannel(channelId);
                        // A channel that has not been created yet is treated as on.
                        if (channel == null) {
                            notificationSwitchListener.onStateChanged(true);
                        } else {
                            notificationSwitchListener.onStateChanged(!(channel.getImportance() == NotificationManager.IMPORTANCE_NONE)); //渠道被关闭时为关
                        }
                    }
                } else {
                    notificationSwitchListener.onStateChanged(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only acts once a channel manager exists; called before that, the listener is not stored
     * anywhere and no start info is sent.
     */
    public synchronized void startWithListener(String pushType, PushReadyListener readySendPushListener) {
        if (basePushManager != null) {
            basePushManager.setPushIdListener(readySendPushListener);
            basePushManager.sendStartInfo(pushType);
        }
    }


    public void startPush(String pushType, Boolean dataSolid) {
        if (basePushManager == null) { //防止重复启动

            // The push SDKs are started only from the main process; other processes return here
            // without touching any state.
            if (!MainProcessChecker.isMainProcess(appContext)) {
                Log.i(TAG, "push 启动失败，需在主进程进行启动");
                return;
            }

            // For example, "HuaWeiPush,GTPush" becomes two entries that startPushBySequence tries
            // in order. MessageStore is initialised right away because this path returns before
            // the single-type code below.
            if (pushType.contains(",")) {
                String[] pushTypes = pushType.split(",");
                Log.i(TAG, "-- startPushBySequence --");
                startPushBySequence(pushTypes);
                //初始化消息通道服务
                MessageStore.getInstance().init(appContext, dataSolid);
                return;
            }

            // The type is saved before it is checked, so an unsupported name such as "MIPush" is
            // still stored even though GTPush is what gets started.
            savePushType(pushType);
            switch (pushType) {
                case "GTPush"://个推
                    basePushManager = GeTuiPushManager.getInstance(appContext);
                    break;
                case "HuaWeiPush"://华为
                    basePushManager = HuaWeiPushManager.getInstance(appContext);
                    break;
                case "OppoPush"://OPPO
                    basePushManager = OppoPushManager.getInstance(appContext);
                    break;
                case "ViVoPush"://vivo
                    basePushManager = VivoPushManager.getInstance(appContext);
                    break;
                case "AllPush":
                    basePushManager = AllPushManager.getInstance(appContext);
                    break;
                case "JPush":
                    basePushManager = JPushManager.getInstance(appContext);
                    break;
                case "MIPush"://小米
                case "MeiZuPush"://魅族
                // Returns without MessageStore init; the delayed GTPush start runs through
                // startPush again, which does the init once the manager is set.
                default:
                    Log.i(TAG, "当前SDK不支持push:" + pushType + " 现在切换到默认push:GTPush");
                    startDefaultPush(dataSolid);
                    return;
            }

            basePushManager.registerPush(new BasePushManager.PushRegisterListener() {

                @Override
                public void onRegisterSuccess(String clientId, String pushType) {
                    // Both values must be non-empty; otherwise the success callback is ignored and
                    // nothing is reported.
                    if (!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(pushType)) {
                        Log.i(TAG, "push:" + pushType + " 启动成功 regid:" + clientId);
                        PushCore.getInstance().setRegIdByType(pushType, clientId);//设置RegId
                        sendRegIdChangedBroadcast(clientId, pushType);
                        if (startCompleteListener != null) {
                            startCompleteListener.onPushEvent(basePushManager.getPushTypes(), basePushManager.getPushTypeName(), pushType, clientId);
                        }
                    }

                }

                @Override
                public void onRegisterFailure(String pushType, boolean isSupport, boolean canRestart, String reason) {
                    //通知内部启动失败
                    PushCore.getInstance().notifyStartFailure(pushType, reason);

                    // The count is compared before it is incremented, so restarts happen while it
                    // is 0 through PushConfig.maxRetryCount. With a limit of 2 that means three
                    // restarts before failures stop retrying.
                    if (canRestart && restartCount <= PushConfig.maxRetryCount) {
                        Log.i(TAG, pushType + " 启动失败 原因:" + reason);
                        // Clearing the field is what lets the delayed startPush pass its guard and
                        // choose a manager again.
                        basePushManager = null;

                        // When isSupport is true, the same type is retried after four seconds;
                        // otherwise the start switches to the GTPush default.
                        if (isSupport) {
                            startPushDelayed(pushType, dataSolid);
                        } else {
                            startDefaultPush(dataSolid);//启动默认推送
                        }
                        restartCount++;
                    }
                }
            });
            //初始化消息通道服务
            MessageStore.getInstance().init(appContext, dataSolid);
        }
    }

    //根据次序启动
    private void startPushBySequence(String[] pushTypes) {
        // A null or empty list falls back to the GTPush default with dataSolid false.
        if (null == pushTypes || pushTypes.length == 0) {
            startDefaultPush(false);
        } else {
            startPushFrom(pushTypes, 0);
        }
    }

    /**
     * 从指定位置开始尝试启动
     */
    private void startPushFrom(final String[] pushTypes, final int index) {
        // Tries pushTypes[index] and recurses to index + 1 on each kind of miss, so the entries
        // form a fallback chain that ends in the GTPush default. Example: {"OppoPush","GTPush"} on
        // a non-Oppo ROM gets null for OppoPush and then registers GTPush; if that also fails,
        // index 2 reaches the default.
        int size = pushTypes.length;
        // Past the last entry every listed type has failed, so the delayed default start takes
        // over with dataSolid false.
        if (index >= size) {
            startDefaultPush(false);
        } else {
            final String pushType = pushTypes[index];
            // Each candidate is saved as it is tried, so the stored type ends up as the last one
            // attempted.
            savePushType(pushType);
            // This local shadows the field. The field is set only inside onRegisterSuccess, so
            // during the attempt the class still counts as not started.
            final BasePushManager basePushManager = selectAvailablePushManager(pushType);
            final int nextIndex = index + 1;
            if (null == basePushManager) {
                startPushFrom(pushTypes, nextIndex);
            } else {
                basePushManager.registerPush(new BasePushManager.PushRegisterListener() {
                    @Override
                    public void onRegisterSuccess(String clientId, String pushType) {
                        if (!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(pushType)) {
                            PushManager2.this.basePushManager = basePushManager;
                            Log.i(TAG, "startPushBySequence :" + pushType + " 启动成功 regid:" + clientId);
                            PushCore.getInstance().setRegIdByType(pushType, clientId);//设置RegId
                            sendRegIdChangedBroadcast(clientId, pushType);
                            if (startCompleteListener != null) {
                                startCompleteListener.onPushEvent(PushManager2.this.basePushManager.getPushTypes(), PushManager2.this.basePushManager.getPushTypeName(), pushType, clientId);
                            }
                        } else {
                            // A success report with an empty id counts as a failure and moves on
                            // to the next entry.
                            startPushFrom(pushTypes, nextIndex);
                        }
                    }

                    @Override
                    public void onRegisterFailure(String pushType, boolean isSupport, boolean canRestart, String reason) {
                        // The same entry is never retried here: canRestart and isSupport are
                        // ignored and the next entry is tried.
                        startPushFrom(pushTypes, nextIndex);
                    }
                });
            }
        }
    }

    /**
     * Returns null for types this path cannot use: "MIPush", "MeiZuPush", any unlisted name
     * including "AllPush", and Oppo or Vivo when the ROM check or the manager's isAvailable fails.
     */
    private BasePushManager selectAvailablePushManager(String pushType) {
        BasePushManager result = null;
        switch (pushType) {
            case "GTPush"://个推
                result = GeTuiPushManager.getInstance(appContext);
                break;
            case "MIPush"://小米
                break;
            case "HuaWeiPush"://华为
                result = HuaWeiPushManager.getInstance(appContext);
                break;
            case "OppoPush"://OPPO
                if (RomChecker.isOppo() && OppoPushManager.getInstance(appContext).isAvailable()) {
                    result = OppoPushManager.getInstance(appContext);
                }
                break;
            case "ViVoPush"://vivo
                if (RomChecker.isVivo() && VivoPushManager.getInstance(appContext).isAvailable()) {
                    result = VivoPushManager.getInstance(appContext);
                }
                break;
            case "MeiZuPush"://魅族
                break;
            case "JPush":
                result = JPushManager.getInstance(appContext);
                break;
        }
        return result;
    }


    /**
     * 设置push启动结果监听
     */
    public void setStartCompleteListener(PushEventListener pushStartCompleteListener) {
        this.startCompleteListener = pushStartCompleteListener;
    }

    /**
     * 启动默认push
     */
    public void startDefaultPush(boolean dataSolid) {
        // Always the GeTui channel, started through the four-second delayed path, so it only runs
        // if no channel manager is set at that moment.
        startPushDelayed("GTPush", dataSolid);
    }

    public void savePushType(String pushType) {
        // lastPushType keeps the value in memory for getPushType, while PushSettings stores it
        // under the "type" preference.
        this.lastPushType = pushType;
        PushSettings.savePushType(appContext, pushType);
    }

    /**
     * 发送put regid更改广播
     */
    public void sendRegIdChangedBroadcast(String regid, String pushType) {
        // Nothing is sent unless both values are non-empty.
        if (!TextUtils.isEmpty(regid) && !TextUtils.isEmpty(pushType)) {
            Intent i = new Intent("com.jm.android.push.action.regidchanged");
            i.putExtra("_push_type", pushType);
            i.putExtra("_reg_id", regid);
            // Makes the broadcast explicit to the app's own receiver class, so it does not go to
            // every listener of the action.
            ManifestUtil.addReceiverComponent(appContext, i);
            appContext.sendBroadcast(i);
        }
    }

    /**
     * 停止push
     */
    public void stopPush() {
        if (basePushManager != null) {
            // The manager reference is kept, so a later startPush sees it and starts nothing.
            basePushManager.unregisterPush();
        }
    }

    /**
     * 获取设置的推送通道
     */
    public String getPushType() {
        // Before a manager is chosen, the type last saved by savePushType is returned, which is
        // null if none was saved in this process.
        return basePushManager == null ? lastPushType : basePushManager.getPushType();
    }

    public String getRegId() {
        // Empty string until a manager exists.
        return basePushManager == null ? "" : basePushManager.getRegId2();
    }


    public String getReceiverClassName() {
        return receiverClassName;
    }
}
