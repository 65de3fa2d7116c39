package com.tencent;
/* Stand-in for the Tencent IM SDK (TIMSDK, not served by any registry) and its IM server, which can't be had: a small
   in-memory replacement with the members the app calls. A login with the user id and the signature that the app's own
   server answer gave succeeds and logout ends it; a conversation keeps the messages sent in it, newest last; groups are
   joined and left, and a message sent to a joined group reaches the message listeners on this device, the sender's own
   room included; the conversation list lists the conversations that hold messages. Answers come later on the main
   thread, as the SDK's do. Nothing is canned: every message is one the app sent. */

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The IM entry point: the logged-in user, the groups joined, the conversations and the listeners. */
public class TIMManager {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_SIG_CHECK = 70009;
    static final int ERR_NOT_GROUP_MEMBER = 10007;
    static final int ERR_ALREADY_GROUP_MEMBER = 10013;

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
    private String user;
    final Set<String> groups = new HashSet<>();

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

    public synchronized void addMessageListener(TIMMessageListener listener) {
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

    public void setOfflinePushToken(TIMOfflinePushToken token, final TIMCallBack callback) {
        offlinePushToken = token;
        answer(callback, loggedIn() ? 0 : ERR_NOT_LOGGED_IN, "not logged in");
    }

    /** Logs the user in when both the user id and the signature are given. */
    public void login(int sdkAppId, TIMUser timUser, String userSig, final TIMCallBack callback) {
        final String id = timUser == null ? "" : timUser.getIdentifier();
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(userSig)) {
            answer(callback, ERR_SIG_CHECK, "no user or signature");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (TIMManager.this) {
                    if (!id.equals(user)) {
                        groups.clear();
                    }
                    user = id;
                }
                callback.onSuccess();
            }
        });
    }

    public int initStorage(int sdkAppId, TIMUser user, String userSig, TIMCallBack callback) {
        if (callback != null) {
            callback.onSuccess();
        }
        return 0;
    }

    public synchronized void logout() {
        user = null;
        groups.clear();
    }

    public void logout(TIMCallBack callback) {
        logout();
        answer(callback, 0, "");
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /** The conversations that hold messages. */
    public synchronized List<TIMConversation> getConversionList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation conversation : conversations.values()) {
            if (conversation.getLastMsgs(1).size() > 0) {
                list.add(conversation);
            }
        }
        return list;
    }

    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        return conversations.remove(type + "/" + peer) != null;
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return deleteConversation(type, peer);
    }

    synchronized boolean loggedIn() {
        return user != null;
    }

    /** A message sent to a group reaches the listeners of this device, as the server hands it to the group's members. */
    void deliver(final TIMMessage msg) {
        post(new Runnable() {
            @Override
            public void run() {
                List<TIMMessageListener> listeners;
                synchronized (TIMManager.this) {
                    listeners = new ArrayList<>(messageListeners);
                }
                for (TIMMessageListener listener : listeners) {
                    listener.onNewMessages(Collections.singletonList(msg));
                }
            }
        });
    }

    /** Answers the callback later on the main thread: success for code 0, else the error. */
    void answer(final TIMCallBack callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
