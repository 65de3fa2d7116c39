/*
 * Wraps TIMManager behind the IJmTIM interface as a process-wide singleton that logs in and out,
 * sends and receives messages, and manages groups, blacklists and local conversations. Login
 * fetches a user signature over HTTP when none is cached, then calls TIMManager.login and retries
 * on signature errors. mLoginState tracks the login lifecycle and decides what login and logout
 * may do. Results and connection changes go out as Handler messages with integer what codes, sent
 * to handlers registered per caller token, while each token also picks the ISerializer that
 * converts between IM objects and TIMMessage. Incoming messages are converted on a dedicated
 * background thread and handed to each registered JmIMMsgListener that accepts the peer.
 */
package com.jm.android.jmim;

import com.jm.android.jmchat.holder.ChatConfigHolder;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.live.LiveConfig;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmpush.util.RomChecker;
import com.jm.android.selrelor.baselib.tools.MiuiUtils;
import com.jm.android.jmchat.activity.IMForceOfflineActivity;
import com.jm.android.jmchat.api.ChatImApi;
import com.jm.android.jmchat.bean.response.ChatIMSignatureRsp;
import com.jm.android.jmchat.session.SessionHolder;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.interfaces.IJmTIM;
import com.jm.android.jmim.interfaces.ISerializer;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.web.R;
import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupManager;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.TIMOfflinePushSettings;
import com.tencent.TIMOfflinePushToken;
import com.tencent.TIMRefreshListener;
import com.tencent.TIMUser;
import com.tencent.TIMUserStatusListener;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Acts both as the IM facade and as the SDK's connection and user-status listener; login registers
 * this object for those callbacks right after issuing the TIM login.
 */
public class JmTIM implements IJmTIM<TIMMessage>, TIMConnListener, TIMUserStatusListener {
    public static final String TAG = "JmIM.JmTIM";

    /**
     * Local error codes placed in arg1 of failure events; the same events may instead carry raw
     * SDK error codes in that field, so receivers get both kinds in one place.
     */
    public interface JMTIMError {
        int ERROR_NO_UID = 1;//uid为空
        int ERROR_REQ_SIG_FAILED = 2;//网络请求失败
        int ERROR_UPDATE_USER_TO_SERVER_FAILED = 3;//更新用户最新信息到IM服务器失败
        int ERROR_INVALID_STATE = 4;//状态不正确
    }

    /**
     * Key in the USER settings database recording whether the last session ended logged in: login
     * success writes true, logout writes false, and logout from the initial state reads it to
     * decide whether to call TIMManager.logout().
     */
    public static final String SETTING_KEY_IM_LOGIN_STATUS = "im_login_status";
    public static final int TIM_ERR_ALREADY_GROUP_MEMBER = 10013;
    public static final int TIM_ERR_USER_NOT_EXIST = 6011;
    public static final int TIM_ERR_MSG_ILLEGAL = 80001;
    public static final int TIM_ERR_CHECK_SIG_FAILED = 70009;
    public static final int TIM_ERR_SIG_NOT_MATCH = 70013; //userSig 或 identifier 与上次不一致。
    /**
     * Upper bound for signature-error retries in login; with the check retryLoginTimes < 3 a login
     * gets one first attempt plus three retries before the failure is reported.
     */
    private static final int MAX_LOGIN_RETRY_TIMES = 3;
    public static final int TIM_ERR_FORCE_OFFLINE_LOGIN = 6208;//异地登录，被踢下线
    @SuppressLint("StaticFieldLeak")
    private static JmTIM sInstance = null;
    protected Context mContext;
    /**
     * Guarded by synchronizing on the set itself, both when adding or removing and during dispatch
     * on the message thread.
     */
    final HashSet<JmIMMsgListener> mJmIMMsgListenerList = new HashSet<>();
    /**
     * Handles the logout broadcast; registered in the constructor and unregistered only after a
     * successful logout.
     */
    BroadcastReceiver mReceiver = new MyReceiver();
    /**
     * Cached user signature; null or empty means login must fetch one first. Cleared on signature
     * errors and on expiry.
     */
    String mSignature;
    // 0:登录中 1:已登录 2:登出中 3:已登出 4:初始状态
    int mLoginState = 4;
    /**
     * When false, onForceOffline skips the offline activity but still sends its event.
     */
    boolean mShowForceOfflineTip = true;
    SettingManager mJmSettings;
    /**
     * Handler on the JmIMHandler background thread; incoming-message dispatch and local-message
     * deserialization run here, off the caller's thread.
     */
    LeakSafeHandler msgHandler;
    /**
     * Main-thread handler used to re-enter login and logout, so a retry runs after the current
     * callback has returned.
     */
    Handler mInternalHandler;
    /**
     * Both managers are set only in login onSuccess; group and blacklist calls report an error or
     * do nothing while they are null.
     */
    TIMGroupManager mTIMGroupManager;
    TIMFriendshipManager mTIMFriendshipManager;
    /**
     * Counts signature-error retries for the current login; reset to zero whenever a login ends,
     * the user goes offline or logout is called.
     */
    int retryLoginTimes = 0;
    /**
     * Keyed by caller token; sendMsg, getLocalMsg, getLastMessages and message dispatch all look
     * serializers up by token.
     */
    HashMap<Object, ISerializer<TIMMessage>> mSerializerMap = new HashMap<>();
    /**
     * One handler per token; the first handler registered for a token stays.
     */
    HashMap<Object, Handler> mIMEventHandlerMap = new HashMap<>();
    IJmTIM.JmIMOfflineMsgListener mJmIMOfflineMsgListener;

