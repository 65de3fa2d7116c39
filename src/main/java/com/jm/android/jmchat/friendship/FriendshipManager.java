/*
 * Keeps a local, content-provider-backed copy of the user's friends, follows and the two
 * blacklists in step with server responses, and tells registered listeners about each change.
 * Server callbacks either replace whole tables in chunked batch operations or make single-row
 * upserts and deletes keyed by uid. Batch work is posted to one background HandlerThread, so
 * posted jobs run one at a time in post order. Single-row helpers run on the calling thread.
 * Listener callbacks are always posted to the main looper and carry the affected SocialFriend, a
 * bare uid string or a full list, depending on the event.
 */
package com.jm.android.jmchat.friendship;

import com.jm.android.jmchat.holder.ChatConfigHolder;
import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.AnchorInfoRsp;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.entity.MemberInfo;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmchat.providers.JmFriendshipProvider;
import com.jm.android.jmchat.session.SessionHolder;
import com.jm.android.jmim.JmTIM;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.social.bean.MsgFanRsp;
import com.jm.android.selrelor.social.bean.SearchUserRsp;
import com.jm.android.selrelor.social.bean.SocialClothesRsp;
import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.jm.android.selrelor.social.bean.SocialFriend;
import com.jm.android.selrelor.social.bean.SocialFriendsRsp;
import com.jm.android.selrelor.social.bean.SocialLabelListRsp;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton that couples the friendship provider tables with network requests from
 * FriendshipRequests. Each table row holds a uid in _uid, the JSON-serialised SocialFriend in
 * _content and, for some tables, a _time value.
 */
public class FriendshipManager {
    /**
     * Created lazily by getInstance, with no locking. Only the application context is stored,
     * which is why the static-leak lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static FriendshipManager instance = null;
    /**
     * Application context. All provider queries, inserts, updates and deletes go through its
     * ContentResolver.
     */
    private Context context;
    /**
     * Bound to a dedicated HandlerThread. Runnables posted here run one after another, so a table
     * replace and a follow upsert posted in that order never overlap.
     */
    private LeakSafeHandler workHandler;
    /**
     * Used only to deliver listener callbacks on the UI thread.
     */
    private LeakSafeHandler mainHandler;
    /**
     * Keyed by listener.hashCode(), so two distinct listeners with equal hash codes occupy one
     * slot and the later one wins. Weak references let a listener be collected without calling
     * removeListener; cleared entries stay in the map and are skipped when notifying.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, WeakReference<MemberListener>> listeners = new HashMap<Integer, WeakReference<MemberListener>>();

    /**
     * Tags which local table a listener event refers to: the friends table, the follows table,
     * users this account has blocked, or users who have blocked this account.
     */
    public enum FriendsUpdateType {
        FRIENDS, FOLLOWS, TO_BLACKLIST, FROM_BLACKLIST;
    }

    /**
     * Returns the shared instance, creating it on the first call. The context passed on later
     * calls is ignored.
     */
    public static FriendshipManager getInstance(Context context) {
        // The check-then-create has no synchronisation, so getInstance must be first reached from
        // one thread to avoid building two instances and two worker threads.
        if (instance == null) {
            instance = new FriendshipManager(context);
        }
        return instance;
    }

    /**
     * Starts the worker thread once for the singleton's lifetime; the thread is never quit.
     */
    private FriendshipManager(Context context) {
        // Takes the application context so an Activity passed in is not retained by the static
        // instance.
        this.context = context.getApplicationContext();
        // The thread must be started before getLooper(), otherwise getLooper() has no looper to
        // return.
        HandlerThread handlerThread = new HandlerThread("FriendshipManager");
        handlerThread.start();
        workHandler = new LeakSafeHandler(handlerThread.getLooper());
        mainHandler = new LeakSafeHandler(Looper.getMainLooper());
    }

    /**
     * Registers a listener by hash code. Adding the same object twice is a no-op; adding a
     * different object with the same hash code replaces the earlier one.
     */
    public synchronized void addListener(MemberListener listener) {
        if (listener != null) {
            // A previous entry whose referent was collected returns null from get(), so it is
            // overwritten by the new reference.
            WeakReference<MemberListener> ref = listeners.get(listener.hashCode());
            if (ref != null) {
                // Identity comparison: only a different object (or a collected referent) triggers
                // a new WeakReference.
                if (ref.get() != listener) {
                    listeners.put(listener.hashCode(), new WeakReference<MemberListener>(listener));
                }
            } else {
                listeners.put(listener.hashCode(), new WeakReference<MemberListener>(listener));
            }
        }
    }

    /**
     * Removes whatever entry shares this listener's hash code, which can be a different object if
     * hash codes collide.
     */
    public synchronized void removeListener(MemberListener listener) {
        if (listener != null) {
            // Clearing the removed reference matters only to a notifier that already captured it.
            // Such a loop then sees null and skips the callback.
            WeakReference<MemberListener> ref = listeners.remove(listener.hashCode());
            if (ref != null && ref.get() != null) {
                ref.clear();
            }
        }
    }

