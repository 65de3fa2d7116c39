/*
 * Handles the server's answer to removing a user from the to-blacklist relation. On success it
 * deletes that user's row through the friendship content provider and tells the manager's
 * listeners. On error or failure it reports code -2 to them instead.
 */
package com.jm.android.jmchat.friendship;

import android.net.Uri;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmchat.providers.JmFriendshipProvider;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class DeleteToBlacklistCallback extends ApiCallback {

    final FriendshipManager2 manager;
    final String userId;

    DeleteToBlacklistCallback(FriendshipManager2 mgr, String uid) {
        manager = mgr;
        userId = uid;
    }

    @Override
    public void onError(RequestError requestError) {
        super.onError(requestError);
        manager.notifyListenersError(-2);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        try {
            // The row URI is the to-blacklist URI with the user id appended as the last path
            // segment; a failing delete or notify is logged, not rethrown.
            Uri del = Uri.parse(JmFriendshipProvider.toBlacklistUri + "/" + userId);
            manager.context.getContentResolver().delete(del, null, null);
            manager.notifyListenersDeleted(userId, FriendshipManager2.RelationType.TO_BLACKLIST);
        } catch (Exception e) {
            JavLogger.error("JmIM.Friendship", "deleteToBlacklistMember", e);
        }
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
        manager.notifyListenersError(-2);
    }
}
