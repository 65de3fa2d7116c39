/*
 * Merges a list of friends into the local follows table without deleting anything. For each friend
 * with a non-empty uid it looks up "<followsUri>/<uid>". It queues an update of the stored JSON
 * when a row exists, or an insert when none does, then applies all operations in one batch. When
 * any operation was queued, listeners get the manager's current follow list with type FOLLOWS. Any
 * exception on the way is logged and reported as -3, and a null or empty list does nothing.
 */
package com.jm.android.jmchat.friendship;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmchat.providers.JmFriendshipProvider;
import com.jm.android.selrelor.social.bean.SocialFriend;

import java.util.ArrayList;
import java.util.List;

class FriendsSyncTask implements Runnable {

    final FriendshipManager2 manager;
    final List friends;

    FriendsSyncTask(FriendshipManager2 manager2, List friends) {
        this.manager = manager2;
        this.friends = friends;
    }

    @Override
    public void run() {
        if (null != friends && friends.size() > 0) {
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            try {
                SocialFriend friend;
                ContentResolver cr = manager.context.getContentResolver();
                ContentValues values;
                Cursor cursor;
                for (Object obj : friends) {
                    friend = (SocialFriend) obj;
                    // Without user_info or a uid the friend cannot be keyed to a row, so it is
                    // skipped and queues no operation.
                    if (null == friend.user_info || TextUtils.isEmpty(friend.user_info.uid)) {
                        continue;
                    }

                    values = new ContentValues();
                    values.put("_content", JSON.toJSONString(friend));
                    cursor = cr.query(Uri.parse(JmFriendshipProvider.followsUri
                            + "/" + friend.user_info.uid), null, null, null, null);
                    // A null cursor is handled like an empty one and leads to an insert below.
                    if (null != cursor) {
                        // update
                        if (cursor.getCount() > 0) {
                            operations.add(ContentProviderOperation
                                    .newUpdate(Uri.parse(JmFriendshipProvider.followsUri + "/"
                                            + friend.user_info.uid)).withValues(values).build());
                            // One cursor is opened per friend, so it is closed on both the update
                            // and the insert branch before the loop moves on.
                            cursor.close();
                            continue;
                        } else {
                            cursor.close();
                        }
                    }
                    // insert
                    values.put("_uid", friend.user_info.uid);
                    // Only inserts set _uid; updates address the row by its path and change just
                    // _content.
                    operations.add(ContentProviderOperation
                            .newInsert(JmFriendshipProvider.followsUri).withValues(values).build());
                }
                
                if (operations.size() > 0) {
                    FriendshipManager2.applyBatchOperations(manager.context.getContentResolver(), operations);
                    // The list sent to listeners is read back through getFollowList after the
                    // batch, not the input list.
                    manager.notifyListenersUpdated(manager.getFollowList(), FriendshipManager2.RelationType.FOLLOWS);
                }
            } catch (final Exception e) {
                JavLogger.error("JmIM.Friendship", "", e);
                manager.notifyListenersError(-3);
            }
        }
    }

}