    /**
     * Posts an "added" event to every live listener on the main thread. friend is a SocialFriend
     * from the save paths, or a uid String from the blacklist paths.
     */
    private void notifyMemberAdded(final Object friend, final FriendsUpdateType friendsUpdateType) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Iterates the live map at delivery time, so a listener registered after the post
                // but before this runs still receives the event.
                for (WeakReference<MemberListener> ref : listeners.values()) {
                    MemberListener tmp = ref.get();
                    if (tmp != null) {
                        tmp.onMemberAdded(friend, friendsUpdateType);
                    }
                }
            }
        });
    }

    /**
     * Posts a "deleted" event to the main thread. The payload is a SocialFriend from the
     * friend/follow delete paths, or a uid String from the blacklist removal paths.
     */
    private void notifyMemberDeleted(final Object friend, final FriendsUpdateType friendsUpdateType) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (WeakReference<MemberListener> ref : listeners.values()) {
                    MemberListener tmp = ref.get();
                    if (tmp != null) {
                        tmp.onMemberDeleted(friend, friendsUpdateType);
                    }
                }
            }
        });
    }

    /**
     * Posts a whole-list refresh. The payload is the List<SocialFriend> that was written, or, for
     * follows, the list re-read from the table.
     */
    private void notifyMemberListUpdated(final Object friend, final FriendsUpdateType friendsUpdateType) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (WeakReference<MemberListener> ref : listeners.values()) {
                    MemberListener tmp = ref.get();
                    if (tmp != null) {
                        tmp.onMemberListUpdated(friend, friendsUpdateType);
                    }
                }
            }
        });
    }

    /**
     * Posts an error code to all live listeners. Callers in this class use -1 for friends, -2 for
     * blacklist operations and -3 for follows.
     */
    private void notifyMemberUpdateError(final int errorCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (WeakReference<MemberListener> ref : listeners.values()) {
                    MemberListener tmp = ref.get();
                    if (tmp != null) {
                        tmp.onMemberUpdateError(errorCode);
                    }
                }
            }
        });
    }

    /**
     * Makes the blocked-by-me table mirror the server list; failures are reported with code -2.
     */
    private void syncToBlacklist(List<SocialFriend> toBlacklist) {
        replaceTableContents(toBlacklist, JmFriendshipProvider.toBlacklistUri, FriendsUpdateType.TO_BLACKLIST, -2);
    }

    private void syncFromBlacklist(List<SocialFriend> fromBlacklist) {
        replaceTableContents(fromBlacklist, JmFriendshipProvider.fromBlacklistUri, FriendsUpdateType.FROM_BLACKLIST, -2);
    }

    /**
     * Makes the friends table mirror the server list; failures are reported with code -1.
     */
    private void syncFriends(List<SocialFriend> friends) {
        replaceTableContents(friends, JmFriendshipProvider.friendsUri, FriendsUpdateType.FRIENDS, -1);
    }

    /**
     * Asynchronously rewrites one table so it holds exactly targetFriends: existing uids are
     * updated, new uids inserted, and uids no longer present deleted. Example: table {a,b}, target
     * {b,c} gives update b, insert c, delete a. A null list posts a job that does nothing and
     * sends no notification.
     */
    private void replaceTableContents(
            final List<SocialFriend> targetFriends,
            final Uri friendTableUri,
            final FriendsUpdateType type,
            final int errorNotifyCode) {

        // All reads and the batch run on the worker thread, so the snapshot of existing uids and
        // the write batch are not interleaved with other posted table jobs.
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // An empty but non-null list still runs, and deletes every existing row in the
                // table.
                if (targetFriends != null) {
                    List<String> origFriends = new ArrayList<>();
                    List<String> oldFriends = new ArrayList<>();
                    Cursor c = null;

                    // If the read fails, origFriends stays empty. Every target is then queued as
                    // an insert and nothing is queued for deletion.
                    try {
                        c = context.getContentResolver().query(friendTableUri, null,
                                null, null, null);

                        if (c != null) {
                            while (c.moveToNext()) {
                                String id = c.getString(c.getColumnIndex("_uid"));
                                origFriends.add(id);
                            }
                        }
                    } catch (Exception e) {
                        JavLogger.error("JmIM.Friendship", "replace", e);
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }

                    // Operations are collected first and applied together in chunks of 300 rather
                    // than one provider call per row.
                    ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                    for (SocialFriend friend : targetFriends
                            ) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_content", JSON.toJSONString(friend));
                        // Each target's uid is read from friend.user_info, so every element must
                        // carry a non-null user_info. The list lookup is linear, so the loop grows
                        // with table size times list size.
                        if (origFriends.contains(friend.user_info.uid)) {
                            oldFriends.add(friend.user_info.uid);
                            ops.add(ContentProviderOperation.newUpdate(Uri.parse(friendTableUri + "/" + friend.user_info.uid))
                                    .withValues(contentValues)
                                    .build());
                        } else {
                            // Only new rows get _uid and a zero _time. Updates replace _content
                            // alone and keep the stored _time.
                            contentValues.put("_uid", friend.user_info.uid);
                            contentValues.put("_time", 0);
                            ops.add(ContentProviderOperation
                                    .newInsert(friendTableUri)
                                    .withValues(contentValues)
                                    .build());
                        }
                    }

                    // oldFriends holds the uids that matched a target, so anything left in
                    // origFriends was dropped by the server and is queued for deletion.
                    for (String id : origFriends
                            ) {
                        if (!oldFriends.contains(id)) {
                            ops.add(ContentProviderOperation
                                    .newDelete(Uri.parse(friendTableUri + "/" + id))
                                    .build());
                        }

                    }
                    // The list-updated event is sent after applyBatchesChunked returns, whichever
                    // chunks it managed to apply.
                    try {
                        applyBatchesChunked(context.getContentResolver(), ops);
                        notifyMemberListUpdated(targetFriends, type);
                    } catch (RemoteException | OperationApplicationException e) {
                        JavLogger.error("JmIM.Friendship", "replace", e);
                        notifyMemberUpdateError(errorNotifyCode);
                    }
                }
            }
        });
    }

    /***
     * 每次批量执行300条，某一批失败后停止执行剩余批次
     */
    public static void applyBatchesChunked(ContentResolver resolver, List<ContentProviderOperation> transactions)
            throws RemoteException, OperationApplicationException {
        // Example with 650 operations: the chunks are [0,300), [300,600) and [600,650), giving
        // three applyBatch calls.
        int chunkSize = 300;
        int transactionLength = transactions.size();
        int currStartIdx = 0;
        // For lists shorter than one chunk, the first and only window ends at the list size, so an
        // empty list makes no call at all.
        int currEndIdx = (chunkSize > transactionLength) ? transactionLength : chunkSize;
        // Loops while unapplied operations remain. Each window is copied into a new ArrayList
        // because applyBatch takes an ArrayList and subList is only a view.
        while (currStartIdx < transactionLength) {
            try {
                resolver.applyBatch("com.android.friendship",
                        new ArrayList<>(transactions.subList(currStartIdx, currEndIdx)));
            } catch (Exception e) {
                // Any exception from a chunk ends the loop and is not rethrown. Chunks before it
                // stay applied, and later chunks are never sent.
                break;
            }
            // Advances the window by one chunk and clamps its end to the list size, so the last
            // chunk can be shorter than 300.
            currStartIdx = currEndIdx;
            currEndIdx += chunkSize;
            if (currEndIdx > transactionLength) {
                currEndIdx = transactionLength;
            }
        }
    }

    /**
     * Starts a friends sync. When the local friends table is empty, the first request asks for a
     * page of 300; otherwise it sends an empty size.
     */
    public void refreshFriends() {
        String size = "";
        // getFriendIds reads the provider on the calling thread, so this method does a local query
        // before any network work.
        if (getFriendIds().size() == 0) {
            size = String.valueOf(300);
        }
        requestFriends(size);
    }

    /**
     * Requests the friend list and syncs the friends, blocked and blocked-by tables from the
     * response. A non-empty size marks a first, limited request that may be followed by one
     * unlimited request with size "".
     */
    private void requestFriends(final String size) {
        FriendshipRequests.getFriendsList(context, new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                // A failed limited request falls back once to an unlimited request. The empty-size
                // retry cannot recurse, because this check fails on its path.
                if (!TextUtils.isEmpty(size)) {
                    requestFriends("");
                }
                // The error is reported even when a retry was just started, so listeners can see
                // -1 followed later by a list update.
                notifyMemberUpdateError(-1);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                SocialFriendsRsp imFriends = (SocialFriendsRsp) getRsp(data);
                if (imFriends != null) {
                    syncFriends(imFriends.friends);
                    syncToBlacklist(imFriends.toBlacklist);
                    syncFromBlacklist(imFriends.fromBlacklist);
                    // A full page (exactly 300 friends for size "300") suggests more exist, so the
                    // list is fetched again without a limit. The three sync posts already queued
                    // run first on the worker thread. parseInt is only reached when size is
                    // non-empty.
                    if (!TextUtils.isEmpty(size) && imFriends.friends != null && imFriends.friends.size() == Integer.parseInt(size)) {
                        requestFriends("");
                    }
                } else {
                    JavLogger.error("JmIM.Friendship", "updateFriends onSuccess, but data error");
                    notifyMemberUpdateError(-1);
                }
            }

            @Override
            public void onError(JMNewError error) {
                JavLogger.error("JmIM.Friendship", "updateFriends onError");
                if (!TextUtils.isEmpty(size)) {
                    requestFriends("");
                }
                notifyMemberUpdateError(-1);
            }
        }, size);
    }

    /**
     * Synchronous read of every uid in the friends table.
     */
    private List<String> getFriendIds() {
        return queryColumn(JmFriendshipProvider.friendsUri, "_uid");
    }


    /**
     * Collects uids from the paged sent-and-friends provider URI, pages numbered from 1. Paging
     * stops at the first page that does not return exactly 150 rows.
     */
    public List<String> listAllIdsFromFirstTable() {
        List<String> ret = new ArrayList<>();

        int currPage = 1;
        List<String> currentPageResult;
        do {
            currentPageResult = queryIdPageFromFirstTable(currPage);
            ret.addAll(currentPageResult);
            ++currPage;

            // Example: 320 ids come back as pages of 150, 150 and 20, so three queries are made.
            // Exactly 300 ids need a third query that returns 0. A failed query yields an empty
            // page, which also ends the loop.
            if (currentPageResult.size() != 150) {
                break;
            }
        } while (true);

        return ret;
    }

    /**
     * Builds the page URI by appending the page number as a path segment.
     */
    private List<String> queryIdPageFromFirstTable(int currentPage) {
        return queryColumn(
                Uri.parse(JmFriendshipProvider.sentAndFriendsPageUri + "/" + currentPage),
                "_uid"
        );
    }

    /**
     * Same paging scheme as listAllIdsFromFirstTable, applied to the received-strangers page URI.
     */
    public List<String> listAllIdsFromSecondTable() {
        List<String> ret = new ArrayList<>();

        int currPage = 1;
        List<String> currentPageResult;
        do {
            currentPageResult = queryIdPageFromSecondTable(currPage);
            ret.addAll(currentPageResult);
            ++currPage;

            if (currentPageResult.size() != 150) {
                break;
            }
        } while (true);

        return ret;
    }

    private List<String> queryIdPageFromSecondTable(int currentPage) {
        return queryColumn(
                Uri.parse(JmFriendshipProvider.receivedStrangersPageUri + "/" + currentPage),
                "_uid"
        );
    }

    /**
     * Reads every friends row's _content and parses it back into SocialFriend on the calling
     * thread. Rows whose JSON parses to null are skipped.
     */
    public List<SocialFriend> getFriends() {
        List<SocialFriend> ret = new ArrayList<>();

        List<String> contentList = queryColumn(
                JmFriendshipProvider.friendsUri,
                "_content"
        );

        SocialFriend friend;
        for (String content : contentList
                ) {
            // _content holds what JSON.toJSONString wrote in the sync and save paths, so field
            // names must stay compatible with SocialFriend.
            friend = JSON.parseObject(content, SocialFriend.class);
            if (friend != null) {
                ret.add(friend);
            }
        }

        return ret;
    }

    /**
     * Upserts one friend row synchronously, keyed by uid, writing _uid, a zero _time and the
     * serialised friend.
     */
    private void saveFriend(SocialFriend friend) {
        if (friend != null && friend.user_info != null) {

            ContentResolver resolver = context.getContentResolver();

            Cursor c = null;
            Uri friendUri = Uri.parse(JmFriendshipProvider.friendsUri + "/" + friend.user_info.uid);

            ContentValues values = new ContentValues();
            values.put("_uid", friend.user_info.uid);
            values.put("_time", 0);
            values.put("_content", JSON.toJSONString(friend));

            try {
                c = resolver.query(friendUri, null, null, null, null);
                // Inserts only when the per-uid query returned a cursor with no rows. A null
                // cursor falls through to update.
                if (c != null && c.getCount() == 0) {
                    resolver.insert(JmFriendshipProvider.friendsUri, values);
                } else {
                    resolver.update(friendUri, values, null, null);
                }

                // The added event is sent whether the row was inserted or updated.
                notifyMemberAdded(friend, FriendsUpdateType.FRIENDS);
            } catch (Exception e) {
                JavLogger.error("JmIM.Friendship", "addFriend", e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }

    /**
     * Deletes the friend's row by uid, synchronously, and notifies only when the provider reports
     * at least one deleted row.
     */
    private void deleteFriend(SocialFriend friend) {
        if (friend != null && friend.user_info != null) {
            try {
                int count = context.getContentResolver().delete(
                        Uri.parse(JmFriendshipProvider.friendsUri + "/" + friend.user_info.uid),
                        null,
                        null
                );

                // Deleting a uid that is not in the table sends no event.
                if (count > 0) {
                    notifyMemberDeleted(friend, FriendsUpdateType.FRIENDS);
                }
            } catch (Exception e) {
                JavLogger.error("JmIM.Friendship", "deleteFriend", e);
            }
        }
    }

    /**
     * Synchronous read of the uids this account has blocked.
     */
    public List<String> getBlacklistIds() {
        return queryColumn(JmFriendshipProvider.toBlacklistUri, "_uid");
    }

    /**
     * Asks the server to block id. On success the local state is updated on the callback's thread:
     * the uid is added to the blocked table if missing, the friend row is removed, and listeners
     * are notified.
     */
    public void blockMember(final String id) {
        FriendshipRequests.addToBlacklist(context, id, new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                notifyMemberUpdateError(-2);
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                notifyMemberUpdateError(-2);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                // Only _uid is written, so blocked-table rows carry no _content.
                ContentValues values = new ContentValues();
                values.put("_uid", id);

                ContentResolver resolver = context.getContentResolver();

                Cursor c = null;

                try {
                    c = resolver.query(
                            Uri.parse(JmFriendshipProvider.toBlacklistUri + "/" + id),
                            null,
                            null,
                            null,
                            null
                    );
                    // The existence check keeps the table free of duplicate uids. A null cursor
                    // skips the insert.
                    if (c != null && c.getCount() == 0) {
                        resolver.insert(JmFriendshipProvider.toBlacklistUri, values);
                    }
                } catch (Exception e) {
                    JavLogger.error("JmIM.Friendship", "addToBlacklistMember", e);
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }

                // deleteFriend needs a SocialFriend with user_info, so a minimal one is built
                // around the uid. It sends a FRIENDS delete event only if a friend row existed.
                SocialFriend friend = new SocialFriend();
                friend.user_info = new SocialDetailTempUserInfo();
                friend.user_info.uid = id;
                deleteFriend(friend);

                // This event carries the uid String, not a SocialFriend, and is sent even if the
                // local insert failed.
                notifyMemberAdded(id, FriendsUpdateType.TO_BLACKLIST);
            }
        });
    }

    /**
     * Asks the server to unblock id. On success it deletes the local blocked row and sends a
     * TO_BLACKLIST delete event carrying the uid String.
     */
    public void unblockMember(final String id) {
        FriendshipRequests.removeFromBlacklist(context, id, new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                notifyMemberUpdateError(-2);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                try {
                    // The delete count is not checked, so the event is sent even when no row
                    // matched.
                    context.getContentResolver().delete(
                            Uri.parse(JmFriendshipProvider.toBlacklistUri + "/" + id),
                            null,
                            null
                    );

                    notifyMemberDeleted(id, FriendsUpdateType.TO_BLACKLIST);
                } catch (Exception e) {
                    JavLogger.error("JmIM.Friendship", "deleteToBlacklistMember", e);
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                notifyMemberUpdateError(-2);
            }
        });
    }

    public List<String> getFromBlacklistIds() {
        return queryColumn(JmFriendshipProvider.fromBlacklistUri, "_uid");
    }

    /**
     * Records locally, without a server call, that id has blocked this account. The insert is
     * skipped if the uid is already present.
     */
    public void addFromBlacklistRecord(String id) {
        ContentValues values = new ContentValues();
        values.put("_uid", id);

        Cursor c = null;
        ContentResolver resolver = context.getContentResolver();

        try {
            c = resolver.query(
                    Uri.parse(JmFriendshipProvider.fromBlacklistUri + "/" + id),
                    null,
                    null,
                    null,
                    null
            );
            // The added event below is sent in every case, including when the row already existed
            // or the query threw.
            if (c != null && c.getCount() == 0) {
                resolver.insert(JmFriendshipProvider.fromBlacklistUri, values);
            }
        } catch (Exception e) {
            JavLogger.error("JmIM.Friendship", "addFromBlacklistMember", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // The payload is the uid String.
        notifyMemberAdded(id, FriendsUpdateType.FROM_BLACKLIST);
    }

    /**
     * Local-only removal of a blocked-by record. The delete event is sent if the delete call does
     * not throw, regardless of how many rows it removed.
     */
    public void removeFromBlacklistRecord(String id) {
        try {
            context.getContentResolver().delete(
                    Uri.parse(JmFriendshipProvider.fromBlacklistUri + "/" + id),
                    null,
                    null
            );

            notifyMemberDeleted(id, FriendsUpdateType.FROM_BLACKLIST);
        } catch (Exception e) {
            JavLogger.error("JmIM.Friendship", "removeFromBlacklistMember", e);
        }
    }

    /**
     * Returns one string column from every row at uri, in provider order. A null cursor or any
     * exception gives an empty list, so callers cannot tell an empty table from a failed query.
     */
    private List<String> queryColumn(Uri uri, String columnName) {
        Cursor c = null;
        ArrayList<String> ret = new ArrayList<>();
        try {
            // Projecting only the requested column keeps _content reads from pulling other
            // columns.
            c = context.getContentResolver().query(
                    uri,
                    new String[]{columnName},
                    null,
                    null,
                    null);
            if (c != null) {
                while (c.moveToNext()) {
                    ret.add(c.getString(c.getColumnIndex(columnName)));
                }
            }
        } catch (Exception e) {
            JavLogger.error("JmIM.Friendship", "getColumn()...query fail Exception:" + e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // Never null.
        return ret;
    }

    /**
     * Starts follows paging with pages of 300 and an empty max marker for the first page.
     */
    public void refreshFollows() {
        requestFollows(300, "");
    }

    /**
     * Fetches one follows page. size is the page size and max is the server's paging marker from
     * the previous page. Each page is upserted, and the next page is requested while pages come
     * back full.
     */
    private void requestFollows(final int size, final String max) {
        FriendshipRequests.getFriendsPage(context, new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                super.onError(error);
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                SocialFriendsRsp follows = (SocialFriendsRsp) getRsp(data);
                if (follows != null) {
                    // A response without a follows list stops paging and notifies no one. Network
                    // errors and failures above only call super and are likewise not reported to
                    // listeners.
                    if (follows.follows == null) {
                        JavLogger.error("JmIM.Friendship", "requestFollowsFromServer()...unable to get follows");
                        return;
                    }

                    saveFollows(follows.follows);
                    // Only the first page replaces the table; later pages add to it.
                    if (TextUtils.isEmpty(max)) {
                        replaceTableContents(
                                follows.follows,
                                JmFriendshipProvider.followsUri,
                                FriendsUpdateType.FOLLOWS,
                                -3
                        );
                    }
                    // A full page triggers the next request with follows.max. Example: 650 follows
                    // arrive as 300, 300 and 50, so the third page ends the chain.
                    if (follows.follows.size() == size) {
                        requestFollows(size, follows.max);
                    }
                }
            }
        }, size, max);
    }

    /**
     * Upserts one follow row synchronously. An update rewrites only _content; an insert also sets
     * _uid but not _time.
     */
    private void saveFollow(SocialFriend follow) {
        if (follow != null && follow.user_info != null) {
            Cursor c = null;

            try {
                ContentResolver resolver = context.getContentResolver();

                ContentValues contentValues = new ContentValues();
                contentValues.put("_content", JSON.toJSONString(follow));

                c = resolver.query(
                        Uri.parse(JmFriendshipProvider.followsUri + "/" + follow.user_info.uid),
                        null,
                        null,
                        null,
                        null
                );
                // A null cursor means neither a write nor an event occurs.
                if (c != null) {
                    if (c.getCount() > 0) {
                        resolver.update(
                                Uri.parse(JmFriendshipProvider.followsUri + "/" + follow.user_info.uid),
                                contentValues,
                                null,
                                null
                        );
                    } else {
                        contentValues.put("_uid", follow.user_info.uid);
                        resolver.insert(JmFriendshipProvider.followsUri, contentValues);
                    }
                    // The cursor is closed and nulled here so the finally block does not close it
                    // a second time.
                    c.close();
                    c = null;

                    notifyMemberAdded(follow, FriendsUpdateType.FOLLOWS);
                }
            } catch (Exception e) {
                JavLogger.error("JmIM.Friendship", "addFollow", e);
            } finally {
                if (c != null) {
                    c.close();
                }

                JavLogger.debug("JmIM.Friendship", "addFollow");
            }
        }
    }

    /**
     * Upserts a page of follows on the worker thread as one chunked batch, then re-reads the whole
     * follows table for a list-updated event. A null or empty page does nothing and sends nothing.
     */
    private void saveFollows(final List<SocialFriend> follows) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posted before the first page's replaceTableContents, so on the single worker
                // thread these upserts are applied before the replace batch.
                if (follows != null && follows.size() > 0) {
                    ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                    try {
                        ContentResolver resolver = context.getContentResolver();

                        for (SocialFriend follow : follows) {
                            // Entries without user_info or a uid are skipped, so a malformed entry
                            // never produces an insert with an empty _uid.
                            if (follow.user_info == null || TextUtils.isEmpty(follow.user_info.uid)) {
                                continue;
                            }

                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_content", JSON.toJSONString(follow));

                            Cursor c = resolver.query(
                                    Uri.parse(JmFriendshipProvider.followsUri + "/" + follow.user_info.uid),
                                    null,
                                    null,
                                    null,
                                    null
                            );
                            // One existence query per follow decides update versus insert. A null
                            // cursor falls through to an insert.
                            if (c != null) {
                                if (c.getCount() > 0) {
                                    operations.add(
                                            ContentProviderOperation
                                                    .newUpdate(
                                                            Uri.parse(JmFriendshipProvider.followsUri
                                                                    + "/" + follow.user_info.uid)
                                                    )
                                                    .withValues(contentValues)
                                                    .build()
                                    );
                                    c.close();
                                    continue;
                                }
                                c.close();
                            }

                            contentValues.put("_uid", follow.user_info.uid);
                            operations.add(
                                    ContentProviderOperation.newInsert(JmFriendshipProvider.followsUri)
                                            .withValues(contentValues)
                                            .build()
                            );
                        }
                        // When every entry was skipped, no batch runs and no event is sent.
                        if (operations.size() > 0) {
                            applyBatchesChunked(context.getContentResolver(), operations);
                            // Sends the full table read back by getFollows, not just this page, so
                            // listeners see the merged result.
                            notifyMemberListUpdated(getFollows(), FriendsUpdateType.FOLLOWS);
                        }
                    } catch (Exception e) {
                        JavLogger.error("JmIM.Friendship", "", e);

                        notifyMemberUpdateError(-3);
                    }
                }
            }
        });
    }

    /**
     * True when id has a row in the follows table, or failing that in the friends table; false on
     * a query error.
     */
    public boolean hasFollowed(String id) {
        Cursor c = null;
        Cursor c2 = null;

        boolean ret = false;
        try {
            c = context.getContentResolver().query(
                    Uri.parse(JmFriendshipProvider.followsUri + "/" + id),
                    new String[]{"_uid"},
                    null,
                    null,
                    null
            );
            // The friends table is queried only when the follows lookup found nothing.
            if (c != null && c.getCount() > 0) {
                ret = true;
            } else {
                c2 = context.getContentResolver().query(
                        Uri.parse(JmFriendshipProvider.friendsUri + "/" + id),
                        new String[]{"_uid"},
                        null,
                        null,
                        null
                );
                if (c2 != null && c2.getCount() > 0) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            JavLogger.error("JmIM.Friendship", "hasFollowed", e);
        } finally {
            if (c != null) {
                c.close();
            }

            if (c2 != null) {
                c2.close();
            }
        }

        return ret;
    }

    /**
     * Reads and parses every follows row's _content; rows whose JSON parses to null are skipped.
     * Errors yield the rows parsed so far.
     */
    private List<SocialFriend> getFollows() {
        List<SocialFriend> ret = new ArrayList<>();
        Cursor c = null;

        try {
            c = context.getContentResolver().query(
                    JmFriendshipProvider.followsUri,
                    new String[]{"_content"},
                    null,
                    null,
                    null
            );
            if (c != null) {
                while (c.moveToNext()) {
                    String content = c.getString(c.getColumnIndex("_content"));
                    SocialFriend follow = JSON.parseObject(content, SocialFriend.class);
                    if (follow != null) {
                        ret.add(follow);
                    }
                }
            }
        } catch (Exception e) {
            JavLogger.error("JmIM.Friendship", "getFollowList", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return ret;
    }

    /**
     * Removes the follow row for the friend's uid and notifies only when a row was actually
     * deleted.
     */
    private void deleteFollow(SocialFriend friend) {
        if (friend != null && friend.user_info != null) {
            try {
                int count = context.getContentResolver().delete(
                        Uri.parse(JmFriendshipProvider.followsUri + "/" + friend.user_info.uid),
                        null,
                        null
                );

                if (count > 0) {
                    notifyMemberDeleted(friend, FriendsUpdateType.FOLLOWS);
                }
            } catch (Exception e) {
                JavLogger.error("JmIM.Friendship", "deleteFollow", e);
            }
        }
    }

    /**
     * Copies a follows row's _content into the friends table, updating an existing friend row or
     * inserting one. The follows row itself is kept. Nothing happens for an empty uid, a missing
     * follows row or empty content.
     */
    public void changeFollowToFriend(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            Cursor cursor1 = null;
            Cursor cursor2 = null;

            try {
                ContentResolver resolver = context.getContentResolver();
                cursor1 = resolver.query(
                        Uri.parse(JmFriendshipProvider.followsUri + "/" + uid),
                        null,
                        null,
                        null,
                        null
                );
                // Only the first matching follows row is used.
                if (cursor1 != null && cursor1.getCount() > 0) {
                    cursor1.moveToFirst();
                    String content = cursor1.getString(cursor1.getColumnIndex("_content"));
                    if (!TextUtils.isEmpty(content)) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_content", content);

                        cursor2 = resolver.query(
                                Uri.parse(JmFriendshipProvider.friendsUri + "/" + uid),
                                null,
                                null,
                                null,
                                null
                        );
                        // The write and the FRIENDS added event happen only when the friends
                        // lookup returned a cursor.
                        if (cursor2 != null) {
                            if (cursor2.getCount() > 0) {
                                resolver.update(
                                        Uri.parse(JmFriendshipProvider.friendsUri + "/" + uid),
                                        contentValues,
                                        null,
                                        null
                                );
                            } else {
                                // New friend rows get _uid but no _time here.
                                contentValues.put("_uid", uid);
                                resolver.insert(JmFriendshipProvider.friendsUri, contentValues);
                            }

                            // The event payload is freshly parsed from the copied JSON, not the
                            // stored row.
                            notifyMemberAdded(
                                    JSON.parseObject(content, SocialFriend.class),
                                    FriendsUpdateType.FRIENDS
                            );
                        }
                    }
                }
            } catch (Exception e) {
                JavLogger.error("JmIM.Friendship", "changeFollowToFriend", e);
            } finally {
                if (cursor1 != null) {
                    cursor1.close();
                }
                if (cursor2 != null) {
                    cursor2.close();
                }
            }
        }
    }

    /**
     * Moves a friend back to follows: _content and _time are copied into the follows table, then
     * the friend row is deleted. Nothing happens for an empty uid or when no friend row exists.
     */
    public void changeFriendToFollow(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            Cursor cursor1 = null;
            Cursor cursor2 = null;

            try {
                ContentResolver resolver = context.getContentResolver();
                cursor2 = resolver.query(
                        Uri.parse(JmFriendshipProvider.friendsUri + "/" + uid),
                        null,
                        null,
                        null,
                        null
                );
                if (cursor2 != null && cursor2.getCount() > 0) {
                    cursor2.moveToFirst();
                    String content = cursor2.getString(cursor2.getColumnIndex("_content"));
                    if (!TextUtils.isEmpty(content)) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_content", content);
                        // _time is carried over as a string, so the follows row keeps the friend
                        // row's timestamp.
                        contentValues.put("_time", cursor2.getString(cursor2.getColumnIndex("_time")));

                        cursor1 = resolver.query(
                                Uri.parse(JmFriendshipProvider.followsUri + "/" + uid),
                                null,
                                null,
                                null,
                                null
                        );
                        if (cursor1 != null) {
                            if (cursor1.getCount() > 0) {
                                resolver.update(
                                        Uri.parse(JmFriendshipProvider.followsUri + "/" + uid),
                                        contentValues,
                                        null,
                                        null
                                );
                            } else {
                                contentValues.put("_uid", uid);
                                resolver.insert(JmFriendshipProvider.followsUri, contentValues);
                            }
                        }
                    }

                    // Runs whenever a friend row was found, even if its content was empty and
                    // nothing was copied.
                    int count = resolver.delete(
                            Uri.parse(JmFriendshipProvider.friendsUri + "/" + uid),
                            null,
                            null
                    );
                    if (count > 0) {
                        notifyMemberDeleted(
                                JSON.parseObject(content, SocialFriend.class),
                                FriendsUpdateType.FRIENDS
                        );
                    }
                }
            } catch (Exception e) {
                JavLogger.error("JmIM.Friendship", "changeFriendToFollow", e);
            } finally {
                if (cursor1 != null) {
                    cursor1.close();
                }
                if (cursor2 != null) {
                    cursor2.close();
                }
            }
        }
    }

    /**
     * Decides whether a message may go to uid when they are not friends. Friends always pass. A
     * stranger passes if this account already sent them a message today, or if today's stranger
     * count is below the configured strangerSendLimit. Any exception leaves the answer true.
     */
    public boolean canSendNotFriendMsg(String uid) {
        boolean result = true;
        Cursor c = null;

        try {
            // isFriend returns false for an empty uid, so an empty uid takes the stranger path.
            if (!isFriend(uid)) {
                // The Calendar uses the device's default time zone, so "today" is the local
                // calendar day.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 1);
                long minTime = calendar.getTimeInMillis();
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 999);
                // The window is 00:00:00.001 to 23:59:59.999 local time, inclusive at both ends.
                long maxTime = calendar.getTimeInMillis();

                JavLogger.debug("JmIM.Friendship", String.format(Locale.getDefault(), "minTime:%d, minDatetime:%s, maxTime:%d, maxDatetime:%s", minTime, new Date(minTime).toString(), maxTime, new Date(maxTime).toString()));

                // Matches rows for this uid sent today by the current user (_self from
                // JmTIM.getUserId()). Finding any means this stranger was already counted today,
                // and the result stays true.
                c = context.getContentResolver().query(
                        Uri.parse(JmFriendshipProvider.sentUri + "/" + uid),
                        null,
                        "_time>=" + minTime
                                + " and _time<=" + maxTime
                                + " and _self='" + JmTIM.getUserId() + "'",
                        null,
                        null
                );

                // A null cursor is treated like no earlier message today, so the count check runs.
                if (c == null || c.getCount() == 0) {
                    if (c != null) {
                        c.close();
                    }
                    // The provider returns an aggregated uid_count row for strangers messaged,
                    // read from the first row.
                    c = context.getContentResolver().query(
                            JmFriendshipProvider.sendStrangersCountUri,
                            null,
                            null,
                            null,
                            null
                    );

                    if (c != null && c.getCount() > 0) {
                        c.moveToFirst();
                        int count = c.getInt(c.getColumnIndex("uid_count"));
                        // Example: with a limit of 5, a count of 4 allows sending and a count of 5
                        // blocks it. A missing count row leaves the result true.
                        if (count >= ChatConfigHolder.chatManager.strangerSendLimit) {
                            result = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            JavLogger.error("JmIM.Friendship", "canSentNotFriendMsg", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return result;
    }

    /**
     * True when the friends table has a row for uid. An empty uid or a failed query gives false.
     */
    public boolean isFriend(String uid) {
        boolean result = false;

        if (!TextUtils.isEmpty(uid)) {
            Uri queryUri = Uri.parse(JmFriendshipProvider.friendsUri + "/" + uid);
            result = hasRows(queryUri);
            JavLogger.debug("JmIM.Friendship", "isFriend result=" + result);
        }

        return result;
    }


    /**
     * True when the received table has a row for uid; false for an empty uid or a failed query.
     */
    public boolean isSpecialListMember(String uid) {
        boolean result = false;

        if (!TextUtils.isEmpty(uid)) {
            Uri queryUri = Uri.parse(JmFriendshipProvider.receivedUri + "/" + uid);
            result = hasRows(queryUri);
        }

        return result;
    }

    /**
     * Passes selfId to the provider as a path segment of an update with no values. What the
     * provider does with it lives in the provider. Errors are logged, not thrown.
     */
    public void updateSelfId(String selfId) {
        try {
            context.getContentResolver().update(
                    Uri.parse(JmFriendshipProvider.updateSelfIdUri + "/" + selfId),
                    new ContentValues(),
                    null,
                    null
            );
        } catch (Exception e) {
            JavLogger.error("JmIM.Friendship", "updateSelfId", e);
        }
    }

    /**
     * Passes the environment number to the provider as a path segment of an empty update; errors
     * are only logged.
     */
    public void updateEnvironment(int environment) {
        try {
            context.getContentResolver().update(
                    Uri.parse(JmFriendshipProvider.updateEnvironmentUri + "/" + environment),
                    new ContentValues(),
                    null,
                    null
            );
        } catch (Exception e) {
            JavLogger.error("JmIM.Friendship", "updateEnvrionment", e);
        }
    }

    /**
     * Row-existence check with a full projection. False for a null cursor, zero rows or an
     * exception.
     */
    private boolean hasRows(Uri queryUri) {
        boolean result = false;
        Cursor c = null;

        try {
            c = context.getContentResolver().query(
                    queryUri,
                    null,
                    null,
                    null,
                    null
            );
            if (c != null && c.getCount() > 0) {
                result = true;
            }
        } catch (Exception e) {
            JavLogger.error("JmIM.Friendship", "query", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return result;
    }

    /**
     * Result callback for the follow APIs. onFailed receives either the raw RequestResult or a
     * JMNewError, hence Object.
     */
    public interface ResultCallback<T> {
        void onSuccess(T data);

        void onFailed(Object data);
    }

    /**
     * Sends a follow-related request for userId via FriendshipRequests.checkFollowStatus and reads
     * the first FollowResponse. Its is_attention is applied to the local friend and follow tables
     * for the user described by object. On success the callback may be followed by navigation to a
     * user-info route.
     */
    public void followUser(final String userId, final String source, final Object object, final ResultCallback<FollowResponse> callBack) {
        FriendshipRequests.checkFollowStatus(context, userId, source, new RspRequestListener() {
            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                FollowResponse followResponse = null;
                List<FollowResponse> dataList = new ArrayList<FollowResponse>();
                // Only a FastJsonCommonHandler body is parsed. Any other body leaves
                // followResponse null, and the callback gets onFailed.
                if (data.getRequestParams().getDefaultJsonData() instanceof FastJsonCommonHandler) {
                    FastJsonCommonHandler handler = (FastJsonCommonHandler) data.getRequestParams().getDefaultJsonData();
                    String jsonStr = handler.toString();
                    if (!TextUtils.isEmpty(jsonStr)) {
                        try {
                            // Handles two shapes: a bare JSON array of follow entries, or an
                            // object whose follow_info array holds them with a shared
                            // user_info_complete.
                            if (jsonStr.startsWith("[") && jsonStr.endsWith("]")) {
                                JSONArray jsonArray = new JSONArray(jsonStr);

                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        FollowResponse info;
                                        JSONObject jsonObj = NetParseHelper.getJSONObject(jsonArray, i);

                                        info = NetParseHelper.parseBean(jsonObj, new FollowResponse());
                                        dataList.add(info);
                                    }
                                }
                            } else {
                                // A JSONException in either branch is swallowed. Whatever entries
                                // were parsed before it are kept; if none were, the call reports
                                // onFailed.
                                JSONObject jsonObject = new JSONObject(jsonStr);
                                String userInfoComplete = NetParseHelper.getString(jsonObject, "user_info_complete");
                                if (jsonObject.has("follow_info")) {
                                    JSONArray jsonArray = NetParseHelper.getJSONArray(jsonObject, "follow_info");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            FollowResponse info;
                                            JSONObject jsonObj = NetParseHelper.getJSONObject(jsonArray, i);

                                            info = NetParseHelper.parseBean(jsonObj, new FollowResponse());
                                            // The top-level user_info_complete is copied into each
                                            // entry, because only the entry reaches the callback
                                            // and the navigation check.
                                            info.user_info_complete = userInfoComplete;
                                            dataList.add(info);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }

                    // Only the first entry is used. buildSocialFriend returns null for an
                    // unrecognised object, and every applyFollowState branch then ignores the null
                    // friend.
                    if (!dataList.isEmpty()) {
                        followResponse = dataList.get(0);
                        SocialFriend friend = buildSocialFriend(object, followResponse.liveGrade);
                        applyFollowState(friend, followResponse.is_attention);
                    }
                }

                // The success callback runs before the router is started, on the request
                // callback's thread.
                if (followResponse != null) {
                    if (callBack != null) {
                        callBack.onSuccess(followResponse);
                    }
                    // A non-empty user_info_complete opens a Router destination, passing the
                    // string in a Bundle under the key "data".
                    if (!TextUtils.isEmpty(followResponse.user_info_complete)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("data", followResponse.user_info_complete);
                        Router.create("jumeimall://action/ask_edit_user_info").withExtras(bundle).start(context);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailed(data);
                    }
                }

            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                if (callBack != null) {
                    callBack.onFailed(error);
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                if (callBack != null) {
                    callBack.onFailed(data);
                }
            }
        });
    }

    /**
     * Sends one batch request for userIds via checkFollowStatusBatch, parses the entries as
     * followUser does, and returns them to the callback keyed by uid. It also updates local tables
     * for each search result entry that has a matching response.
     */
    public void fetchFollowStatuses(final List<String> userIds, final String source, final List<SearchUserRsp.UsersEntity> userInfos, final ResultCallback<HashMap<String, FollowResponse>> callBack) {
        FriendshipRequests.checkFollowStatusBatch(context, userIds, source, new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                if (callBack != null) {
                    callBack.onFailed(error);
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                if (callBack != null) {
                    callBack.onFailed(data);
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                List<FollowResponse> dataList = new ArrayList<FollowResponse>();

                if (data.getRequestParams().getDefaultJsonData() instanceof FastJsonCommonHandler) {
                    FastJsonCommonHandler handler = (FastJsonCommonHandler) data.getRequestParams().getDefaultJsonData();
                    String jsonStr = handler.toString();
                    try {
                        // Unlike followUser, a parse error here reports onFailed at once and
                        // returns without using partial results.
                        if (jsonStr.startsWith("[") && jsonStr.endsWith("]")) {
                            JSONArray jsonArray = new JSONArray(jsonStr);
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    FollowResponse info;
                                    JSONObject jsonObj = NetParseHelper.getJSONObject(jsonArray, i);

                                    info = NetParseHelper.parseBean(jsonObj, new FollowResponse());
                                    dataList.add(info);
                                }
                            }
                        } else {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            String userInfoComplete = NetParseHelper.getString(jsonObject, "user_info_complete");
                            if (jsonObject.has("follow_info")) {
                                JSONArray jsonArray = NetParseHelper.getJSONArray(jsonObject, "follow_info");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        FollowResponse info;
                                        JSONObject jsonObj = NetParseHelper.getJSONObject(jsonArray, i);

                                        info = NetParseHelper.parseBean(jsonObj, new FollowResponse());
                                        info.user_info_complete = userInfoComplete;

                                        dataList.add(info);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // The callback receives the RequestResult, not the exception.
                        if (callBack != null) {
                            callBack.onFailed(data);
                        }
                        return;
                    }
                }

                // An empty parse result is reported as a failure, even though the request
                // succeeded.
                if (!dataList.isEmpty()) {
                    HashMap<String, FollowResponse> map = new HashMap<String, FollowResponse>();

                    // Entries are keyed by uid; when the server returns a uid twice, the later
                    // entry wins.
                    for (FollowResponse value : dataList) {
                        map.put(value.uid, value);
                    }

                    // The local updates are only posted to the worker thread here, so the success
                    // callback below may run before they are applied.
                    applySearchResults(userInfos, map);

                    if (callBack != null) {
                        callBack.onSuccess(map);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailed(data);
                    }
                }
            }
        });
    }

    /**
     * Sends a request through FriendshipRequests.fetchFollowRelation. On success it removes the
     * user from both the local friends and follows tables, then calls onSuccess(null).
     */
    public void unfollowUser(final String userId, String source, final Object object, final ResultCallback<Void> callBack) {
        FriendshipRequests.fetchFollowRelation(context, userId, source, new RspRequestListener() {
            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                // The FollowResponse is built locally, not parsed, so liveGrade is whatever a new
                // FollowResponse holds.
                FollowResponse response = new FollowResponse();
                response.is_attention = "";
                SocialFriend friend = buildSocialFriend(object, response.liveGrade);
                // State "0" deletes both the friend row and the follow row for the user.
                applyFollowState(friend, "0");

                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                if (callBack != null) {
                    callBack.onFailed(error);
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                if (callBack != null) {
                    callBack.onFailed(data);
                }
            }
        });
    }

    /**
     * Sends a request through FriendshipRequests.followUser and parses the body with getRsp. The
     * first hots entry's isAttention is applied to the local tables before onSuccess receives the
     * response.
     */
    public void fetchFollowStatus(final String userId, final Object object, final ResultCallback<FollowResponse> callBack) {
        FriendshipRequests.followUser(context, userId, new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                if (callBack != null) {
                    callBack.onFailed(error);
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                if (callBack != null) {
                    callBack.onFailed(data);
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                // The cast assumes getRsp yields a FollowResponse for this request. A null result
                // goes to onFailed below.
                FollowResponse followResponse = (FollowResponse) getRsp(data);
                if (followResponse != null) {
                    SocialFriend friend = buildSocialFriend(object, followResponse.liveGrade);
                    // A null or empty hots list is reported as a failure with no local change.
                    if (followResponse.hots == null || (followResponse != null && followResponse.hots != null && followResponse.hots.size() <= 0)) {
                        if (callBack != null) {
                            callBack.onFailed(data);
                        }
                        return;
                    }
                    // Only hots.get(0) is consulted. A null friend from buildSocialFriend is
                    // ignored by every applyFollowState branch.
                    applyFollowState(friend, followResponse.hots.get(0).isAttention);

                    if (callBack != null) {
                        callBack.onSuccess(followResponse);
                    }
                    return;
                }
                if (callBack != null) {
                    callBack.onFailed(data);
                }
            }
        });
    }

    /**
     * Sends a request through FriendshipRequests.unfollowUser. On success it clears the user from
     * both local tables like unfollowUser does, then calls onSuccess(null).
     */
    public void removeFollowRelation(final String userId, final Object object, final ResultCallback<Void> callBack) {
        FriendshipRequests.unfollowUser(context, userId, new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                if (callBack != null) {
                    callBack.onFailed(error);
                }
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                if (callBack != null) {
                    callBack.onFailed(data);
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                FollowResponse response = new FollowResponse();
                response.is_attention = "";
                SocialFriend friend = buildSocialFriend(object, response.liveGrade);
                // Same local effect as unfollowUser: friend and follow rows are deleted, with a
                // delete event for each row that existed.
                applyFollowState(friend, "0");

                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        });
    }

    /**
     * Maps a server relation value onto the friends and follows tables synchronously on the
     * calling thread. "0" removes both rows, "1" keeps only a follow row, and "2" writes both. Any
     * other value changes nothing.
     */
    private void applyFollowState(SocialFriend friend, String is_attention) {
        switch (is_attention) {
            //	 0代表没任何关系 1关注 2好友
            case "0": {
                // getInstance(context) returns this same singleton, since it already exists by the
                // time this runs.
                FriendshipManager.getInstance(context).deleteFriend(friend);
                FriendshipManager.getInstance(context).deleteFollow(friend);
                break;
            }
            case "1": {
                FriendshipManager.getInstance(context).deleteFriend(friend);
                FriendshipManager.getInstance(context).saveFollow(friend);
                break;
            }
            case "2": {
                FriendshipManager.getInstance(context).saveFriend(friend);
                FriendshipManager.getInstance(context).saveFollow(friend);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Applies follow states for search results on the worker thread. Each entry with a matching
     * response is turned into a minimal SocialFriend from the search fields and passed to
     * applyFollowState. Entries with no response are skipped.
     */
    private void applySearchResults(final List<SearchUserRsp.UsersEntity> userInfos, final HashMap<String, FollowResponse> response) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (userInfos != null) {
                    for (SearchUserRsp.UsersEntity usersEntity : userInfos) {
                        SocialFriend follows = new SocialFriend();
                        follows.user_info = new SocialDetailTempUserInfo();

                        // Lookup by the entry's uid in the map built from the batch response.
                        FollowResponse followResponse = response.get(usersEntity.uid);

                        // The uid is set only inside this branch, so skipped entries never reach
                        // applyFollowState.
                        if (followResponse != null) {
                            follows.user_info.liveGrade = followResponse.liveGrade;
                            follows.user_info.uid = usersEntity.uid;
                            follows.user_info.grade = "" + usersEntity.grade;
                            follows.user_info.nickname = usersEntity.nickname;
                            follows.user_info.avatar = usersEntity.avatar;
                            follows.user_info.avatar_small = usersEntity.avatar;
                            follows.user_info.signature = usersEntity.signature;
                            follows.user_info.vip = usersEntity.vip;
                            follows.user_info.vip_logo = usersEntity.vip_logo;
                            follows.user_info.fans_count = usersEntity.fans_count;
                            follows.user_info.praise_count = usersEntity.praise_count;

                            applyFollowState(follows, followResponse.is_attention);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a SocialFriend from one of several user-carrying response types, copying uid, grades,
     * names, avatars and counts, then stamps liveGrade. For SocialDetailTempUserInfo, ShowItem and
     * SocialFriend inputs, the caller's own object is reused, so liveGrade is written into the
     * caller's object. Null input returns null.
     */
    private SocialFriend buildSocialFriend(Object object, String liveGrade) {
        SocialFriend friend = null;
        if (object != null) {
            friend = new SocialFriend();
            friend.user_info = new SocialDetailTempUserInfo();

            // Each branch copies only the fields its source type provides. Fields a type lacks,
            // such as fans_count for SocialPostsRsp.UserInfoEntity, stay at their defaults.
            if (object instanceof SocialOwnerBlog) {
                SocialOwnerBlog data = (SocialOwnerBlog) object;

                friend.user_info.uid = data.user_id;
                friend.user_info.grade = data.user_info.grade;
                friend.user_info.nickname = data.user_info.nickname;
                friend.user_info.avatar = data.user_info.avatar;
                friend.user_info.avatar_small = data.user_info.avatar_small;
                friend.user_info.signature = data.user_info.signature;
                friend.user_info.vip = data.user_info.vip;
                friend.user_info.vip_logo = data.user_info.vip_logo;
                friend.user_info.fans_count = data.user_info.fans_count;
                friend.user_info.praise_count = data.user_info.praise_count;
            } else if (object instanceof SocialDetailTempUserInfo) {
                // The passed object becomes the user_info itself, with no copy.
                friend.user_info = (SocialDetailTempUserInfo) object;
            } else if (object instanceof SocialLabelListRsp.ShowItem) {
                SocialLabelListRsp.ShowItem showItem = (SocialLabelListRsp.ShowItem) object;
                // Shares the show item's blog user_info, which must be non-null for the liveGrade
                // write below.
                friend.user_info = showItem.mSpecialBlog.user_info;
            } else if (object instanceof MsgFanRsp.FansEntity.UserinfoEntity) {
                MsgFanRsp.FansEntity.UserinfoEntity data = (MsgFanRsp.FansEntity.UserinfoEntity) object;
                friend.user_info.uid = data.uid;
                friend.user_info.grade = data.grade;
                friend.user_info.nickname = data.nickname;
                friend.user_info.avatar = data.avatar;
                friend.user_info.signature = data.signature;
                friend.user_info.vip = data.vip;
                friend.user_info.vip_logo = data.vip_logo;
                friend.user_info.fans_count = data.fans_count;
                friend.user_info.praise_count = data.praise_count;
            } else if (object instanceof SocialPostsRsp.UserInfoEntity) {
                SocialPostsRsp.UserInfoEntity data = (SocialPostsRsp.UserInfoEntity) object;
                friend.user_info.uid = data.uid;
                friend.user_info.grade = data.grade;
                friend.user_info.nickname = data.nickname;
                friend.user_info.avatar = data.avatar;

                friend.user_info.signature = data.signature;
                friend.user_info.vip = data.vip;
                friend.user_info.vip_logo = data.vip_logo;
            } else if (object instanceof SocialUserRsp) {
                SocialUserRsp data = (SocialUserRsp) object;

                friend.user_info.uid = data.uid;
                friend.user_info.grade = data.grade;
                friend.user_info.nickname = data.nickname;
                // Falls back to avatar_small when avatar is empty.
                friend.user_info.avatar = TextUtils.isEmpty(data.avatar) ?
                        data.avatar_small : data.avatar;
                friend.user_info.avatar_small = data.avatar_small;
                friend.user_info.signature = data.signature;
                friend.user_info.vip = data.vip;
                friend.user_info.vip_logo = data.vip_logo;
                friend.user_info.fans_count = data.fans_count;
                friend.user_info.praise_count = data.praise_count;
            } else if (object instanceof MemberInfo) {
                MemberInfo data = (MemberInfo) object;

                friend.user_info.uid = data.getUserId();
                friend.user_info.grade = data.getGrade();
                friend.user_info.nickname = data.getNickName();
                friend.user_info.avatar = data.getAvatar();
                friend.user_info.avatar_small = data.getAvatar();

                friend.user_info.signature = data.getSignature();
                friend.user_info.vip = data.getSvip();
                friend.user_info.vip_logo = data.getVip_logo();
                friend.user_info.fans_count = data.getFansCount();
                friend.user_info.praise_count = data.getLikeCount();
            } else if (object instanceof AnchorInfoRsp) {
                AnchorInfoRsp data = (AnchorInfoRsp) object;

                friend.user_info.uid = data.uid;
                friend.user_info.grade = data.grade;
                friend.user_info.nickname = data.nickname;
                friend.user_info.avatar = data.avatar;
                friend.user_info.avatar_small = data.avatar;

                friend.user_info.signature = data.signature;
                // vip takes the anchor's grade value, and vip_logo is copied only when the nested
                // user_info exists.
                friend.user_info.vip = data.grade;
                if (data.user_info != null) {
                    friend.user_info.vip_logo = data.user_info.vip_logo;
                }
                friend.user_info.fans_count = data.fans_count;
                friend.user_info.praise_count = data.like_count;
            } else if (object instanceof SearchUserRsp.UsersEntity) {
                SearchUserRsp.UsersEntity data = (SearchUserRsp.UsersEntity) object;

                friend.user_info.uid = data.uid;
                friend.user_info.grade = "" + data.grade;
                friend.user_info.nickname = data.nickname;
                friend.user_info.avatar = data.avatar;
                friend.user_info.avatar_small = data.avatar;

                friend.user_info.signature = data.signature;
                friend.user_info.vip = data.vip;
                friend.user_info.vip_logo = data.vip_logo;
                friend.user_info.fans_count = data.fans_count;
                friend.user_info.praise_count = data.praise_count;
            } else if (object instanceof SocialFriend) {
                // Replaces the new SocialFriend with the passed one, so the liveGrade write below
                // requires its user_info to be non-null.
                friend = (SocialFriend) object;
            } else if (object instanceof SocialPostsRsp.LiveInfoEntity) {
                SocialPostsRsp.LiveInfoEntity data = (SocialPostsRsp.LiveInfoEntity) object;

                friend.user_info.uid = data.uid;
                friend.user_info.grade = data.grade;
                friend.user_info.nickname = data.nickname;
                friend.user_info.avatar = data.avatar;
                friend.user_info.avatar_small = data.avatar;

                friend.user_info.signature = data.signature;
                friend.user_info.vip = data.vip;
                friend.user_info.vip_logo = data.vip_logo;
                friend.user_info.praise_count = data.praise_count;
            } else if (object instanceof SocialClothesRsp.Shows.UserInfo) {
                SocialClothesRsp.Shows.UserInfo data = (SocialClothesRsp.Shows.UserInfo) object;

                friend.user_info.uid = data.uid;
                friend.user_info.grade = data.grade;
                friend.user_info.nickname = data.nickname;
                friend.user_info.avatar = data.avatar;
                friend.user_info.avatar_small = data.avatar;
                friend.user_info.vip = data.grade;
                friend.user_info.vip_logo = data.vip_logo;
            }

            // Applied after every branch, overwriting any liveGrade the source object carried.
            friend.user_info.liveGrade = liveGrade;

            // 未识别的类型没有 uid，结果为 null
            if (TextUtils.isEmpty(friend.user_info.uid)) {
                friend = null;
            }
        }

        return friend;
    }

    /**
     * Receiver of table-change events, always invoked on the main thread. friend may be a
     * SocialFriend, a uid String or a List<SocialFriend>, depending on which path sent the event,
     * so implementations must check its type. onMemberUpdateError receives -1, -2 or -3 from this
     * class.
     */
    public interface MemberListener {
        void onMemberAdded(Object friend, FriendsUpdateType friendsUpdateType);

        void onMemberDeleted(Object friend, FriendsUpdateType friendsUpdateType);

        void onMemberListUpdated(Object friend, FriendsUpdateType friendsUpdateType);

        void onMemberUpdateError(int errorCode);
    }
}
