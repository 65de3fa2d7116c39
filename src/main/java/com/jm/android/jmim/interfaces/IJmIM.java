/*
 * Contract for an instant-messaging client: login and logout, sending, deleting and read-marking
 * IM messages, logging, offline push, status queries, and registering per-key event Handlers,
 * message listeners and serializers for body type T. Its constants name broadcast actions, read
 * flags, login states and event codes. JmIMMsgListener carries filter sets and switches that its
 * canReceive methods consult for a conversation id. Subclasses supply markRead, a serializer token
 * and onNewMsg.
 */
package com.jm.android.jmim.interfaces;

import android.os.Handler;

import com.jm.android.jmim.msg.base.IM;

import java.util.HashSet;
import java.util.List;

public interface IJmIM<T> {
    String ACTION_USER_LOGIN = "com.android.jm.im.USER_LOGIN";
    String ACTION_USER_LOGOUT = "com.android.jm.im.USER_LOGOUT";

    /**
     * The two values are separate bits (0x10 and 0x20), so they can be tested with a mask.
     */
    int FLAG_READ = 16;
    int FLAG_UNREAD = 32;

    interface LoginStatus {
        int LOGGING_IN = 0;
        int LOGGED_IN = 1;
        int LOGGING_OUT = 2;
        int LOGGED_OUT = 3;
        int UNKNOWN = 4;
    }

    interface IMCallBack<T> {
        void onSuccess(T resp);

        void onError(int code, String desc, T extra);
    }

    /**
     * The high hex digit groups related events. For login, logout, join and quit, a low digit of 0
     * means success and 1 means failure; the network pair uses 1 for connected and 0 for
     * disconnected.
     */
    interface IMEventType {
        int EVENT_LOGIN_SUCCESS = 0x00,
                EVENT_LOGIN_FAIL = 0x01,
                EVENT_LOGOUT_SUCCESS = 0x20,
                EVENT_LOGOUT_FAIL = 0x21,
                EVENT_JOIN_GROUP_FAIL = 0x11,
                EVENT_JOIN_GROUP_SUCCESS = 0x10,
                EVENT_QUIT_GROUP_SUCCESS = 0x30,
                EVENT_QUIT_GROUP_FAIL = 0x31,
                EVENT_MSG_STATUS_UPDATE = 0x41,
                EVENT_NEW_MSG = 0x40,
                EVENT_NETWORK_CONNECTED = 0x51,
                EVENT_NETWORK_DISCONNECTED = 0x50,
                EVENT_FORCE_OFFLINE = 0x60,
                EVENT_USER_SIG_EXPIRED = 0x61,
                EVENT_DATA_REFRESHED = 0x70,
                EVENT_CONVERSATION_REFRESHED = 0x71;
    }

    enum NetworkStatus {
        CONNECTED,
        DISCONNECTED,
    }

    enum JmIMType {
        Invalid,
        C2C,
        Group,
        System
    }

    /**
     * Each instance owns its own mutable public filter sets and flags, so callers adjust filtering
     * per listener.
     */
    abstract class JmIMMsgListener {

        public HashSet<String> groupWhiteList = new HashSet<>();
        public HashSet<String> groupBlackList = new HashSet<>();
        public HashSet<String> c2cWhiteList = new HashSet<>();
        public HashSet<String> c2cBlackList = new HashSet<>();
        public HashSet<String> exceptionList = new HashSet<>();
        public HashSet<String> permanentBlacklist = new HashSet<>();

        public boolean disableGroupMsg = false;
        public boolean disableC2CMsg = false;

        /**
         * Returns false when disableGroupMsg is set. Otherwise a non-empty whitelist admits only
         * ids that are in it and not in the blacklist; with an empty whitelist, a non-empty
         * blacklist admits every id not in it. With both lists empty, every group id is rejected.
         */
        public boolean canReceiveGroupMsg(String id) {
            boolean ret = false;
            if (disableGroupMsg) {
                return ret;
            }
            if (groupWhiteList.size() > 0) {
                if (groupWhiteList.contains(id) && !groupBlackList.contains(id)) {
                    ret = true;
                } else {
                    ret = false;
                }
            } else if (groupBlackList.size() > 0) {
                if (!groupBlackList.contains(id)) {
                    ret = true;
                } else {
                    ret = false;
                }
            }
            return ret;
        }

        /**
         * Checks run in order: exceptionList admits an id even when C2C is disabled or the id is
         * permanently blacklisted. The whitelist and blacklist rules then match the group case,
         * except that both lists empty admits the id. For example, an id in both exceptionList and
         * permanentBlacklist is accepted.
         */
        public boolean canReceiveC2CMsg(String id) {
            boolean ret = false;
            if (exceptionList.contains(id)) {
                ret = true;
            } else if (disableC2CMsg) {
                ret = false;
            } else if (permanentBlacklist.contains(id)) {
                ret = false;
            } else {
                ret = true;
                if (c2cWhiteList.size() > 0) {
                    if (c2cWhiteList.contains(id) && !c2cBlackList.contains(id)) {
                        ret = true;
                    } else {
                        ret = false;
                    }
                } else if (c2cBlackList.size() > 0) {
                    if (!c2cBlackList.contains(id)) {
                        ret = true;
                    } else {
                        ret = false;
                    }
                } else {
                    ret = true;
                }
            }
            return ret;
        }

        /**
         * Abstract hooks left to each listener.
         */
        public abstract boolean markRead();

        public abstract Object getSerializerToken();

        public abstract void onNewMsg(List<IM> msg);
    }

    void login(Object user);

    void logout(Object user);

    void addIMEventHandler(Object key, Handler handler);

    void addIMMessageListener(JmIMMsgListener listener);

    void removeIMMessageListener(JmIMMsgListener listener);

    /**
     * The result or failure is reported through cb rather than a return value.
     */
    void sendMsg(Object user, IM msg, JmIMType type, String id, IMCallBack<IM> cb);

    void removeIMEventHandler(Object key);

    void setLogEnabled(boolean enabled);

    boolean isLogEnabled();

    void setLogLevel(int level);

    int getLogLevel();

    void markRead(IM im);

    boolean deleteMsg(IM im);

    void setOfflinePushEnabled(boolean enabled);

    int getLoginStatus();

    NetworkStatus getConnectionStatus();

    /**
     * Registers a converter for bodies of type T under the given key.
     */
    void addSerializer(Object key, ISerializer<T> serializer);
}
