package com.tencent;
/* Stand-in for the Tencent IM SDK (TIMSDK, not served by any registry): a plain local replacement with the members the app calls; no IM server is reached. */

/** Groups live on the IM server, which this stand-in does not reach: every call fails. */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
    }
}
