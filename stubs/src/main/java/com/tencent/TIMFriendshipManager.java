package com.tencent;
/* Stand-in for the Tencent IM SDK (TIMSDK, not served by any registry): a plain local replacement with the members the app calls; no IM server is reached. */

import java.util.List;

/** Friend lists live on the IM server, which this stand-in does not reach: every call fails. */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void addBlackList(List<String> users, TIMValueCallBack<List<TIMFriendResult>> callback) {
        callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
    }

    public void delBlackList(List<String> users, TIMValueCallBack<List<TIMFriendResult>> callback) {
        callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
    }
}
