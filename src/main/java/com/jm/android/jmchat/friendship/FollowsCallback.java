package com.jm.android.jmchat.friendship;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmchat.providers.JmFriendshipProvider;
import com.jm.android.selrelor.social.bean.SocialFriendsRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

/**
 * Handles one page of follows. The first page replaces the follows table, later pages add to it.
 * A full page starts a request for the next page from rsp.max. onError and onFailed do nothing
 * beyond the superclass.
 */
class FollowsCallback extends ApiCallback {
    final FriendshipManager2 manager;
    final int pageSize;
    final boolean firstPage;

    FollowsCallback(FriendshipManager2 mgr, int pageSize, boolean firstPage) {
        manager = mgr;
        this.pageSize = pageSize;
        this.firstPage = firstPage;
    }

    @Override
    public void onError(RequestError requestError) {
        super.onError(requestError);
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        SocialFriendsRsp rsp = (SocialFriendsRsp) getRsp(apiResponse);
        if (rsp != null) {
            // A null response or a null list ends paging, with only a warning logged.
            if (rsp.follows == null) {
                JavLogger.warn("JmIM.Friendship", "requestFollowsFromServer()...unable to get follows");
            } else {
                manager.postFriendListUpdate(rsp.follows);
                // Only the first page replaces the table; later pages add to it.
                if (firstPage) {
                    manager
                            .applyFriendshipBatch(rsp.follows, JmFriendshipProvider.followsUri, FriendshipManager2.RelationType.FOLLOWS,
                                    -3);
                }
                // 分页
                if (rsp.follows.size() == pageSize) {
                    manager.requestFriends(pageSize, rsp.max);
                }
            }
        }
    }
}
