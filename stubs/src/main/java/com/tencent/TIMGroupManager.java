package com.tencent;
/* Stand-in for the Tencent IM SDK (TIMSDK, not served by any registry): part of the in-memory replacement described in TIMManager, with the members the app calls. */

/** Joins and leaves groups for the logged-in user; the answer comes later on the main thread. */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        TIMManager manager = TIMManager.getInstance();
        int code;
        synchronized (manager) {
            code = !manager.loggedIn() ? TIMManager.ERR_NOT_LOGGED_IN
                    : manager.groups.add(groupId) ? 0 : TIMManager.ERR_ALREADY_GROUP_MEMBER;
        }
        manager.answer(callback, code, code == TIMManager.ERR_NOT_LOGGED_IN ? "not logged in" : "already a group member");
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        TIMManager manager = TIMManager.getInstance();
        int code;
        synchronized (manager) {
            code = !manager.loggedIn() ? TIMManager.ERR_NOT_LOGGED_IN
                    : manager.groups.remove(groupId) ? 0 : TIMManager.ERR_NOT_GROUP_MEMBER;
        }
        manager.answer(callback, code, code == TIMManager.ERR_NOT_LOGGED_IN ? "not logged in" : "not a group member");
    }
}