    private JmTIM(Context context) {
        // Keeping the application context stops the static singleton from holding on to an
        // Activity.
        mContext = context.getApplicationContext();
        mJmSettings = new SettingManager(mContext).useDb(JmSettingConfig.DB_NAME.USER);
        mInternalHandler = new Handler(Looper.getMainLooper());
        IntentFilter filter = new IntentFilter("com.android.jm.im.USER_LOGOUT");
        filter.setPriority(0);
        // Registered once per instance; a successful logout unregisters it before dropping the
        // instance.
        mContext.registerReceiver(mReceiver, filter);
        // mTIMManager is a field initializer, which Java runs before this constructor body, so it
        // is already set here.
        if (mTIMManager != null) {
            // Starts a dedicated looper thread for message work before the message listener is
            // attached, because that listener posts to msgHandler.
            HandlerThread msgHandlerThread = new HandlerThread("JmIMHandler");
            msgHandlerThread.start();
            msgHandler = new LeakSafeHandler(msgHandlerThread.getLooper());
            assert Looper.myLooper() != null;
            mTIMManager.init(mContext);
            mTIMManager.addMessageListener(mTimMessageListener);
            mTIMManager.setLogLevel(ServerUrls.debugEnabled ? TIMLogLevel.DEBUG : TIMLogLevel.ERROR);
            mTIMManager.disableRecentContact();
            mTIMManager.disableAutoReport();
            // Identification uses the user id resolved at construction time; a later change of
            // user id is not applied here.
            mTIMManager.setIdentification(JmTIM.getUserId(), true);
            // Refresh callbacks go to every event handler: event 112 for a general refresh and
            // event 113 carrying the peer ids of the refreshed conversations.
            mTIMManager.setRefreshListener(new TIMRefreshListener() {
                @Override
                public void onRefresh() {
                    sendIMEventToAll(112);
                }

                @Override
                public void onRefreshConversation(List<TIMConversation> list) {
                    List<String> ret = new ArrayList<>();
                    for (TIMConversation conversation : list) {
                        ret.add(conversation.getPeer());
                    }
                    sendIMEventToAll(113, ret);
                }
            });

            // Offline push notifications are hooked only in the main process; other processes just
            // log.
            if (SelreLorApplication.isMainProcess()) {
                JavLogger.debug(TAG, "Set offline msg listener in TIMManager");
                TIMOfflinePushListener mTimOfflinePushListener = new TIMOfflinePushListener() {
                    @Override
                    public void handleNotification(TIMOfflinePushNotification timOfflinePushNotification) {
                        JavLogger.debug(TAG, "handleNotification");
                        // With no offline listener set, the notification is dropped and nothing is
                        // shown.
                        if (mJmIMOfflineMsgListener != null) {
                            JavLogger.debug(TAG, "dispatch offline notification, title:" + timOfflinePushNotification.getTitle() + ",content:" + timOfflinePushNotification.getContent() + ",ext:" + new String(timOfflinePushNotification.getExt()));
                            // The listener decides: returning true shows the system notification
                            // with the app icon, false suppresses it.
                            boolean doNotify = mJmIMOfflineMsgListener.onNewOfflineMessage(
                                    convertType(timOfflinePushNotification.getConversationType()),
                                    timOfflinePushNotification.getSenderIdentifier(),
                                    timOfflinePushNotification.getConversationId(),
                                    timOfflinePushNotification.getContent());
                            if (doNotify) {
                                timOfflinePushNotification.doNotify(mContext, R.drawable.jm_notification_icon);
                            }
                        }
                    }
                };
                mTIMManager.setOfflinePushListener(mTimOfflinePushListener);
            } else {
                JavLogger.debug(TAG, "Cannot set offline msg listener in none main process");
            }

            JavLogger.debug(TAG, String.format("TIM User:%s, TIM version:%s,", getUserId(), mTIMManager.getVersion()));
        }
    }

