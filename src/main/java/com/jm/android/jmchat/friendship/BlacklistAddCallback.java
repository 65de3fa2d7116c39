/*
 * Handles the server reply to a request that blacklists one user. On success it records the uid in
 * the local blacklist table if it is not already there. It then hands the manager a minimal friend
 * entry for that uid and tells listeners of a TO_BLACKLIST addition. An error or a failed response
 * is reported to listeners as code -2 instead.
 */
package com.jm.android.jmchat.friendship;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmchat.providers.JmFriendshipProvider;
import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.jm.android.selrelor.social.bean.SocialFriend;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class BlacklistAddCallback extends ApiCallback {

    /**
     * Supplies the Context for the ContentResolver, the local friend store and the listener
     * notifications used on success.
     */
    final FriendshipManager2 manager;
    /**
     * The blacklisted user; it forms the row path "<toBlacklistUri>/<uid>" and the _uid column of
     * an inserted row.
     */
    final String uid;
    
    BlacklistAddCallback(FriendshipManager2 manager2, String uid2) {
        this.manager = manager2;
        this.uid = uid2;
    }
    
    @Override
    public void onError(RequestError error) {
        super.onError(error);
        manager.notifyListenersError(-2);
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
        manager.notifyListenersError(-2);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        ContentValues values = new ContentValues();
        values.put("_uid", uid);
        ContentResolver cr = manager.context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr
                    .query(
                            Uri
                                    .parse(JmFriendshipProvider.toBlacklistUri
                                            + "/"
                                            + uid),
                            null, null, null, null);
            // Inserts only when the per-uid query returns an empty cursor, so a repeated success
            // does not add a duplicate row; a null cursor skips the insert.
            if (null != cursor && cursor.getCount() == 0) {
                cr.insert(JmFriendshipProvider.toBlacklistUri, values);
            }
        } catch (Exception e) {
            // Query or insert failures are only logged; the friend entry and the listener
            // notification below still run.
            JavLogger.error("JmIM.Friendship", "addToBlacklistMember", e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        
        // The friend handed to the manager carries only the uid, with every other user field left
        // at its default.
        SocialFriend friend = new SocialFriend();
        friend.user_info = new SocialDetailTempUserInfo();
        friend.user_info.uid = uid;
        manager.addFriendLocally(friend);
        manager.notifyListenersAdded(uid, FriendshipManager2.RelationType.TO_BLACKLIST);
    }
    
}
