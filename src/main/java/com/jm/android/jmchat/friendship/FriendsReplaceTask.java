/*
 * Replaces the rows under one content URI with a given friend list in a single batch. It first
 * reads the uids already stored. For each friend it queues an update of the stored JSON when the
 * uid exists, or an insert with _time 0 when it does not. It then queues a delete for every stored
 * uid that is missing from the list. Listeners get the list and relation type after the batch
 * applies, a batch failure is logged and reported with the task's error code, and a null list does
 * nothing.
 */
package com.jm.android.jmchat.friendship;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.social.bean.SocialFriend;

import java.util.ArrayList;
import java.util.List;

class FriendsReplaceTask implements Runnable {

    final FriendshipManager2 manager;
    final List friends;
    final FriendshipManager2.RelationType action;
    /**
     * Both the table queried for existing uids and the base of the per-uid paths "<uri>/<uid>"
     * used for updates and deletes.
     */
    final Uri uri;
    /**
     * Passed to notifyListenersError when applying the batch throws.
     */
    final int errorCode;
    
    FriendsReplaceTask(FriendshipManager2 manager2, List friends2, Uri uri2, FriendshipManager2.RelationType action2,
            int errorCode) {
        this.manager = manager2;
        this.friends = friends2;
        this.uri = uri2;
        this.action = action2;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (null != friends) {
            List<String> localUids = new ArrayList<String>();
            List<String> remoteUids = new ArrayList<String>();
            Cursor cursor = null;
            try {
                // If this query fails or returns null, localUids stays empty, so every friend is
                // queued as an insert and no delete is queued.
                cursor = manager.context.getContentResolver().query(uri, null, null, null, null);
                if (null != cursor) {
                    while (cursor.moveToNext()) {
                        localUids.add(cursor.getString(cursor.getColumnIndex("_uid")));
                    }
                }
            } catch (Exception e) {
                JavLogger.error("JmIM.Friendship", "replace", e);
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
            
            SocialFriend friend;
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            ContentValues values;
            for (Object it : friends) {
                friend = (SocialFriend) it;
                values = new ContentValues();
                values.put("_content",
                        JSON.toJSONString(friend));
                // 查找更新
                if (localUids.contains(friend.user_info.uid)) {
                    // Records only uids that already existed locally; that is all the delete pass
                    // needs, since a new uid is never in localUids.
                    remoteUids.add(friend.user_info.uid);
                    operations.add(ContentProviderOperation
                            .newUpdate(
                                    Uri.parse(uri
                                            + "/" + friend.user_info.uid))
                            .withValues(values).build());
                    continue;
                }

                // 不存在则插入
                values.put("_uid", friend.user_info.uid);
                values.put("_time", 0);
                operations.add(ContentProviderOperation
                        .newInsert(uri).withValues(values)
                        .build());
            }
            
            // 删除本地已经删除的
            for (String it : localUids) {
                // For example, stored uids {a, b, c} and a list {b, d} give an update for b, an
                // insert for d and deletes for a and c.
                if (!remoteUids.contains(it)) {
                    operations.add(ContentProviderOperation
                            .newDelete(Uri.parse(uri + "/" + it)).build());
                }
            }
            
            // 执行数据库操作
            try {
                FriendshipManager2.applyBatchOperations(manager.context.getContentResolver(), operations);
                // Listeners receive the caller's list as given, not a re-read of the table.
                manager.notifyListenersUpdated(friends, action);
            } catch (final RemoteException | OperationApplicationException e1) {
                JavLogger.error("JmIM.Friendship", "replace", e1);
                manager.notifyListenersError(errorCode);
            }
        }
    }

}