    /**
     * Synchronized lazy creation; while an instance exists, the context passed in later calls is
     * ignored.
     */
    public synchronized static JmTIM getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new JmTIM(context);
        }
        return sInstance;
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.android.jm.im.USER_LOGOUT":
                    // The logout triggered by the broadcast passes a null token, and
                    // addIMEventHandler rejects null tokens, so its result reaches no handler.
                    logout(null);
                    break;
                default:
                    break;
            }
        }
    }

    //强制下线，被踢下线
    @Override
    public void onForceOffline() {
        JavLogger.debug(TAG, "onForceOffline");
        // The tip and event 96 fire only when the user was fully logged in; in every state the
        // retry count is reset and the state becomes logged out.
        if (mLoginState == 1) {
            if (mContext != null) {
                // The isShowing check keeps a second offline activity from stacking.
                // FLAG_ACTIVITY_NEW_TASK is required because mContext is the application context,
                // not an Activity.
                if (mShowForceOfflineTip && !IMForceOfflineActivity.isShowing()) {
                    Intent targetIntent = new Intent();
                    targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    targetIntent.setClass(mContext, IMForceOfflineActivity.class);
                    mContext.startActivity(targetIntent);
                }
            }
            sendIMEventToAll(96);
        }
        retryLoginTimes = 0;
        mLoginState = 3;
    }

    @Override
    public void showForceOfflineTip(boolean show) {
        mShowForceOfflineTip = show;

    }

    //在线时票据过期
    @Override
    public void onUserSigExpired() {
        // Clearing the signature ensures the login started below cannot reuse the expired one.
        mSignature = "";
        retryLoginTimes = 0;
        mLoginState = 3;
        String userId = JmTIM.getUserId();
        // requestUserSig stores the new signature before calling onSuccess, so login(null) goes
        // straight to TIMManager.login; with a null token, its result reaches no handler.
        requestUserSig(userId, new RequestUserSigCallBack() {
            @Override
            public void onFailed(int errorCode) {
                JavLogger.debug(TAG, "user status change: onForceOffline");
                // Failure goes to every handler as event 97, with ERROR_REQ_SIG_FAILED in arg1 and
                // the request code (-300, -301 or -302) in arg2.
                sendIMEventToAll(97, JMTIMError.ERROR_REQ_SIG_FAILED, errorCode, "requestUserSig onFailed");
            }

            @Override
            public void onSuccess() {
                JavLogger.debug(TAG, "user status change: onUserSigExpired");
                mInternalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        login(null);
                    }
                });

            }
        });
    }

    /**
     * Static and shared, so a push token set before login, or before the singleton is rebuilt,
     * still applies; its monitor serializes updates and uploads.
     */
    static final TIMOfflinePushToken sOfflinePushToken = new TIMOfflinePushToken();

    @Override
    public void onConnected() {
        JavLogger.debug(TAG, "connection status change: onConnected");
        // Connection callbacks update mNetworkStatus and send event 81 or 80 to all handlers;
        // onWifiNeedAuth only updates the status.
        mNetworkStatus = NetworkStatus.CONNECTED;
        sendIMEventToAll(81);
    }

    @Override
    public void onDisconnected(int code, String desc) {
        JavLogger.debug(TAG, "connection status change: onDisconnected");
        mNetworkStatus = NetworkStatus.DISCONNECTED;
        sendIMEventToAll(80);

    }

    @Override
    public void onWifiNeedAuth(String name) {
        JavLogger.debug(TAG, "connection status change: onWifiNeedAuth");
        mNetworkStatus = NetworkStatus.DISCONNECTED;

    }

    @Override
    public boolean isLogEnabled() {
        return mTIMManager.getIsLogPrintEnabled();
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        mTIMManager.setLogPrintEnable(enabled);
    }

    @Override
    public int getLogLevel() {
        // Maps the SDK level to Android Log priority numbers, DEBUG 3 through ERROR 6; any other
        // level, including OFF, yields -1.
        int level = -1;
        switch (mTIMManager.getLogLevel()) {
            case DEBUG:
                level = 3;
                break;
            case INFO:
                level = 4;
                break;
            case WARN:
                level = 5;
                break;
            case ERROR:
                level = 6;
                break;
            default:
                break;
        }
        return level;
    }

    @Override
    public void setLogLevel(int logLevel) {
        // Starts from the current level, so unknown inputs leave it unchanged: setLogLevel(7)
        // keeps the current level, and -1 maps to OFF, which lets getLogLevel output be passed
        // straight back in.
        TIMLogLevel timLogLevel = mTIMManager.getLogLevel();
        switch (logLevel) {
            case -1:
                timLogLevel = TIMLogLevel.OFF;
                break;
            case 3:
                timLogLevel = TIMLogLevel.DEBUG;
                break;
            case 4:
                timLogLevel = TIMLogLevel.INFO;
                break;
            case 5:
                timLogLevel = TIMLogLevel.WARN;
                break;
            case 6:
                timLogLevel = TIMLogLevel.ERROR;
                break;
            default:
                break;
        }
        mTIMManager.setLogLevel(timLogLevel);
    }

    @Override
    public void setOfflinePushEnabled(boolean enabled) {
        TIMOfflinePushSettings offlinePushSettings = new TIMOfflinePushSettings();
        offlinePushSettings.setEnabled(enabled);
        mTIMManager.configOfflinePushSettings(offlinePushSettings);
    }

    @Override
    public void addSerializer(Object token, ISerializer<TIMMessage> serializer) {
        // A later serializer for the same token replaces the earlier one.
        mSerializerMap.put(token, serializer);
    }

    @Override
    public void setUserSig(String signature) {
        mSignature = signature;
    }

    @Override
    public void addIMEventHandler(Object token, Handler handler) {
        // Null tokens and handlers are ignored, and so is a second handler for a token already
        // present; removeIMEventHandler must run first to replace one.
        if (token == null || handler == null) {
            return;
        }
        if (mIMEventHandlerMap.containsKey(token)) {
            return;
        }
        JavLogger.debug(TAG, "add IMEvent Handler, token:" + token);
        mIMEventHandlerMap.put(token, handler);
    }

    @Override
    public void disableStorage(IJmIM.JmIMType imType, String conversationId) {
        TIMConversation conversation = mTIMManager.getConversation(convertType(imType), conversationId);
        conversation.disableStorage();
    }

    @Override
    public void removeIMEventHandler(Object token) {
        JavLogger.debug(TAG, "remove IMEvent Handler, token:" + token);
        mIMEventHandlerMap.remove(token);
    }

    /**
     * Targeted events go only to the handler registered under the token and run on that handler's
     * looper; an unknown or null token drops the event.
     */
    private void sendIMEvent(Object token, int what) {
        Handler eventHandler = mIMEventHandlerMap.get(token);
        if (eventHandler != null) {
            JavLogger.debug(TAG, "send IMEvent to token:" + token);
            eventHandler.obtainMessage(what).sendToTarget();
        }
    }

    /**
     * Failure form: arg1 is the error code, arg2 is always 0, and obj is the description.
     */
    private void sendIMEvent(Object token, int what, int code, String desc) {
        Handler eventHandler = mIMEventHandlerMap.get(token);
        if (eventHandler != null) {
            JavLogger.debug(TAG, "send IMEvent to token:" + token);
            eventHandler.obtainMessage(what, code, 0, desc).sendToTarget();
        }
    }

    /**
     * Broadcast forms post to every registered handler in HashMap iteration order.
     */
    private void sendIMEventToAll(int what) {
        JavLogger.debug(TAG, "send IMEvent to all");
        for (Handler handler : mIMEventHandlerMap.values()) {
            handler.obtainMessage(what).sendToTarget();
        }
    }

    private void sendIMEventToAll(int what, Object object) {
        JavLogger.debug(TAG, "send IMEvent to all");
        for (Handler handler : mIMEventHandlerMap.values()) {
            handler.obtainMessage(what, object).sendToTarget();

        }
    }

    /**
     * Here arg1 and arg2 both carry codes, as onUserSigExpired does with the local error and the
     * request code.
     */
    private void sendIMEventToAll(int what, int arg1, int arg2, String desc) {
        JavLogger.debug(TAG, "send IMEvent to all");
        for (Handler handler : mIMEventHandlerMap.values()) {
            handler.obtainMessage(what, arg1, arg2, desc).sendToTarget();
        }
    }

    /**
     * Resolves the user id by priority: chatImUserId if non-empty, else liveUserId, else the "uid"
     * stored in the HTTPHEAD settings database, which defaults to an empty string.
     */
    public static String getUserId() {
        SettingManager settingManager = new SettingManager(SelreLorApplication.appContext).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        String localUserId = settingManager.getString("uid", "");
        if (!TextUtils.isEmpty(ChatConfigHolder.chatManager.chatImUserId)) {
            localUserId = ChatConfigHolder.chatManager.chatImUserId;
        } else if (!TextUtils.isEmpty(ChatConfigHolder.chatManager.liveUserId)) {
            localUserId = ChatConfigHolder.chatManager.liveUserId;
        }
        return localUserId;
    }

    @Override
    synchronized public void login(final Object token) {
        final String userId = JmTIM.getUserId();

        // The guard order matters: a missing user id fails first, then a logout in progress, and
        // an existing login is reported as success without contacting the server.
        if (TextUtils.isEmpty(userId)) {
            retryLoginTimes = 0;
            sendIMEvent(token, 1, JMTIMError.ERROR_NO_UID, "sUid is empty");
        } else if (mLoginState == 2) {//正在登出
            retryLoginTimes = 0;
            sendIMEvent(token, 1, JMTIMError.ERROR_INVALID_STATE, "logging out");
        } else if (mLoginState == 1) {//已经登录
            JavLogger.debug(TAG, "login onSuccess, already login");
            retryLoginTimes = 0;
            sendIMEvent(token, 0);
        } else if (mTIMManager != null) {//开始登录
            // Set before the signature fetch so a logout arriving meanwhile sees a login in
            // progress and waits.
            mLoginState = 0;
            // With no signature the login runs in two passes: fetch the signature, then re-enter
            // login on the main thread, where mSignature is now set and the else branch runs.
            if (TextUtils.isEmpty(mSignature)) {
                requestUserSig(userId, new RequestUserSigCallBack() {
                    @Override
                    public void onFailed(int errorCode) {
                        // A failed fetch returns to logged out so a later call can start over.
                        mLoginState = 3;
                        retryLoginTimes = 0;
                        sendIMEvent(token, 1, JMTIMError.ERROR_REQ_SIG_FAILED, "requestUserSig failed");
                    }

                    @Override
                    public void onSuccess() {
                        mInternalHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                login(token);
                            }
                        });
                    }
                });
            } else {
                // The account type and app id come from fixed configuration; the identifier is the
                // resolved user id.
                final TIMUser timUser = new TIMUser();
                timUser.setAccountType("1666");
                timUser.setAppIdAt3rd(Integer.toString(LiveConfig.appId));
                timUser.setIdentifier(userId);
                JavLogger.debug(TAG, String.format(Locale.getDefault(), "login IM, appId:%d, userId:%s", LiveConfig.appId, timUser.getIdentifier()));

                mTIMManager.login(LiveConfig.appId, timUser, mSignature, new TIMCallBack() {
                    @Override
                    public void onError(int errorCode, String desc) {
                        JavLogger.debug(TAG, "login onError: errorCode:" + errorCode + "   desc:" + desc);
                        // Every login error first marks the session logged out, so a retried login
                        // passes the state guards.
                        mLoginState = 3;
                        switch (errorCode) {
                            case TIM_ERR_FORCE_OFFLINE_LOGIN:
                                // Being logged in elsewhere triggers an immediate re-login on the
                                // main thread; this path leaves retryLoginTimes unchanged and
                                // reports nothing to the token.
                                mInternalHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        login(token);
                                    }
                                });
                                return;
                            case TIM_ERR_CHECK_SIG_FAILED:
                            case TIM_ERR_SIG_NOT_MATCH:
                                // Signature errors discard the cached signature so the retry
                                // fetches a new one. Trace: failures seen with retryLoginTimes 0,
                                // 1 and 2 each post a retry and raise it to 1, 2 and 3; the fourth
                                // failure sees 3, resets it to 0 and sends event 1 with the SDK
                                // code.
                                mSignature = "";
                                if (retryLoginTimes < MAX_LOGIN_RETRY_TIMES) {
                                    mInternalHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            login(token);
                                        }
                                    });
                                    retryLoginTimes++;
                                    return;
                                } else {
                                    retryLoginTimes = 0;
                                    sendIMEvent(token, 1, errorCode, desc);
                                }
                                break;
                            default:
                                retryLoginTimes = 0;
                                sendIMEvent(token, 1, errorCode, desc);
                        }

                    }

                    @Override
                    public void onSuccess() {
                        JavLogger.debug(TAG, "login onSuccess");
                        mLoginState = 1;
                        // The group and friendship managers are fetched only after a successful
                        // login; joinGroup, quitGroup and the blacklist calls depend on them.
                        mTIMGroupManager = TIMGroupManager.getInstance();
                        mTIMFriendshipManager = TIMFriendshipManager.getInstance();
                        // Offline push settings are switched off, then the stored push token is
                        // uploaded under its lock so a concurrent setOfflinePushToken cannot
                        // change it mid-upload.
                        setOfflinePushEnabled(false);
                        synchronized (sOfflinePushToken) {
                            JavLogger.debug(TAG, "set offline push token");
                            mTIMManager.setOfflinePushToken(sOfflinePushToken, new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {
                                    JavLogger.error(TAG, String.format(Locale.getDefault(), "setOfflinePushToken onError, code:%d, desc:%s", i, s));
                                }

                                @Override
                                public void onSuccess() {
                                    JavLogger.debug(TAG, "setOfflinePushToken onSuccess");
                                }
                            });
                        }
                        retryLoginTimes = 0;
                        sendIMEvent(token, 0);
                        // Persisting true lets a future instance in the initial state know it must
                        // log out.
                        mJmSettings.putBoolean(SETTING_KEY_IM_LOGIN_STATUS, true);

                    }
                });
                // These run right after login is issued, before its callback, and register this
                // object for user-status and connection callbacks.
                mTIMManager.initStorage(LiveConfig.appId, timUser, mSignature, null);
                mTIMManager.setUserStatusListener(JmTIM.this);
                mTIMManager.setConnectionListener(JmTIM.this);
            }
        } else {
            retryLoginTimes = 0;
            // arg1 is 0 here rather than a JMTIMError code.
            sendIMEvent(token, 1, 0, "mTIMManager is null");
        }
    }

    @Override
    public int getLoginStatus() {
        // Returns the raw state number from 0 to 4 described on mLoginState.
        return mLoginState;
    }

    @Override
    public NetworkStatus getConnectionStatus() {
        return mNetworkStatus;
    }

    @Override
    public void createGroup(String groupId) {
    }

    @Override
    public void joinGroup(final Object token, final String groupId) {
        JavLogger.debug(TAG, "joinGroup:" + groupId);
        if (mTIMGroupManager != null) {
            // The join request message embeds the group id.
            mTIMGroupManager.applyJoinGroup(groupId, "申请加入" + groupId, new TIMCallBack() {
                @Override
                public void onError(int errorCode, String desc) {
                    JavLogger.error(TAG, String.format(Locale.getDefault(), "joinGroup OnError, errorCode:%d, desc:%s", errorCode, desc));

                    // Already being a member is reported as event 16, the same as a successful
                    // join.
                    if (errorCode == TIM_ERR_ALREADY_GROUP_MEMBER) {
                        sendIMEvent(token, 16);
                    } else {
                        sendIMEvent(token, 17, errorCode, desc);
                    }
                }

                @Override
                public void onSuccess() {
                    JavLogger.debug(TAG, "joinGroup onSuccess");
                    sendIMEvent(token, 16);
                }
            });
        } else {
            JavLogger.debug(TAG, "joinGroup error : mTIMGroupManager is null");
            // Without a group manager, meaning no successful login yet, the failure is reported
            // with code -1.
            sendIMEvent(token, 17, -1, "mTIMGroupManager is null");
        }
    }

    @Override
    public void quitGroup(final Object token, String groupId, final boolean logout) {
        JavLogger.debug(TAG, "quitGroup, groupId:" + groupId);
        if (mTIMGroupManager != null) {
            mTIMGroupManager.quitGroup(groupId, new TIMCallBack() {

                @Override
                public void onError(int errorCode, String desc) {
                    JavLogger.error(TAG, String.format(Locale.getDefault(), "quitGroup onError, errorCode:%d, desc:%s", errorCode, desc));
                    // When logout is requested, it starts whether the quit failed or succeeded,
                    // and before the quit event is sent.
                    if (logout) {
                        logout(token);
                    }
                    sendIMEvent(token, 49, errorCode, desc);
                }

                @Override
                public void onSuccess() {
                    JavLogger.debug(TAG, "quitGroup, onSuccess");
                    if (logout) {
                        logout(token);
                    }
                    sendIMEvent(token, 48);
                }
            });
        } else {
            JavLogger.debug(TAG, "quitGroup error : mTIMGroupManager is null");
            sendIMEvent(token, 49, -1, "mTIMGroupManager is null");
        }
    }

    @Override
    synchronized public void logout(final Object token) {
        // Defaults to true when nothing has been stored, so the initial-state branch logs out when
        // the earlier outcome is unknown.
        boolean lastLoginStatus = mJmSettings.getBoolean(SETTING_KEY_IM_LOGIN_STATUS, true);
        JavLogger.debug(TAG, "logout TIM, lastLoginStatus：" + lastLoginStatus);

        retryLoginTimes = 0;
        switch (mLoginState) {
            case 2://正在登出
                break;
            case 0://正在登录，稍后重试登出
                // While a login is in progress, logout tries again every 200 ms until the state
                // changes; for example, a login that succeeds 450 ms later is logged out by the
                // third retry, at about 600 ms.
                mInternalHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        logout(token);
                    }
                }, 200);
                break;
            case 1://已经登录
                // Marking the state as logging out first makes concurrent login calls fail with
                // ERROR_INVALID_STATE and turns repeated logout calls into no-ops.
                mLoginState = 2;
                if (mTIMManager != null) {
                    mTIMManager.logout(new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            JavLogger.error(TAG, String.format(Locale.getDefault(), "logout onError, code:%d, desc:%s", i, s));
                            mLoginState = 3;
                            // On error the state returns to logged out but the instance and
                            // receiver are kept; event 33 carries the SDK code.
                            sendIMEvent(token, 33, i, s);
                        }

                        @Override
                        public void onSuccess() {
                            JavLogger.debug(TAG, "logout onSuccess");
                            // Completes only if the state is still logging out; then the receiver
                            // is unregistered and sInstance dropped, so the next getInstance
                            // builds a new object whose handler maps, serializers and listeners
                            // start empty.
                            if (mLoginState == 2) {
                                mLoginState = 3;
                                try {
                                    mContext.unregisterReceiver(mReceiver);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                sInstance = null;
                                sendIMEvent(token, 32);
                            }
                        }
                    });
                } else {
                    mLoginState = 3;
                    sendIMEvent(token, 32);
                }
                // The persisted flag is cleared as soon as logout starts, before the SDK replies.
                mJmSettings.putBoolean(SETTING_KEY_IM_LOGIN_STATUS, false);
                break;
            case 3://已经登出
                // When already logged out, success is reported at once.
                sendIMEvent(token, 32);
                break;
            case 4://初始状态，按上次记录的登录状态决定是否登出
                // No login has happened in this instance, so the persisted flag from an earlier
                // session decides whether to call the SDK logout; that call has no callback and no
                // event is sent.
                if (lastLoginStatus) {
                    JavLogger.debug(TAG, "do logout");
                    mTIMManager.logout();
                    mJmSettings.putBoolean(SETTING_KEY_IM_LOGIN_STATUS, false);
                } else {
                    JavLogger.debug(TAG, "skip logout");
                }
                mLoginState = 3;
                break;
            default:
                break;
        }
    }

    /**
     * Returns false after handing the batch to msgHandler; all conversion happens on that thread
     * while the listener set is locked.
     */
    TIMMessageListener mTimMessageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(final List<TIMMessage> timMessages) {
            msgHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (mJmIMMsgListenerList) {
                        // A list is created for every listener in advance, so callbackMap.get
                        // below never returns null for a current listener.
                        HashMap<JmIMMsgListener, List<IM>> callbackMap = new HashMap<>();
                        for (JmIMMsgListener listener : mJmIMMsgListenerList) {
                            callbackMap.put(listener, new ArrayList<IM>());
                        }
                        // Walks the batch from last to first, so each listener gets its messages
                        // in the reverse of the SDK order.
                        for (int i = timMessages.size() - 1; i >= 0; --i) {
                            TIMMessage currMsg = timMessages.get(i);
                            String peer = currMsg.getConversation().getPeer();
                            if (currMsg.getConversation().getType() == TIMConversationType.C2C) {
                                JavLogger.verbose(TAG, "receive C2C message, uid:" + peer);
                                for (JmIMMsgListener listener : mJmIMMsgListenerList) {
                                    if (listener.canReceiveC2CMsg(peer)) {
                                        // Each listener converts with its own serializer, so one
                                        // TIMMessage may become a different IM per listener; a
                                        // null result is not delivered, but read marking still
                                        // happens.
                                        IM im = mSerializerMap.get(listener.getSerializerToken()).deserialize(currMsg);
                                        // A listener that marks messages read causes the whole
                                        // conversation to be marked read; otherwise the message
                                        // stays unread and is tagged with custom int 0x20.
                                        if (listener.markRead()) {
                                            setReadMsg(convertType(currMsg.getConversation().getType()), peer, null);
                                        } else {
                                            currMsg.setCustomInt(0x20);
                                        }
                                        if (im != null) {
                                            callbackMap.get(listener).add(im);
                                        }
                                    }
                                }
                            } else if (currMsg.getConversation().getType() == TIMConversationType.Group) {
                                for (JmIMMsgListener listener : mJmIMMsgListenerList) {
                                    if (listener.canReceiveGroupMsg(peer)) {
                                        IM im = mSerializerMap.get(listener.getSerializerToken()).deserialize(currMsg);
                                        if (listener.markRead()) {
                                            setReadMsg(convertType(currMsg.getConversation().getType()), peer, null);
                                        } else {
                                            currMsg.setCustomInt(0x20);
                                        }
                                        if (im != null) {
                                            callbackMap.get(listener).add(im);
                                        }
                                    }
                                }
                            }
                        }
                        // Only listeners with at least one converted message are called; onNewMsg
                        // runs on the message thread while the set is locked.
                        for (JmIMMsgListener listener : mJmIMMsgListenerList) {
                            List<IM> ims = callbackMap.get(listener);
                            if (ims != null && ims.size() > 0) {
                                listener.onNewMsg(callbackMap.get(listener));
                            }
                        }
                    }
                }
            });
            return false;
        }
    };

    @Override
    public void addIMMessageListener(JmIMMsgListener listener) {
        // Null listeners are ignored, and HashSet drops duplicates.
        synchronized (mJmIMMsgListenerList) {
            if (listener != null) {
                JavLogger.debug(TAG, "addIMMessageListener");
                mJmIMMsgListenerList.add(listener);
            }
        }
    }

    @Override
    public void removeIMMessageListener(JmIMMsgListener listener) {
        JavLogger.debug(TAG, "removeIMMessageListener");
        synchronized (mJmIMMsgListenerList) {
            mJmIMMsgListenerList.remove(listener);
        }
    }

    @Override
    public void setOfflinePushToken(String token) {
        // Locks the shared token so this update and the upload after login cannot interleave.
        synchronized (sOfflinePushToken) {
            sOfflinePushToken.setToken(token);
            // bussId depends on the ROM: MIUI, checked first, uses keyOne, Huawei uses keyTwo, and
            // any other ROM uses 0.
            long bussId = 0;
            if (MiuiUtils.isMiui()) {
                bussId = LiveConfig.keyOne;
            } else if (RomChecker.isHuawei()) {
                bussId = LiveConfig.keyTwo;
            }
            JavLogger.debug(TAG, String.format(Locale.ENGLISH, "init sOfflinePushToken, token:%s, bussId:%d", token, bussId));
            sOfflinePushToken.setBussid(bussId);
            // The token is uploaded now only when logged in; otherwise the next login success
            // uploads the stored token.
            if (mLoginState == 1) {
                JavLogger.debug(TAG, "set offline push token");
                mTIMManager.setOfflinePushToken(sOfflinePushToken);
            }
        }
    }

    @Override
    public void setOfflineMsgListener(JmIMOfflineMsgListener listener) {
        JavLogger.debug(TAG, "setOfflineMsgListener");
        mJmIMOfflineMsgListener = listener;
    }

    @Override
    public final void sendMsg(final Object token, final IM im, final JmIMType imType, final String conversationId, final IMCallBack<IM> callBack) {
        // Unknown or null types map to Invalid.
        TIMConversationType timType = convertType(imType);

        TIMConversation conversation = null;
        if (mTIMManager != null) {
            conversation = mTIMManager.getConversation(timType, conversationId);
        }

        // With no manager or no conversation, callBack gets -1 and a null IM.
        if (conversation == null) {
            if (callBack != null) {
                callBack.onError(-1, "conversation is null", null);
            }
            return;
        }

        ISerializer<TIMMessage> timm = mSerializerMap.get(token);

        if (timm != null) {
            conversation.sendMessage(timm.serialize(im), new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int errorCode, String desc) {
                    // When the peer does not exist on the IM server, the user is first registered
                    // through ChatImApi.addUser and the whole send is repeated with the same
                    // arguments; registration failures come back as
                    // ERROR_UPDATE_USER_TO_SERVER_FAILED with the original im.
                    if (errorCode == TIM_ERR_USER_NOT_EXIST) {
                        ChatImApi.addUser(conversationId, new RspRequestListener() {
                            @Override
                            public void onError(JMNewError error) {
                                super.onError(error);
                                if (callBack != null) {
                                    callBack.onError(JMTIMError.ERROR_UPDATE_USER_TO_SERVER_FAILED, "syncUserToTencentServer onError", im);
                                }
                            }

                            @Override
                            public void onFailed(RequestResult data) {
                                super.onFailed(data);
                                if (callBack != null) {
                                    callBack.onError(JMTIMError.ERROR_UPDATE_USER_TO_SERVER_FAILED, "syncUserToTencentServer onFailed", im);
                                }
                            }

                            @Override
                            public void onSuccess(RequestResult data) {
                                super.onSuccess(data);
                                JmTIM.this.sendMsg(token, im, imType, conversationId, callBack);
                            }
                        });
                    } else {
                        // Other errors stamp the IM's time before handing it back with the SDK
                        // code.
                        im.setIMTime();
                        if (callBack != null) {
                            callBack.onError(errorCode, desc, im);
                        }
                    }
                }

                @Override
                public void onSuccess(TIMMessage timMessage) {
                    if (callBack != null) {
                        // The sent message gets custom int 0x10, the same value markRead sets,
                        // before being converted back for the caller; this is skipped when
                        // callBack is null.
                        timMessage.setCustomInt(0x10);
                        ISerializer<TIMMessage> timm = mSerializerMap.get(token);
                        if (timm != null) {
                            callBack.onSuccess(timm.deserialize(timMessage));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void addBlacklist(final String id, final IMCallBack<String> callBack) {
        // The SDK takes a list, so the single id is wrapped.
        ArrayList<String> paramList = new ArrayList<>();
        paramList.add(id);

        // Acts only after a login has succeeded and set the friendship manager; before that,
        // nothing happens.
        if (mTIMFriendshipManager != null) {
            mTIMFriendshipManager.addBlackList(paramList, new TIMValueCallBack<List<TIMFriendResult>>() {
                @Override
                public void onError(int errorCode, String desc) {
                    callBack.onError(errorCode, desc, id);
                }

                @Override
                public void onSuccess(List<TIMFriendResult> timFriendResults) {
                    callBack.onSuccess(id);
                }
            });
        }
    }

    @Override
    public void removeBlacklist(final String id, final IMCallBack<String> callBack) {
        ArrayList<String> paramList = new ArrayList<>();
        paramList.add(id);

        if (mTIMFriendshipManager != null) {
            mTIMFriendshipManager.delBlackList(paramList, new TIMValueCallBack<List<TIMFriendResult>>() {
                @Override
                public void onError(int errorCode, String desc) {
                    callBack.onError(errorCode, desc, id);
                }

                @Override
                public void onSuccess(List<TIMFriendResult> timFriendResults) {
                    callBack.onSuccess(id);
                }
            });
        }
    }

    @Override
    public boolean deleteConversation(JmIMType imType, String conversationId) {
        TIMConversationType timType = convertType(imType);
        boolean ret = false;
        if (mTIMManager == null) {
            return false;
        } else {
            ret = mTIMManager.deleteConversation(timType, conversationId);
        }
        return ret;
    }

    @Override
    public boolean deleteConversationAndLocalMsg(JmIMType imType, String conversationId) {
        TIMConversationType timType = convertType(imType);
        boolean ret = false;
        if (mTIMManager == null) {
            return false;
        } else {
            ret = mTIMManager.deleteConversationAndLocalMsgs(timType, conversationId);
        }
        return ret;
    }

    /**
     * Maps constants with the same names; null or unmatched values give Invalid.
     */
    private TIMConversationType convertType(final JmIMType jmIMType) {
        TIMConversationType timType = TIMConversationType.Invalid;
        if (jmIMType != null) {
            switch (jmIMType) {
                case Invalid:
                    timType = TIMConversationType.Invalid;
                    break;
                case C2C:
                    timType = TIMConversationType.C2C;
                    break;
                case Group:
                    timType = TIMConversationType.Group;
                    break;
                case System:
                    timType = TIMConversationType.System;
                    break;
                default:
                    break;
            }
        }
        return timType;
    }

    /**
     * Inverse of the mapping above; for example, Group maps to Group and null maps to
     * JmIMType.Invalid.
     */
    private JmIMType convertType(final TIMConversationType timType) {
        JmIMType jmIMType = JmIMType.Invalid;
        if (timType != null) {
            switch (timType) {
                case Invalid:
                    jmIMType = JmIMType.Invalid;
                    break;
                case C2C:
                    jmIMType = JmIMType.C2C;
                    break;
                case Group:
                    jmIMType = JmIMType.Group;
                    break;
                case System:
                    jmIMType = JmIMType.System;
                    break;
                default:
                    break;
            }
        }
        return jmIMType;
    }

    @Override
    public void setReadMsg(final JmIMType imType, final String conversationId, final IM lastMsg) {
        TIMConversation conversation = null;
        if (mTIMManager != null) {
            conversation = mTIMManager.getConversation(convertType(imType), conversationId);
        }
        if (conversation != null) {
            // A null lastMsg, or one with no SDK message, marks the whole conversation read;
            // otherwise messages are marked read up to that message.
            if (lastMsg == null || lastMsg.msg == null) {
                conversation.setReadMessage();
            } else {
                conversation.setReadMessage((TIMMessage) lastMsg.msg);
            }
        }
    }

    @Override
    public void markRead(IM im) {
        // Only IM objects wrapping a TIMMessage are tagged; any other IM is ignored.
        if (im != null && im.msg instanceof TIMMessage) {
            TIMMessage timMessage = (TIMMessage) im.msg;
            timMessage.setCustomInt(0x10);
        }
    }

    @Override
    public List<String> getLocalConversationIdList() {
        // Returns the peer ids of all local conversations, or an empty list when there is no
        // manager.
        List<String> retList = new ArrayList<>();
        List<TIMConversation> conversationList = null;
        if (mTIMManager != null) {
            conversationList = mTIMManager.getConversionList();
        } else {
            conversationList = new ArrayList<>();
        }
        for (TIMConversation conversation : conversationList) {
            retList.add(conversation.getPeer());
        }
        return retList;
    }

    @Override
    public long getUnreadMsgCount(final JmIMType imType, final String conversationId) {
        TIMConversation conversation = null;
        if (mTIMManager != null) {
            conversation = mTIMManager.getConversation(convertType(imType), conversationId);
        }

        long ret = 0;
        if (conversation != null) {
            ret = conversation.getUnreadMessageNum();
        }
        return ret;
    }

    @Override
    public void getAllUnreadMsgCount(final JmIMType imType, HashMap<String, Long> retMap) {
        // Clears retMap, then maps peer to unread count for conversations of the given type that
        // have at least one unread message. For example, A (C2C, 3), B (Group, 2) and C (C2C, 0)
        // with imType C2C give {A=3}. A null map does nothing.
        if (retMap != null) {
            retMap.clear();
            List<TIMConversation> conversationList = null;
            if (mTIMManager != null) {
                conversationList = mTIMManager.getConversionList();
            } else {
                conversationList = new ArrayList<>();
            }
            for (TIMConversation conversation : conversationList) {
                long unreadNum = conversation.getUnreadMessageNum();
                if ((conversation.getType() == convertType(imType)) && unreadNum > 0) {
                    retMap.put(conversation.getPeer(), unreadNum);
                }
            }
        }
    }

    @Override
    public boolean deleteMsg(IM im) {
        boolean ret = false;

        if (im != null) {

            TIMMessage timMessage = (TIMMessage) im.msg;

            if (timMessage != null) {
                // && short-circuits, so storage deletion is tried only after remove() succeeds,
                // and the result is true only when both succeed.
                if (timMessage.remove() && timMessage.DeleteFromStorage()) {
                    ret = true;
                } else {
                    ret = false;
                }
            }

        }

        return ret;
    }

    @Override
    public void deleteAllMsgInConversation(final JmIMType imType, final String conversationId, final IMCallBack<Void> callBack) {
        TIMConversation conversation = null;
        if (mTIMManager != null) {
            conversation = mTIMManager.getConversation(convertType(imType), conversationId);
        }

        if (conversation != null) {
            // The callback gets null on both success and failure, since there is no IM payload.
            conversation.deleteLocalMessage(new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    if (callBack != null) {
                        callBack.onError(i, s, null);
                    }
                }

                @Override
                public void onSuccess() {
                    if (callBack != null) {
                        callBack.onSuccess(null);
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.onError(-1, "conversation is null", null);
            }
        }
    }

    @Override
    public void getLocalMsg(final Object token, JmIMType imType, String conversationId, int count, final IM lastMsg, final IMCallBack<List<IM>> callBack) {
        TIMMessage lastTIMMsg = null;
        if (lastMsg != null) {
            // The SDK message inside lastMsg is passed to getLocalMessage as its anchor; a null
            // lastMsg passes null.
            lastTIMMsg = (TIMMessage) lastMsg.msg;
        }

        if (mTIMManager != null) {
            mTIMManager.getConversation(convertType(imType), conversationId).getLocalMessage(count, lastTIMMsg, new TIMValueCallBack<List<TIMMessage>>() {

                @Override
                public void onError(int i, String s) {
                    if (callBack != null) {
                        callBack.onError(i, s, null);
                    }
                }

                @Override
                public void onSuccess(final List<TIMMessage> timMessages) {
                    if (callBack != null) {
                        // Deserialization runs on msgHandler, so callBack.onSuccess is invoked on
                        // the background message thread, not the caller's thread.
                        msgHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<IM> retList = new ArrayList<>();
                                for (TIMMessage timMessage : timMessages) {

                                    // Messages the serializer turns into null are dropped; with no
                                    // serializer for the token the result is an empty list.
                                    ISerializer<TIMMessage> timm = mSerializerMap.get(token);

                                    if (timm != null) {
                                        IM im = timm.deserialize(timMessage);
                                        if (im != null) {
                                            retList.add(im);
                                        }
                                    }
                                }
                                callBack.onSuccess(retList);
                            }
                        });
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.onError(-1, "mTIMManager is null", null);
            }
        }
    }

    @Override
    public List<IM> getLastMessages(Object token, IJmIM.JmIMType imType, String conversationId, long count) {
        ArrayList<IM> retList = new ArrayList<>();
        TIMConversation conversation = null;
        if (mTIMManager != null) {
            conversation = mTIMManager.getConversation(convertType(imType), conversationId);
        }

        if (conversation != null) {
            List<TIMMessage> lastTIMMessages = conversation.getLastMsgs(count);
            if (lastTIMMessages != null && lastTIMMessages.size() > 0) {
                for (TIMMessage timMessage : lastTIMMessages) {
                    IM im = mSerializerMap.get(token).deserialize(timMessage);
                    if (im != null) {
                        retList.add(im);
                    }
                }
            }
        }

        return retList;
    }

    private void requestUserSig(String userId, final RequestUserSigCallBack callBack) {
        // Fetches a signature for userId; the callback gets -301 on a request error, -300 on a
        // failed response, and -302 when the response is not a signature.
        ChatImApi.loadSignature(new RspRequestListener() {

            @Override
            public void onError(JMNewError error) {
                JavLogger.debug(TAG, "requestUserSig onError" + error.getJMErrorMessage());
                if (callBack != null) {
                    callBack.onFailed(-301);
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                JavLogger.debug(TAG, "requestUserSig onFailed");
                if (callBack != null) {
                    callBack.onFailed(-300);
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                ChatIMSignatureRsp signatureRsp = (ChatIMSignatureRsp) getRsp(data);
                if (signatureRsp == null) {
                    JavLogger.error(TAG, "requestUserSig onSuccess: not instanceof ChatIMSignatureRsp");
                    if (callBack != null) {
                        callBack.onFailed(-302);
                    }
                } else {
                    // Stored before onSuccess, because both callers re-enter login, which needs
                    // mSignature non-empty to skip a second fetch.
                    mSignature = signatureRsp.signature;
                    JavLogger.debug(TAG, "requestUserSig onSuccess");
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                }
            }
        }, userId);
    }

    /**
     * A field initializer, which Java runs before the constructor body, so the constructor can
     * already use it.
     */
    TIMManager mTIMManager = TIMManager.getInstance();
    /**
     * Treated as connected until onDisconnected or onWifiNeedAuth reports otherwise.
     */
    NetworkStatus mNetworkStatus = NetworkStatus.CONNECTED;

    /**
     * Callback for requestUserSig; onFailed receives -300, -301 or -302.
     */
    private interface RequestUserSigCallBack {
        void onFailed(int errorCode);

        void onSuccess();
    }
}
