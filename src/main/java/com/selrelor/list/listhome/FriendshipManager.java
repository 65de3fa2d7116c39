/*
 * Keeps local friend and follow records, reached through two content-provider URIs, in step with
 * the social server's follow API, and tells registered listeners about changes.
 * followOnUserForSocial and cancelFollowOnUserForSocial send a POST through doRequest. On success,
 * an is_attention code goes to updateFollowAndFriend, which adds or deletes rows by uid for the
 * user that convertObjectToFriend builds. Adds and successful deletes post notifications to a
 * main-looper handler, which walks the weakly held listeners. The static loaders and
 * getSimpleRequestMap build other social requests through the same doRequest path, while the
 * instance methods need the singleton from getInstance.
 */
package com.selrelor.list.listhome;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.list.listhome.listener.LiveDefaultRequestListener;
import com.selrelor.list.listhome.model.FollowResponse;
import com.selrelor.list.listhome.model.SearchUserRsp;
import com.selrelor.list.listhome.model.SocialDetailTempUserInfo;
import com.selrelor.list.listhome.model.SocialFriend;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendshipManager {

    /**
     * A user's row is addressed by appending "/" and the uid, e.g. .../friends/123, while the bare
     * URI is the insert target.
     */
    public final static Uri     CONTENT_URI_FRIENDS   = Uri.parse("content://com.android.friendship/friends");
    public final static Uri     CONTENT_URI_FOLLOWS   = Uri.parse("content://com.android.friendship/follows");

    /**
     * _content holds the whole SocialFriend serialized with fastjson, and _uid holds its
     * user_info.uid.
     */
    public static final String  DB_COLUMN_UID         = "_uid";
    public static final String  DB_COLUMN_CONTENT     = "_content";

    /**
     * Written as 0 on every friend insert or update here.
     */
    public static final String  DB_COLUMN_LAST_MSG_TIME = "_time";
    private static final String DB_COLUMN_SELF = "_self";

    private Context                 mContext;
    private LeakSafeHandler mInnerHandler;
    private static FriendshipManager sInstance            = null;

    /**
     * Listeners are held weakly, and notification runs skip entries whose referent has been
     * cleared.
     */
    private HashMap<Integer, WeakReference<FriendshipListener>> mListenerRefMap = new HashMap<>();

    /**
     * Created lazily by the first call; later calls return the same instance and ignore their
     * context argument.
     */
    public static FriendshipManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FriendshipManager(context);
        }
        return sInstance;
    }

    /**
     * Kind of change passed to FriendshipListener: the friend helpers report FRIENDS and the
     * follow helpers report FOLLOWS.
     */
    public enum FriendsUpdateType {
        FRIENDS,
        FOLLOWS,
        TO_BLACKLIST,
        FROM_BLACKLIST;
    }

    private FriendshipManager(Context context) {
        // The application context is kept instead of the caller's, so the long-lived singleton
        // does not hold on to an Activity.
        mContext = context.getApplicationContext();
        HandlerThread handlerThread = new HandlerThread("FriendshipManager");
        handlerThread.start();
        // Bound to the main looper, so the notifyMember* Runnables run on the main thread after
        // the current main-thread work.
        mInnerHandler = new LeakSafeHandler(Looper.getMainLooper());
    }

    /**
     * onFailed receives whatever the request path reported: a RequestResult for failed or
     * unparsable replies, or a JMNewError on error.
     */
    public interface FollowCallBack<T> {
        void onSuccess(T result);

        void onFailed(Object reason);
    }

    /**
     * POSTs the search text as "key" to the social host; the reply is parsed into jsonEntityBase
     * and reported to listener.
     */
    public static void loadSearch(BaseJsonData jsonEntityBase, String name,
                                  LiveDefaultRequestListener listener) {
        String apiSuffix = "show/api/user/search_nl";

        Map<String, String> params = new HashMap<String, String>();
        params.put("key", name);

        String host = ServerUrls.socialDefaultUrl;
        doRequest(listener, params, host, apiSuffix, ApiTool.MethodType.POST, jsonEntityBase);
    }

    /**
     * GETs recommended users with the platform and client-version parameters, and returns true
     * unconditionally once the request is started.
     */
    public static boolean loadRecommend(Activity context, BaseJsonData jsonEntityBase,
                                        LiveDefaultRequestListener listener) {
        String apiSuffix = "show/api/user/recommend";

        Map<String, String> params = getSimpleRequestMap(context);

        String host = ServerUrls.socialDefaultUrl;
        doRequest(listener, params, host, apiSuffix, ApiTool.MethodType.GET, jsonEntityBase);
        return true;
    }

    /**
     * platform is fixed to "android", and client_v is read from the HTTP-header settings store
     * with ServerUrls.appVersion passed as the default.
     */
    public static Map<String, String> getSimpleRequestMap(Context context) {
        Map<String, String> param = new HashMap<>();
        SettingManager manager = new SettingManager(context);
        manager = manager.useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("platform",
                "android"
		);
        param.put("client_v",
                manager.getString("client_v",
                        ServerUrls.appVersion));
        return param;
    }

    /**
     * Follows userId, sending source only when it is non-empty. On success, local rows are updated
     * from the reply before callBack runs. userInfo may be a SocialDetailTempUserInfo, a
     * SearchUserRsp.UsersEntity or a SocialFriend; any other type, or one without a uid, skips the
     * local update but still reaches the callback.
     */
    public void followOnUserForSocial(final String userId, String source,
                                      final Object userInfo, final FollowCallBack<FollowResponse> callBack) {
        String uri = "show/api/user/follow";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        String host = ServerUrls.socialDefaultUrl;
        LiveDefaultRequestListener listener = new LiveDefaultRequestListener() {

            @Override
            public void onSuccess(RequestResult res) {
                super.onSuccess(res);
                List<FollowResponse> followInfo = null;
                // Only a FastJsonCommonHandler reply is parsed; any other response object is
                // reported through onFailed.
                if (res.getRequestParams().getDefaultJsonData() instanceof FastJsonCommonHandler) {
                    FastJsonCommonHandler defaultJsonData = (FastJsonCommonHandler) res.getRequestParams()
                            .getDefaultJsonData();
                    // The handler's text form is parsed again with org.json, and text that is not
                    // valid JSON lands in the JSONException branch.
                    String data = defaultJsonData.toString();
                    try {
                        // The response is either a plain array or an object holding "follow_info"
                        if (data.startsWith("[") && data.endsWith("]")) {
                            JSONArray jsonArray = new JSONArray(data);
                            // An empty array leaves followInfo null, which ends in onFailed below.
                            if (jsonArray.length() > 0) {
                                followInfo = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject followInfoJsonObject = NetParseHelper.getJSONObject(
                                            jsonArray, i);
                                    FollowResponse info = NetParseHelper.parseBean(
                                            followInfoJsonObject, new FollowResponse());
                                    followInfo.add(info);
                                }
                            }
                        } else {
                            JSONObject jsonObject = new JSONObject(data);
                            // Read once from the outer object and copied onto every parsed entry;
                            // the array form never sets it, so no edit-info page opens for that
                            // form.
                            String userInfoComplete = NetParseHelper.getString(jsonObject,
                                    "user_info_complete");
                            // An object without follow_info, or with an empty one, also leaves
                            // followInfo null and fails.
                            if (jsonObject.has("follow_info")) {
                                JSONArray jsonArray = NetParseHelper.getJSONArray(jsonObject,
                                        "follow_info");

                                if (jsonArray != null && jsonArray.length() > 0) {
                                    followInfo = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject followInfoJsonObject = NetParseHelper.getJSONObject(
                                                jsonArray, i);
                                        FollowResponse info = NetParseHelper.parseBean(
                                                followInfoJsonObject, new FollowResponse());
                                        info.user_info_complete = userInfoComplete;
                                        followInfo.add(info);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON stops here with onFailed, and no local rows change.
                        if (callBack != null) {
                            callBack.onFailed(res);
                        }
                        return;
                    }
                    // Only the first entry counts. For example,
                    // {"user_info_complete":"x","follow_info":[{"is_attention":"2"}]} yields
                    // is_attention "2", so friend and follow rows are written, onSuccess runs, and
                    // then the edit-info page opens with data "x".
                    if (followInfo != null && !followInfo.isEmpty()) {
                        FollowResponse response = followInfo.get(0);
                        // The reply's liveGrade is written onto the user info before it is stored.
                        SocialFriend convertObject = convertObjectToFriend(userInfo ,
                                response.liveGrade);
                        // Provider writes happen synchronously here, before callBack runs;
                        // listener notifications arrive later through the main-thread handler.
                        updateFollowAndFriend(convertObject, response.is_attention);
                        if (callBack != null) {
                            callBack.onSuccess(response);
                        }
                        // Opened after the callback, using the application context.
                        if (!TextUtils.isEmpty(response.user_info_complete)) {
                            Bundle params = new Bundle();
                            params.putString("data", response.user_info_complete);
                            Router.create("jumeimall://action/ask_edit_user_info").withExtras
                                    (params).start(mContext);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFailed(res);
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailed(res);
                    }
                }
            }

            @Override
            public void onError(JMNewError res) {
                super.onError(res);
                if (callBack != null) {
                    callBack.onFailed(res);
                }
            }

            @Override
            public void onFailed(RequestResult res) {
                super.onFailed(res);
                if (callBack != null) {
                    callBack.onFailed(res);
                }
            }
        };
        doRequest(listener, params, host, uri, ApiTool.MethodType.POST,
                new FastJsonCommonHandler<FollowResponse>(FollowResponse.class));
    }

    /**
     * Unfollows userId without reading the reply body. On success, the local state is set as for
     * is_attention "0", deleting both the friend and follow rows, and callBack.onSuccess receives
     * null.
     */
    public void cancelFollowOnUserForSocial(final String userId, String source,
                                            final Object userInfo, final FollowCallBack<Void> callBack) {
        String uri = "show/api/user/follow_del";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        String host = ServerUrls.socialDefaultUrl;
        LiveDefaultRequestListener listener = new LiveDefaultRequestListener() {

            @Override
            public void onSuccess(RequestResult res) {
                super.onSuccess(res);
                // Built locally only to carry is_attention "0"; its liveGrade is whatever a new
                // FollowResponse holds, and that value is written onto the user info.
                FollowResponse response = new FollowResponse();
                response.is_attention = "0";
                SocialFriend convertObjectToFriend = convertObjectToFriend(userInfo ,
                        response.liveGrade);
                updateFollowAndFriend(convertObjectToFriend, response.is_attention);
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onError(JMNewError res) {
                super.onError(res);
                if (callBack != null) {
                    callBack.onFailed(res);
                }
            }

            @Override
            public void onFailed(RequestResult res) {
                super.onFailed(res);
                if (callBack != null) {
                    callBack.onFailed(res);
                }
            }
        };
        doRequest(listener, params, host, uri, ApiTool.MethodType.POST,
                new FastJsonCommonHandler<FollowResponse>(FollowResponse.class));
    }

    /**
     * Builds the request from host plus uri, params, parser, method and listener, then calls
     * signRequest(); results come back only through listener.
     */
    public static void doRequest(LiveDefaultRequestListener listener, Map<String, String> params,
                                 String host, String uri, ApiTool.MethodType type, BaseJsonData jsonEntityBase) {
        ApiRequest apiRequest = new ApiBuilder(host, uri).setParams(params).setNetResponse(jsonEntityBase)
                .setMethodType(type).setListener(listener).build();
        apiRequest.signRequest();
    }

    /**
     * "0" removes both rows, "1" keeps a follow but drops the friend row, "2" stores both, and any
     * other code changes nothing. A null convertObject makes each helper return at once.
     */
    private void updateFollowAndFriend(SocialFriend convertObject, String is_attention) {
        switch (is_attention) {
            case "0":
                deleteFriend(convertObject);
                deleteFollow(convertObject);
                break;
            case "1":
                deleteFriend(convertObject);
                addFollow(convertObject);
                break;
            case "2":
                addFriend(convertObject);
                addFollow(convertObject);
                break;
        }
    }

    /**
     * Upserts the friend row keyed by uid, using a query on the uid URI to choose between insert
     * and update.
     */
    private void addFriend(SocialFriend friend) {
        if (friend == null || friend.user_info == null) {
            return;
        }

        ContentResolver cr = mContext.getContentResolver();
        Uri friendUri = Uri.parse(CONTENT_URI_FRIENDS + "/" + friend.user_info.uid);
        ContentValues values = new ContentValues();
        values.put(DB_COLUMN_UID, friend.user_info.uid);
        // Reset to 0 on both insert and update.
        values.put(DB_COLUMN_LAST_MSG_TIME,0);
        values.put(FriendshipManager.DB_COLUMN_CONTENT, JSON.toJSONString(friend));
        Cursor cursor = null;
        try {
            cursor = cr.query(friendUri, null, null, null, null);
            // A null cursor falls through to the update branch.
            if (cursor != null && cursor.getCount() == 0) {
                cr.insert(CONTENT_URI_FRIENDS, values);

            } else {
                cr.update(friendUri, values, null, null);
            }

            // FRIENDS added is notified after either an insert or an update, even when the row
            // already existed.
            notifyMemberAdded(friend, FriendsUpdateType.FRIENDS);
        } catch (Exception e) {
            // A provider exception is printed, and any step after it, including the notification,
            // is skipped.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Posts instead of calling directly, so listeners run on the main looper; the listener map is
     * read when the Runnable runs, not when it is posted.
     */
    private void notifyMemberAdded(final Object friend, final FriendsUpdateType type) {
        mInnerHandler.post(new Runnable() {
            @Override
            public void run() {
                for (WeakReference<FriendshipListener> ref : mListenerRefMap.values()) {
                    FriendshipListener listener = ref.get();
                    if (listener != null) {
                        listener.onMemberAdded(friend, type);
                    }
                }
            }
        });
    }

    /**
     * Upserts the follow row: an update rewrites only _content, while an insert also sets _uid.
     * Unlike addFriend, a null cursor writes nothing and sends no notification.
     */
    private void addFollow(SocialFriend follow) {
        if (follow == null || follow.user_info == null) {
            return;
        }

        Cursor cursor = null;
        try {
            ContentResolver cr = mContext.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(FriendshipManager.DB_COLUMN_CONTENT, JSON.toJSONString(follow));
            cursor = cr.query(
                    Uri.parse(CONTENT_URI_FOLLOWS + "/" + follow.user_info.uid),
                    null, null, null, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cr.update(
                            Uri.parse(CONTENT_URI_FOLLOWS
                                    + "/" + follow.user_info.uid),
                            values, null, null);
                } else {
                    values.put(DB_COLUMN_UID, follow.user_info.uid);
                    cr.insert(CONTENT_URI_FOLLOWS, values);
                }
                cursor.close();

                notifyMemberAdded(follow, FriendsUpdateType.FOLLOWS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Notifies FOLLOWS removed only when the provider reports at least one deleted row, so
     * removing an absent follow is silent; provider exceptions are ignored.
     */
    private void deleteFollow(SocialFriend follow) {
        if (follow == null || follow.user_info == null) {
            return;
        }

        try {
            ContentResolver cr = mContext.getContentResolver();
            int deleteCount = cr.delete(
                    Uri.parse(CONTENT_URI_FOLLOWS + "/" + follow.user_info.uid),
                    null, null);
            if (deleteCount > 0) {
                notifyMemberDeleted(follow, FriendsUpdateType.FOLLOWS);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same main-thread posting as notifyMemberAdded, calling onMemberDeleted instead.
     */
    private void notifyMemberDeleted(final Object follow, final FriendsUpdateType type) {
        mInnerHandler.post(new Runnable() {
            @Override
            public void run() {
                for (WeakReference<FriendshipListener> ref : mListenerRefMap.values()) {
                    FriendshipListener listener = ref.get() ;
                    if (listener != null) {
                        listener.onMemberDeleted(follow, type);
                    }
                }
            }
        });
    }

    /**
     * Same as deleteFollow, but for the friends URI, reporting FRIENDS.
     */
    private void deleteFriend(SocialFriend friend) {
        if (friend == null || friend.user_info == null) {
            return;
        }
        try {
            ContentResolver cr = mContext.getContentResolver();
            int deleteCount = cr.delete(
                    Uri.parse(CONTENT_URI_FRIENDS + "/" + friend.user_info.uid),
                    null, null);
            if (deleteCount > 0) {
                notifyMemberDeleted(friend, FriendsUpdateType.FRIENDS);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Turns the three accepted user types into a SocialFriend. Returns null for null input, for
     * any other type, or when the result has no uid.
     */
    private SocialFriend convertObjectToFriend(Object userInfo, String liveGrade) {
        SocialFriend socialFriend = null;
        if (userInfo != null) {
            socialFriend = new SocialFriend();
            // A fresh user_info is filled field by field only for UsersEntity; the other two
            // branches replace it.
            socialFriend.user_info = new SocialDetailTempUserInfo();
            if (userInfo instanceof SocialDetailTempUserInfo) {
                // The caller's object is used as is, so the liveGrade write below changes it too.
                socialFriend.user_info = (SocialDetailTempUserInfo) userInfo;
            } else if (userInfo instanceof SearchUserRsp.UsersEntity) {
                SearchUserRsp.UsersEntity tempUserInfo = (SearchUserRsp.UsersEntity) userInfo;
                socialFriend.user_info.uid = tempUserInfo.uid;
                // grade becomes its string form, e.g. 3 gives "3".
                socialFriend.user_info.grade = "" + tempUserInfo.grade;
                socialFriend.user_info.nickname = tempUserInfo.nickname;
                socialFriend.user_info.avatar = tempUserInfo.avatar;
                // avatar also fills avatar_small.
                socialFriend.user_info.avatar_small = tempUserInfo.avatar;
                socialFriend.user_info.signature = tempUserInfo.signature;
                socialFriend.user_info.vip = tempUserInfo.vip;
                socialFriend.user_info.vip_logo = tempUserInfo.vip_logo;
                socialFriend.user_info.fans_count = tempUserInfo.fans_count;
                socialFriend.user_info.praise_count = tempUserInfo.praise_count;
            } else if (userInfo instanceof SocialFriend) {
                // The passed SocialFriend itself is returned, and the liveGrade write below
                // modifies it.
                socialFriend = (SocialFriend) userInfo;
            } else {
                return null;
            }

            socialFriend.user_info.liveGrade = liveGrade;
            // A uid is needed to build the row URI, so a result without one is dropped.
            if (TextUtils.isEmpty(socialFriend.user_info.uid)) {
                socialFriend = null;
            }
        }
        return socialFriend;
    }


    /**
     * notifyMemberAdded and notifyMemberDeleted call these on the main thread, and the first
     * argument is the SocialFriend that was stored or removed.
     */
    public interface FriendshipListener {
        void onMemberAdded(Object follow, FriendsUpdateType type);

        void onMemberDeleted(Object follow, FriendsUpdateType type);

        void onMemberListUpdated(Object o, FriendsUpdateType type);

        void onMemberUpdateError(int errorCode);
    }

}
