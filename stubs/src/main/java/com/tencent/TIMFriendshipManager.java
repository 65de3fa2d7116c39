package com.tencent;
/* Stand-in for the Tencent IM SDK (TIMSDK, not served by any registry): part of the in-memory replacement described in TIMManager, with the members the app calls. */

import java.util.List;

/** Friend lists and blacklists are not kept (nothing in the app changes them): every call fails. */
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
