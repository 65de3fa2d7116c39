package com.tencent;
/* Stand-in for the Tencent IM SDK (TIMSDK, not served by any registry): a plain local replacement with the members the app calls; no IM server is reached. */

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM entry point. Settings, listeners and conversations are kept on this device; login never
 * succeeds, as no IM server is reached.
 */
public class TIMManager {
    static final int ERR_NOT_LOGGED_IN = 6014;

    private static final TIMManager INSTANCE = new TIMManager();

    private Context context;
    private TIMLogLevel logLevel = TIMLogLevel.DEBUG;
    private boolean logPrintEnabled = true;
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private TIMRefreshListener refreshListener;
    private TIMOfflinePushListener offlinePushListener;
    private TIMUserStatusListener userStatusListener;
    private TIMConnListener connectionListener;
    private TIMOfflinePushSettings offlinePushSettings;
    private TIMOfflinePushToken offlinePushToken;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public String getVersion() {
        return "0";
    }

    public TIMLogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(TIMLogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public boolean getIsLogPrintEnabled() {
        return logPrintEnabled;
    }

    public void setLogPrintEnable(boolean enabled) {
        logPrintEnabled = enabled;
    }

    public void disableStorage() {
    }

    public void disableRecentContact() {
    }

    public void disableAutoReport() {
    }

    public void setIdentification(String identification, boolean isAppIdentification) {
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public void setConnectionListener(TIMConnListener listener) {
        connectionListener = listener;
    }

    public void configOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    public void setOfflinePushToken(TIMOfflinePushToken token) {
        offlinePushToken = token;
    }

    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack callback) {
        offlinePushToken = token;
        callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
    }

    /** Fails once per call, later, from its own thread, as the SDK answers after its network try. */
    public void login(int sdkAppId, TIMUser user, String userSig, final TIMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onError(ERR_NOT_LOGGED_IN, "IM service not available");
            }
        }, "TIMManager-login").start();
    }

    public int initStorage(int sdkAppId, TIMUser user, String userSig, TIMCallBack callback) {
        if (callback != null) {
            callback.onSuccess();
        }
        return 0;
    }

    public void logout() {
    }

    public void logout(TIMCallBack callback) {
        callback.onSuccess();
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public List<TIMConversation> getConversionList() {
        return new ArrayList<>(conversations.values());
    }

    public boolean deleteConversation(TIMConversationType type, String peer) {
        return conversations.remove(type + "/" + peer) != null;
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return deleteConversation(type, peer);
    }
}
