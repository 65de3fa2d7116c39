/*
 * Keeps the signed-in user's social relations (friends, follows and two blacklist tables) in a
 * content provider and keeps that local copy in step with remote friendship requests. Queries and
 * single-row edits run on the caller's thread through the ContentResolver. Bulk replacements, list
 * syncs and follow-state merges are posted as tasks to a private worker looper. Every change is
 * reported by posting a task to the main looper, and those tasks reach the weakly held listeners
 * registered here. Remote calls go through FriendRequests, and each one wraps the caller's
 * callback in a helper that is given this manager, so it can update the local tables afterward.
 */
package com.jm.android.jmchat.friendship;

import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.AnchorInfoRsp;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.entity.MemberInfo;
import com.jm.android.jmchat.holder.ChatConfigHolder;
import com.jm.android.jmchat.providers.JmFriendshipProvider;
import com.jm.android.jmim.JmTIM;
import com.jm.android.selrelor.social.bean.MsgFanRsp;
import com.jm.android.selrelor.social.bean.SearchUserRsp;
import com.jm.android.selrelor.social.bean.SocialClothesRsp;
import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.jm.android.selrelor.social.bean.SocialFriend;
import com.jm.android.selrelor.social.bean.SocialLabelListRsp;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.jumeisdk.DelayedTaskRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FriendshipManager2 {
    /**
     * Single shared manager, created lazily by getInstance; only the application context is kept,
     * so the static reference never pins an activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static FriendshipManager2 instance = null;
    Context context;
    /**
     * Listeners keyed by their hashCode and held weakly, so a listener that is never removed can
     * still be garbage collected; two listeners with equal hash codes occupy the same slot and the
     * later one wins.
     */
    @SuppressLint("UseSparseArrays")
    HashMap<Integer, WeakReference<MemberListener>> listeners = new HashMap<>();
    /**
     * Runs bulk replace, sync and merge tasks on the FriendshipManager HandlerThread started in
     * the constructor, keeping provider batches off the main thread.
     */
    private DelayedTaskRunner workerHandler;
    /**
     * Posts listener notifications onto the main looper, whichever thread made the change.
     */
    private DelayedTaskRunner mainHandler;

    /**
     * Starts a dedicated HandlerThread before building the worker runner, because getLooper needs
     * a started thread to return its looper.
     */
    private FriendshipManager2(Context context) {
        this.context = context.getApplicationContext();
        HandlerThread task = new HandlerThread("FriendshipManager");
        task.start();
        workerHandler = new DelayedTaskRunner(task.getLooper());
        mainHandler = new DelayedTaskRunner(Looper.getMainLooper());
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static FriendshipManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new FriendshipManager2(context);
        }
        return instance;
    }

    /**
     * Registers a listener unless the slot for its hash code already points to this same object; a
     * cleared reference or a different object under that key is replaced.
     */
    public synchronized void addListener(MemberListener listener) {
        if (listener != null) {
            WeakReference<MemberListener> ref = listeners.get(listener.hashCode());
            if (ref != null) {
                if (ref.get() != listener) {
                    listeners.put(listener.hashCode(), new WeakReference<>(listener));
                }
            } else {
                listeners.put(listener.hashCode(), new WeakReference<>(listener));
            }
        }
    }

    /**
     * Removes whatever entry sits under this listener's hash code and clears its weak reference; a
     * null listener is ignored.
     */
    public synchronized void removeListener(MemberListener listener) {
        if (listener != null) {
            WeakReference<MemberListener> ref = listeners.remove(listener.hashCode());
            if (ref != null) {
                if (ref.get() != null) {
                    ref.clear();
                }
            }
        }
    }

    /**
     * Each notify method only queues a task on the main looper, so listeners hear of a change
     * after the current call returns, never inside it.
     */
    void notifyListenersAdded(Object object, RelationType rt) {
        mainHandler.post(new MemberAddedTask(this, object, rt));
    }

    final void notifyListenersDeleted(Object object, RelationType rt) {
        mainHandler.post(new MemberDeletedTask(this, object, rt));
    }

    final void notifyListenersUpdated(Object object, RelationType rt) {
        mainHandler.post(new MemberListUpdatedTask(this, object, rt));
    }

    void notifyListenersError(int httpCode) {
        mainHandler.post(new MemberUpdateErrorTask(this, httpCode));
    }

    /**
     * Each of these three wrappers forwards a list to applyFriendshipBatch with its own provider
     * URI, relation type and fixed total value.
     */
    void addToBlacklist(List<SocialFriend> members) {
        this.applyFriendshipBatch(members, JmFriendshipProvider.toBlacklistUri, RelationType.TO_BLACKLIST, -2);
    }

    void removeFromBlacklist(List<SocialFriend> members) {
        this.applyFriendshipBatch(members, JmFriendshipProvider.fromBlacklistUri, RelationType.FROM_BLACKLIST, -2);
    }

    void syncFriends(List<SocialFriend> friends) {
        this.applyFriendshipBatch(friends, JmFriendshipProvider.friendsUri, RelationType.FRIENDS, -1);
    }

    /**
     * Hands the whole list to a FriendsReplaceTask on the worker thread; the caller returns at
     * once, and the provider work happens later in post order.
     */
    void applyFriendshipBatch(List<SocialFriend> members, Uri uri, RelationType rt, int total) {
        this.workerHandler.post(new FriendsReplaceTask(this, members, uri, rt, total));
    }

    // Applies the operations in batches of at most 300; stops at the first failing batch.
    public static void applyBatchOperations(ContentResolver resolver, List<ContentProviderOperation> operations) throws RemoteException, OperationApplicationException {
        // Splits the list into consecutive windows of up to 300 operations. With 650 operations
        // the windows are 0-300, 300-600 and 600-650, after which start equals size and the loop
        // ends. An empty list makes no applyBatch call.
        int size = operations.size();
        int start = 0;
        int end = 300;
        if (300 > size) {
            end = size;
        }

        while (start < size) {
            // Copies each window into a new ArrayList, since applyBatch takes an ArrayList and
            // subList only returns a view; every window goes to the com.android.friendship
            // authority.
            resolver.applyBatch("com.android.friendship", new ArrayList<>(operations.subList(start, end)));
            // Once another full window would pass the end, the next window is clamped to size;
            // after the last window start equals end equals size, which ends the loop.
            if (end + 300 > size) {
                start = end;
                end = size;
            } else {
                start = end;
                end = end + 300;
            }
        }

    }

    /**
     * Chooses the start id for the remote friend fetch from the local table: an empty string when
     * friend rows exist, the string "300" when the table is empty.
     */
    public void refreshFriendList() {
        String starts_id = "";
        List<String> uids = this.getFriendUids();
        if (uids.size() == 0) {
            starts_id = String.valueOf(300);
        }

        this.fetchFriendsPage(starts_id);
    }

    /**
     * The callback keeps the start id it was issued with, so its response handling can tell which
     * request it answers.
     */
    final void fetchFriendsPage(String startId) {
        FriendRequests.fetchFriends(this.context, new FriendsUpdateCallback(this, startId), startId);
    }

    private List<String> getFriendUids() {
        return this.queryColumn(JmFriendshipProvider.friendsUri, "_uid");
    }

    /**
     * Walks numbered pages from 1, appending each page's uids, and stops at the first page with a
     * row count other than 150. Pages of 150, 150 and 40 give three queries and 340 uids; when the
     * total is an exact multiple of 150 a final query returns no rows.
     */
    public List<String> getAllFriendUids() {
        List<String> result = new ArrayList<>();
        int page = 1;

        List<String> uids;
        do {
            uids = this.getFriendUidPage(page++);
            result.addAll(uids);
        } while (uids.size() == 150);

        return result;
    }

    /**
     * The argument is a page number appended as the last path segment of the paged URI; only the
     * _uid column is read.
     */
    private List<String> getFriendUidPage(int limit) {
        Uri pageUri = Uri.parse(JmFriendshipProvider.sentAndFriendsPageUri + "/" + limit);
        return this.queryColumn(pageUri, "_uid");
    }

    /**
     * Same paging loop as getAllFriendUids, run over the paged received-strangers URI.
     */
    public List<String> getAllFollowUids() {
        List<String> result = new ArrayList<>();
        int page = 1;

        List<String> uids;
        do {
            uids = this.getFollowUidPage(page++);
            result.addAll(uids);
        } while (uids.size() == 150);

        return result;
    }

    private List<String> getFollowUidPage(int limit) {
        Uri pageUri = Uri.parse(JmFriendshipProvider.receivedStrangersPageUri + "/" + limit);
        return this.queryColumn(pageUri, "_uid");
    }

    /**
     * Decodes each stored _content JSON string into a SocialFriend and drops rows that parse to
     * null; a failed query yields whatever queryColumn collected before it failed.
     */
    public List<SocialFriend> getFriendList() {
        List<SocialFriend> list = new ArrayList<>();
        List<String> result = this.queryColumn(JmFriendshipProvider.friendsUri, "_content");

        for (String content : result) {
            SocialFriend f = JSON.parseObject(content, SocialFriend.class);
            if (f != null) {
                list.add(f);
            }
        }

        return list;
    }

    /**
     * Upserts one friend keyed by uid: it inserts when the lookup cursor exists and is empty, and
     * updates otherwise, including when the cursor is null. _time is written as 0 and the whole
     * object is stored as JSON. A friend without user_info is ignored.
     */
    void addFriendLocally(SocialFriend friend) {
        if (friend != null && friend.user_info != null) {
            ContentResolver resolver = this.context.getContentResolver();
            Uri uri = Uri.parse(JmFriendshipProvider.friendsUri + "/" + friend.user_info.uid);
            ContentValues cv = new ContentValues();
            cv.put("_uid", friend.user_info.uid);
            cv.put("_time", 0);
            cv.put("_content", JSON.toJSONString(friend));
            Cursor cursor = null;

            try {
                cursor = resolver.query(uri, null, null, null, null);
                if (cursor != null && cursor.getCount() == 0) {
                    resolver.insert(JmFriendshipProvider.friendsUri, cv);
                } else {
                    resolver.update(uri, cv, null, null);
                }

                // Posted whether the row was inserted or updated; an exception skips the
                // notification and is only logged.
                this.notifyListenersAdded(friend, RelationType.FRIENDS);
            } catch (Exception e) {
                JavLogger.error("JmIM.Friendship", "addFriend", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }
        }

    }

    /**
     * Deletes the friend row by uid and notifies only when at least one row went away, so deleting
     * an absent friend stays silent.
     */
    private void deleteFriendLocally(SocialFriend friend) {
        if (friend != null && friend.user_info != null) {
            try {
                Uri uri = Uri.parse(JmFriendshipProvider.friendsUri + "/" + friend.user_info.uid);
                ContentResolver resolver = this.context.getContentResolver();
                int ret = resolver.delete(uri, null, null);
                if (ret > 0) {
                    this.notifyListenersDeleted(friend, RelationType.FRIENDS);
                }
            } catch (Exception e) {
                JavLogger.error("JmIM.Friendship", "deleteFriend", e);
            }
        }

    }

    /**
     * The four URI-backed uid getters each return an empty list rather than null when the query
     * fails, because queryColumn swallows the error.
     */
    public List<String> getBlacklistUids() {
        return this.queryColumn(JmFriendshipProvider.toBlacklistUri, "_uid");
    }

    /**
     * Sends the remote request only; the local table is left to the callback, which is given the
     * uid.
     */
    public void pushAddToBlacklist(String friendUid) {
        FriendRequests.addToBlacklist(this.context, friendUid, new BlacklistAddCallback(this, friendUid));
    }

    public void pushRemoveFromBlacklist(String targetUid) {
        FriendRequests.removeFromBlacklist(this.context, targetUid, new DeleteToBlacklistCallback(this, targetUid));
    }

    public List<String> getFromBlacklistUids() {
        return this.queryColumn(JmFriendshipProvider.fromBlacklistUri, "_uid");
    }

    /**
     * Inserts the uid only when the lookup cursor exists and finds no row, so repeated calls never
     * add duplicates.
     */
    public void addFromBlacklistMember(String uid) {
        ContentResolver resolver = this.context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("_uid", uid);
        Cursor cursor = null;

        try {
            cursor = resolver.query(Uri.parse(JmFriendshipProvider.fromBlacklistUri + "/" + uid), null, null, null, null);
            if (cursor != null && cursor.getCount() == 0) {
                resolver.insert(JmFriendshipProvider.fromBlacklistUri, values);
            }
        } catch (Exception e) {
            JavLogger.error("JmIM.Friendship", "addFromBlacklistMember", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        // Runs after the try block, so the added event is posted even when the row already existed
        // or the query threw.
        this.notifyListenersAdded(uid, RelationType.FROM_BLACKLIST);
    }

    /**
     * Posts the deleted event whenever delete does not throw, whatever the number of rows removed,
     * unlike deleteFriendLocally.
     */
    public void removeFromBlacklistMember(String uid) {
        try {
            ContentResolver resolver = this.context.getContentResolver();
            resolver.delete(Uri.parse(JmFriendshipProvider.fromBlacklistUri + "/" + uid), null, null);
            this.notifyListenersDeleted(uid, RelationType.FROM_BLACKLIST);
        } catch (Exception e) {
            JavLogger.error("JmIM.Friendship", "removeFromBlacklistMember", e);
        }

    }

    /**
     * Reads one string column from every row of the URI. Any exception is logged as a warning, and
     * rows read before the failure are still returned; the cursor is closed in all cases.
     */
    private List<String> queryColumn(Uri uri, String columnName) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = this.context.getContentResolver().query(uri, new String[]{columnName}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(cursor.getColumnIndex(columnName)));
                }
            }
        } catch (Exception e) {
            JavLogger.warn("JmIM.Friendship", "getColumn()...query fail Exception:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return list;
    }

    /**
     * Starts a follow sync with a limit of 300 and an empty start id.
     */
    public void requestFriendSync() {
        this.requestFriends(300, "");
    }

    /**
     * The callback is told whether startId is empty, along with the limit, so it can treat a
     * request without a start id apart from one that continues from an id.
     */
    void requestFriends(int limit, String startId) {
        FriendRequests.fetchFollows(this.context, new FollowsCallback(this, limit, TextUtils.isEmpty(startId)), limit, startId);
    }

    /**
     * Upserts a follow row keyed by uid: an existing row gets only its _content replaced, while a
     * new row also receives _uid. No write and no notification happen when the lookup cursor is
     * null.
     */
    private void addFollow(SocialFriend followUser) {
        if (followUser != null && followUser.user_info != null) {
            Cursor cursor = null;

            try {
                ContentResolver resolver = this.context.getContentResolver();
                ContentValues cv = new ContentValues();
                cv.put("_content", JSON.toJSONString(followUser));
                cursor = resolver.query(Uri.parse(JmFriendshipProvider.followsUri + "/" + followUser.user_info.uid), null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        resolver.update(Uri.parse(JmFriendshipProvider.followsUri + "/" + followUser.user_info.uid), cv, null, null);
                    } else {
                        cv.put("_uid", followUser.user_info.uid);
                        resolver.insert(JmFriendshipProvider.followsUri, cv);
                    }

                    cursor.close();
                    this.notifyListenersAdded(followUser, RelationType.FOLLOWS);
                }
            } catch (Exception e) {
                JavLogger.error("JmIM.Friendship", "addFollow", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                JavLogger.debug("JmIM.Friendship", "addFollow");
            }
        }

    }

    /**
     * Posts a FriendsSyncTask on the worker thread, so the list is handled after any worker tasks
     * already queued.
     */
    void postFriendListUpdate(List<SocialFriend> friends) {
        this.workerHandler.post(new FriendsSyncTask(this, friends));
    }

    /**
     * True when the uid has a follows row; otherwise the friends table is checked, so a friend
     * counts as followed. The second query runs only when the first finds nothing, and an
     * exception yields false.
     */
    public boolean hasFollowed(String uid) {
        Cursor cursorFollow = null;
        Cursor cursorFriend = null;

        boolean result = false;
        try {
            cursorFollow = this.context.getContentResolver().query(Uri.parse(JmFriendshipProvider.followsUri + "/" + uid), new String[]{"_uid"}, null, null, null);
            if (cursorFollow != null && cursorFollow.getCount() > 0) {
                result = true;
            } else {
                cursorFriend = this.context.getContentResolver().query(Uri.parse(JmFriendshipProvider.friendsUri + "/" + uid), new String[]{"_uid"}, null, null, null);
                if (cursorFriend != null && cursorFriend.getCount() > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            JavLogger.error("JmIM.Friendship", "hasFollowed", e);
        } finally {
            if (cursorFollow != null) {
                cursorFollow.close();
            }

            if (cursorFriend != null) {
                cursorFriend.close();
            }

        }

        return result;
    }

    /**
     * Reads every follows row and decodes its JSON content, skipping rows that parse to null; on
     * error the rows decoded so far are returned.
     */
    final List<SocialFriend> getFollowList() {
        List<SocialFriend> list = new ArrayList<>();
        Cursor cursor = null;

        try {
            ContentResolver resolver = this.context.getContentResolver();
            cursor = resolver.query(JmFriendshipProvider.followsUri, new String[]{"_content"}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String content = cursor.getString(cursor.getColumnIndex("_content"));
                    SocialFriend f = JSON.parseObject(content, SocialFriend.class);
                    if (f != null) {
                        list.add(f);
                    }
                }
            }
        } catch (Exception e) {
            JavLogger.error("JmIM.Friendship", "getFollowList", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return list;
    }

    /**
     * Mirrors deleteFriendLocally for the follows table: the notification is posted only when a
     * row was removed.
     */
    private void deleteFollow(SocialFriend followUser) {
        if (followUser != null && followUser.user_info != null) {
            try {
                Uri uri = Uri.parse(JmFriendshipProvider.followsUri + "/" + followUser.user_info.uid);
                ContentResolver resolver = this.context.getContentResolver();
                int ret = resolver.delete(uri, null, null);
                if (ret > 0) {
                    this.notifyListenersDeleted(followUser, RelationType.FOLLOWS);
                }
            } catch (Exception e) {
                JavLogger.error("JmIM.Friendship", "deleteFollow", e);
            }
        }

    }

    /**
     * Copies the follow row's _content into the friends table, updating an existing friend row or
     * inserting one with _uid. The follow row is kept. Nothing happens for an empty uid, a missing
     * follow row or empty content.
     */
    public void changeFollowToFriend(String uid) {
        Cursor cursor = null;
        Cursor cursorInsert = null;

        try {
            if (!TextUtils.isEmpty(uid)) {
                ContentResolver resolver = this.context.getContentResolver();
                cursor = resolver.query(Uri.parse(JmFriendshipProvider.followsUri + "/" + uid), null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String content = cursor.getString(cursor.getColumnIndex("_content"));
                    if (!TextUtils.isEmpty(content)) {
                        ContentValues cv = new ContentValues();
                        cv.put("_content", content);
                        cursorInsert = resolver.query(Uri.parse(JmFriendshipProvider.friendsUri + "/" + uid), null, null, null, null);
                        if (cursorInsert != null) {
                            if (cursorInsert.getCount() > 0) {
                                resolver.update(Uri.parse(JmFriendshipProvider.friendsUri + "/" + uid), cv, null, null);
                            } else {
                                cv.put("_uid", uid);
                                resolver.insert(JmFriendshipProvider.friendsUri, cv);
                            }

                            // The added event carries the object decoded from the copied JSON, not
                            // the raw string.
                            this.notifyListenersAdded(JSON.parseObject(content, SocialFriend.class), RelationType.FRIENDS);
                        }
                    }
                }
            }
        } catch (Exception e) {
            JavLogger.error("JmIM.Friendship", "changeFollowToFriend", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (cursorInsert != null) {
                cursorInsert.close();
            }

        }

    }

    /**
     * Moves a friend row into follows by copying its _content and _time, then deletes the friend
     * row.
     */
    public void changeFriendToFollow(String uid) {
        Cursor cursor = null;
        Cursor cursorFollow = null;

        try {
            if (!TextUtils.isEmpty(uid)) {
                ContentResolver resolver = this.context.getContentResolver();
                cursor = resolver.query(Uri.parse(JmFriendshipProvider.friendsUri + "/" + uid), null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String content = cursor.getString(cursor.getColumnIndex("_content"));
                    if (!TextUtils.isEmpty(content)) {
                        String time = cursor.getString(cursor.getColumnIndex("_time"));
                        ContentValues cv = new ContentValues();
                        cv.put("_content", content);
                        cv.put("_time", time);
                        cursorFollow = resolver.query(Uri.parse(JmFriendshipProvider.followsUri + "/" + uid), null, null, null, null);
                        if (cursorFollow != null) {
                            if (cursorFollow.getCount() > 0) {
                                resolver.update(Uri.parse(JmFriendshipProvider.followsUri + "/" + uid), cv, null, null);
                            } else {
                                cv.put("_uid", uid);
                                resolver.insert(JmFriendshipProvider.followsUri, cv);
                            }
                        }
                    }

                    // This delete sits outside the content check, so an existing friend row is
                    // removed even when its content is empty and nothing was copied to follows.
                    int ret = resolver.delete(Uri.parse(JmFriendshipProvider.friendsUri + "/" + uid), null, null);
                    if (ret > 0) {
                        this.notifyListenersDeleted(JSON.parseObject(content, SocialFriend.class), RelationType.FRIENDS);
                    }
                }
            }
        } catch (Exception e) {
            JavLogger.error("JmIM.Friendship", "changeFriendToFollow", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (cursorFollow != null) {
                cursorFollow.close();
            }

        }

    }

    // A non-friend may be messaged if already messaged today or the stranger count is below the limit.
    public boolean canSendNotFriendMsg(String uid) {
        // A friend always gets true. Otherwise the result is true when today's sent table has a
        // row for this uid written by the current user; failing that, it is true only while the
        // stranger count is below the configured limit. A thrown exception leaves the default of
        // true.
        Cursor cursor = null;
        Cursor cursorSendCount = null;

        boolean result = true;
        try {
            if (!this.isFriend(uid)) {
                // Fields 11 to 14 are Calendar.HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so
                // this builds today's local window: minTs is midnight plus 1 millisecond, and
                // maxTs is 23:59:59.999 on the same day.
                Calendar maxCal = Calendar.getInstance();
                maxCal.set(11, 0);
                maxCal.set(12, 0);
                maxCal.set(13, 0);
                maxCal.set(14, 1);
                long minTs = maxCal.getTimeInMillis();
                maxCal.set(11, 23);
                maxCal.set(12, 59);
                maxCal.set(13, 59);
                maxCal.set(14, 999);
                long maxTs = maxCal.getTimeInMillis();
                JavLogger.debug("JmIM.Friendship", String.format(Locale.getDefault(), "minTime:%d, minDatetime:%s, maxTime:%d, maxDatetime:%s", new Object[]{minTs, (new Date(minTs)).toString(), maxTs, (new Date(maxTs)).toString()}));
                ContentResolver resolver = this.context.getContentResolver();
                // Limits the sent rows to today's window and to rows whose _self matches JmTIM's
                // current user id, so another account's history on the device does not count.
                cursor = resolver.query(Uri.parse(JmFriendshipProvider.sentUri + "/" + uid), null, "_time>=" + minTs + " and _time<=" + maxTs + " and _self='" + JmTIM.getUserId() + "'", null, null);
                if (cursor != null && cursor.getCount() != 0) {
                    result = true;
                } else {
                    // Reached only when this uid has not been messaged today; the count table
                    // decides.
                    cursorSendCount = resolver.query(JmFriendshipProvider.sendStrangersCountUri, null, null, null, null);
                    if (cursorSendCount != null) {
                        if (cursorSendCount.getCount() > 0) {
                            cursorSendCount.moveToFirst();
                            int sendCount = cursorSendCount.getInt(cursorSendCount.getColumnIndex("uid_count"));
                            // With a limit of 10, a uid_count of 10 returns false and 9 returns
                            // true; an empty count cursor keeps the default true.
                            if (sendCount >= ChatConfigHolder.chatManager.strangerSendLimit) {
                                result = false;
                            } else {
                                result = true;
                            }
                        }
                    } else {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            JavLogger.error("JmIM.Friendship", "canSentNotFriendMsg", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            if (cursorSendCount != null) {
                cursorSendCount.close();
            }

        }

        return result;
    }

    /**
     * An empty uid returns false without a query; otherwise the result is whether the friends URI
     * for the uid has any row.
     */
    public boolean isFriend(String uid) {
        boolean result = false;
        if (!TextUtils.isEmpty(uid)) {
            result = this.existsInProvider(Uri.parse(JmFriendshipProvider.friendsUri + "/" + uid));
            JavLogger.debug("JmIM.Friendship", "isFriend result=" + result);
        }

        return result;
    }

    /**
     * True when the received URI for the uid has a row; an empty uid returns false.
     */
    public boolean isBlocked(String uid) {
        return !TextUtils.isEmpty(uid) ? this.existsInProvider(Uri.parse(JmFriendshipProvider.receivedUri + "/" + uid)) : false;
    }

    /**
     * Sends an update with no values; the uid travels only as the last path segment of the URI.
     */
    public void updateSelfId(String uid) {
        try {
            ContentResolver resolver = this.context.getContentResolver();
            resolver.update(Uri.parse(JmFriendshipProvider.updateSelfIdUri + "/" + uid), new ContentValues(), null, null);
        } catch (Exception e) {
            JavLogger.error("JmIM.Friendship", "updateSelfId", e);
        }

    }

    /**
     * Same pattern as updateSelfId: the environment number is carried in the URI path, and
     * failures are only logged.
     */
    public void updateEnvironment(int environment) {
        try {
            ContentResolver resolver = this.context.getContentResolver();
            resolver.update(Uri.parse(JmFriendshipProvider.updateEnvironmentUri + "/" + environment), new ContentValues(), null, null);
        } catch (Exception e) {
            JavLogger.error("JmIM.Friendship", "updateEnvrionment", e);
        }

    }

    /**
     * True only when the query returns a non-null cursor with at least one row; errors are logged
     * and give false.
     */
    private boolean existsInProvider(Uri uri) {
        Cursor cursor = null;
        boolean result = false;
        try {
            ContentResolver resolver = this.context.getContentResolver();
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            }
        } catch (Exception e) {
            JavLogger.error("JmIM.Friendship", "query", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return result;
    }

    /**
     * Each remote follow call wraps the caller's callback together with this manager and the user
     * object, which the wrapper can later convert with toSocialFriend.
     */
    public void followUser(String uid, String userId, Object user, FriendshipManager2.Callback2<FollowResponse> callback) {
        FriendRequests.followUser(this.context, uid, userId, new FollowResponseCallback(this, user, callback));
    }

    /**
     * The batch variant also passes the search result entities, so follow states can be merged
     * back through updateFollowStates.
     */
    public void followUsers(List<String> uids, String fromUid, List<SearchUserRsp.UsersEntity> users, FriendshipManager2.Callback2<HashMap<String, FollowResponse>> callback) {
        FriendRequests.followUsers(this.context, uids, fromUid, new FollowListCallback(this, callback, users));
    }

    public void unfollowUser(String uid, String userId, Object user, FriendshipManager2.Callback2<Void> callback) {
        FriendRequests.unfollowUser(this.context, uid, userId, new FollowDefaultCallback(this, user, callback));
    }

    public void addFollowRemote(String userId, Object user, FriendshipManager2.Callback2<FollowResponse> callback) {
        FriendRequests.sendFollow(this.context, userId, new FollowRspCallback(this, callback, user));
    }

    public void removeFollowRemote(String targetUid, Object user, FriendshipManager2.Callback2<Void> callback) {
        FriendRequests.sendUnfollow(this.context, targetUid, new FollowAttentionCallback(this, callback, user));
    }

    /**
     * Relation "0" removes the user from both friends and follows, "1" keeps only a follow, and
     * "2" stores both a friend and a follow row. Any other string changes nothing, and a null
     * relation throws NullPointerException from the string switch.
     */
    void applyRelationChange(SocialFriend u, String relation) {
        switch (relation) {
            case "0":
                this.deleteFriendLocally(u);
                this.deleteFollow(u);
                break;
            case "1":
                this.deleteFriendLocally(u);
                this.addFollow(u);
                break;
            case "2":
                this.addFriendLocally(u);
                this.addFollow(u);
        }

    }

    /**
     * Posts the merge of search users and follow responses to the worker thread.
     */
    void updateFollowStates(List<SearchUserRsp.UsersEntity> users, HashMap<String, FollowResponse> result) {
        this.workerHandler.post(new UserListMerger(this, users, result));
    }

    // Converts a supported user object to a SocialFriend; null for other types or an empty uid.
    SocialFriend toSocialFriend(Object user, String liveGrade) {
        // Builds a fresh SocialFriend and copies uid and profile fields from whichever supported
        // type the user object is; types not listed return null.
        if (user == null) {
            return null;
        } else {
            SocialFriend f = new SocialFriend();
            f.user_info = new SocialDetailTempUserInfo();
            if (user instanceof SocialOwnerBlog) {
                f.user_info.uid = ((SocialOwnerBlog) user).user_id;
                f.user_info.grade = ((SocialOwnerBlog) user).user_info.grade;
                f.user_info.nickname = ((SocialOwnerBlog) user).user_info.nickname;
                f.user_info.avatar = ((SocialOwnerBlog) user).user_info.avatar;
                f.user_info.avatar_small = ((SocialOwnerBlog) user).user_info.avatar_small;
                f.user_info.signature = ((SocialOwnerBlog) user).user_info.signature;
                f.user_info.vip = ((SocialOwnerBlog) user).user_info.vip;
                f.user_info.vip_logo = ((SocialOwnerBlog) user).user_info.vip_logo;
                f.user_info.fans_count = ((SocialOwnerBlog) user).user_info.fans_count;
                f.user_info.praise_count = ((SocialOwnerBlog) user).user_info.praise_count;
            } else if (user instanceof SocialDetailTempUserInfo) {
                // This branch and the ShowItem branch reuse the caller's user_info object instead
                // of copying it, so the liveGrade assignment below also changes that object.
                f.user_info = (SocialDetailTempUserInfo) user;
            } else if (user instanceof SocialLabelListRsp.ShowItem) {
                f.user_info = ((SocialLabelListRsp.ShowItem) user).mSpecialBlog.user_info;
            } else if (user instanceof MsgFanRsp.FansEntity.UserinfoEntity) {
                f.user_info.uid = ((MsgFanRsp.FansEntity.UserinfoEntity) user).uid;
                f.user_info.grade = ((MsgFanRsp.FansEntity.UserinfoEntity) user).grade;
                f.user_info.nickname = ((MsgFanRsp.FansEntity.UserinfoEntity) user).nickname;
                f.user_info.avatar = ((MsgFanRsp.FansEntity.UserinfoEntity) user).avatar;
                f.user_info.signature = ((MsgFanRsp.FansEntity.UserinfoEntity) user).signature;
                f.user_info.vip = ((MsgFanRsp.FansEntity.UserinfoEntity) user).vip;
                f.user_info.vip_logo = ((MsgFanRsp.FansEntity.UserinfoEntity) user).vip_logo;
                f.user_info.fans_count = ((MsgFanRsp.FansEntity.UserinfoEntity) user).fans_count;
                f.user_info.praise_count = ((MsgFanRsp.FansEntity.UserinfoEntity) user).praise_count;
            } else if (user instanceof SocialPostsRsp.UserInfoEntity) {
                f.user_info.uid = ((SocialPostsRsp.UserInfoEntity) user).uid;
                f.user_info.grade = ((SocialPostsRsp.UserInfoEntity) user).grade;
                f.user_info.nickname = ((SocialPostsRsp.UserInfoEntity) user).nickname;
                f.user_info.avatar = ((SocialPostsRsp.UserInfoEntity) user).avatar;
                f.user_info.signature = ((SocialPostsRsp.UserInfoEntity) user).signature;
                f.user_info.vip = ((SocialPostsRsp.UserInfoEntity) user).vip;
                f.user_info.vip_logo = ((SocialPostsRsp.UserInfoEntity) user).vip_logo;
            } else if (user instanceof SocialUserRsp) {
                f.user_info.uid = ((SocialUserRsp) user).uid;
                f.user_info.grade = ((SocialUserRsp) user).grade;
                f.user_info.nickname = ((SocialUserRsp) user).nickname;
                // An empty avatar falls back to avatar_small for SocialUserRsp.
                f.user_info.avatar = TextUtils.isEmpty(((SocialUserRsp) user).avatar) ? ((SocialUserRsp) user).avatar_small : ((SocialUserRsp) user).avatar;
                f.user_info.avatar_small = ((SocialUserRsp) user).avatar_small;
                f.user_info.signature = ((SocialUserRsp) user).signature;
                f.user_info.vip = ((SocialUserRsp) user).vip;
                f.user_info.vip_logo = ((SocialUserRsp) user).vip_logo;
                f.user_info.fans_count = ((SocialUserRsp) user).fans_count;
                f.user_info.praise_count = ((SocialUserRsp) user).praise_count;
            } else if (user instanceof MemberInfo) {
                f.user_info.uid = ((MemberInfo) user).getUserId();
                f.user_info.grade = ((MemberInfo) user).getGrade();
                f.user_info.nickname = ((MemberInfo) user).getNickName();
                f.user_info.avatar = ((MemberInfo) user).getAvatar();
                f.user_info.avatar_small = ((MemberInfo) user).getAvatar();
                f.user_info.signature = ((MemberInfo) user).getSignature();
                f.user_info.vip = ((MemberInfo) user).getSvip();
                f.user_info.vip_logo = ((MemberInfo) user).getVip_logo();
                f.user_info.fans_count = ((MemberInfo) user).getFansCount();
                f.user_info.praise_count = ((MemberInfo) user).getLikeCount();
            } else if (user instanceof AnchorInfoRsp) {
                f.user_info.uid = ((AnchorInfoRsp) user).uid;
                f.user_info.grade = ((AnchorInfoRsp) user).grade;
                f.user_info.nickname = ((AnchorInfoRsp) user).nickname;
                f.user_info.avatar = ((AnchorInfoRsp) user).avatar;
                f.user_info.avatar_small = ((AnchorInfoRsp) user).avatar;
                f.user_info.signature = ((AnchorInfoRsp) user).signature;
                // For an anchor the vip field receives the grade value, and vip_logo is copied
                // only when the nested user_info is present.
                f.user_info.vip = ((AnchorInfoRsp) user).grade;
                if (((AnchorInfoRsp) user).user_info != null) {
                    f.user_info.vip_logo = ((AnchorInfoRsp) user).user_info.vip_logo;
                }

                f.user_info.fans_count = ((AnchorInfoRsp) user).fans_count;
                f.user_info.praise_count = ((AnchorInfoRsp) user).like_count;
            } else if (user instanceof SearchUserRsp.UsersEntity) {
                f.user_info.uid = ((SearchUserRsp.UsersEntity) user).uid;
                // Converts the search entity's grade to a string by concatenation.
                f.user_info.grade = "" + ((SearchUserRsp.UsersEntity) user).grade;
                f.user_info.nickname = ((SearchUserRsp.UsersEntity) user).nickname;
                f.user_info.avatar = ((SearchUserRsp.UsersEntity) user).avatar;
                f.user_info.avatar_small = ((SearchUserRsp.UsersEntity) user).avatar;
                f.user_info.signature = ((SearchUserRsp.UsersEntity) user).signature;
                f.user_info.vip = ((SearchUserRsp.UsersEntity) user).vip;
                f.user_info.vip_logo = ((SearchUserRsp.UsersEntity) user).vip_logo;
                f.user_info.fans_count = ((SearchUserRsp.UsersEntity) user).fans_count;
                f.user_info.praise_count = ((SearchUserRsp.UsersEntity) user).praise_count;
            } else if (user instanceof SocialFriend) {
                // A SocialFriend input is returned as the same object, so its user_info receives
                // the liveGrade below.
                f = (SocialFriend) user;
            } else if (user instanceof SocialPostsRsp.LiveInfoEntity) {
                f.user_info.uid = ((SocialPostsRsp.LiveInfoEntity) user).uid;
                f.user_info.grade = ((SocialPostsRsp.LiveInfoEntity) user).grade;
                f.user_info.nickname = ((SocialPostsRsp.LiveInfoEntity) user).nickname;
                f.user_info.avatar = ((SocialPostsRsp.LiveInfoEntity) user).avatar;
                f.user_info.avatar_small = ((SocialPostsRsp.LiveInfoEntity) user).avatar;
                f.user_info.signature = ((SocialPostsRsp.LiveInfoEntity) user).signature;
                f.user_info.vip = ((SocialPostsRsp.LiveInfoEntity) user).vip;
                f.user_info.vip_logo = ((SocialPostsRsp.LiveInfoEntity) user).vip_logo;
                f.user_info.praise_count = ((SocialPostsRsp.LiveInfoEntity) user).praise_count;
            } else {
                if (!(user instanceof SocialClothesRsp.Shows.UserInfo)) {
                    return null;
                }

                f.user_info.uid = ((SocialClothesRsp.Shows.UserInfo) user).uid;
                f.user_info.grade = ((SocialClothesRsp.Shows.UserInfo) user).grade;
                f.user_info.nickname = ((SocialClothesRsp.Shows.UserInfo) user).nickname;
                f.user_info.avatar = ((SocialClothesRsp.Shows.UserInfo) user).avatar;
                f.user_info.avatar_small = ((SocialClothesRsp.Shows.UserInfo) user).avatar;
                // The clothes user info also copies grade into vip.
                f.user_info.vip = ((SocialClothesRsp.Shows.UserInfo) user).grade;
                f.user_info.vip_logo = ((SocialClothesRsp.Shows.UserInfo) user).vip_logo;
            }

            // Every successful branch ends here: liveGrade is stamped on, and a result whose uid
            // is empty is rejected as null.
            f.user_info.liveGrade = liveGrade;
            return TextUtils.isEmpty(f.user_info.uid) ? null : f;
        }
    }

    /**
     * Tags which local relation table an add, delete, update or error event refers to.
     */
    public enum RelationType {
        FRIENDS,
        FOLLOWS,
        TO_BLACKLIST,
        FROM_BLACKLIST
    }

    /**
     * Generic result callback for the remote follow methods: onSuccess carries the typed result
     * and onFailed the error object.
     */
    public interface Callback2<T> {
        void onSuccess(T result);

        void onFailed(Object error);
    }

    /**
     * Events reach implementations through tasks that the notify methods post via the main-looper
     * runner.
     */
    public interface MemberListener {
        void onMemberAdded(Object member, RelationType type);

        void onMemberDeleted(Object member, RelationType type);

        void onMemberListUpdated(Object members, RelationType type);

        void onMemberUpdateError(int errorCode);
    }
}
