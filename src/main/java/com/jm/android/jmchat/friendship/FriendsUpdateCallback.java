/*
 * Handles one page of a friends sync reply. A parsed SocialFriendsRsp is split three ways through
 * the manager: friends are synced, toBlacklist entries are added and fromBlacklist entries are
 * removed. When a page size was given and the page came back full, another page is requested.
 * Errors, failed responses and unreadable bodies are reported to listeners as -1.
 */
package com.jm.android.jmchat.friendship;

import android.text.TextUtils;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialFriendsRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class FriendsUpdateCallback extends ApiCallback {

    final FriendshipManager2 manager;
    final String pageSize;
    
    FriendsUpdateCallback(FriendshipManager2 manager2, String pageSize) {
        this.manager = manager2;
        this.pageSize = pageSize;
    }
    
    @Override
    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
        // With a page size set, a failed request still calls fetchFriendsPage("") before the error
        // is reported.
        if (!TextUtils.isEmpty(pageSize)) {
            manager.fetchFriendsPage("");
        }
        manager.notifyListenersError(-1);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        SocialFriendsRsp rsp = (SocialFriendsRsp) getRsp(response);
        if (null != rsp) {
            manager.syncFriends(rsp.friends);
            manager.addToBlacklist(rsp.toBlacklist);
            manager.removeFromBlacklist(rsp.fromBlacklist);
            // pageSize must be numeric text when not empty, since it is parsed here; with "20", a
            // page of exactly 20 friends calls fetchFriendsPage(""), while a page of 19 requests
            // nothing more.
            if (!TextUtils.isEmpty(pageSize)
                    && null != rsp.friends
                    && rsp.friends.size() == Integer.parseInt(pageSize)) {
                manager.fetchFriendsPage("");
            }
        } else {
            JavLogger.warn("JmIM.Friendship", "updateFriends onSuccess, but data error");
            manager.notifyListenersError(-1);
        }
    }

    @Override
    public void onError(RequestError error) {
        JavLogger.warn("JmIM.Friendship", "updateFriends onError");
        if (!TextUtils.isEmpty(pageSize)) {
            manager.fetchFriendsPage("");
        }
        manager.notifyListenersError(-1);
    }

}
