/*
 * Static helpers that build the parameters for friend-list, blacklist and follow calls and pass
 * each request to SocialRequests, which reports the outcome to the caller's RspRequestListener. No
 * state is shared between calls: each method builds a fresh parameter map or request bean.
 * Friend-list calls parse the response as SocialFriendsRsp and follow calls as FollowResponse.
 * Blacklist calls use a plain FastJsonCommonHandler. Follow and unfollow go through
 * sendAltHostGet, while the rest use the default send methods.
 */
package com.jm.android.jmchat.friendship;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmchat.bean.request.ChatIMFriendsReq;
import com.jm.android.selrelor.social.api.SocialEndpoints;
import com.jm.android.selrelor.social.api.SocialRequests;
import com.jm.android.selrelor.social.bean.SocialFriendsRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FriendshipRequests {

    //获取好友列表
    static void getFriendsList(Context context, RspRequestListener listener, String size) {
        // Unlike the paged call, size goes in a JSON body sent by POST rather than as a query
        // parameter.
        String path = SocialEndpoints.getFriendsPath();
        ChatIMFriendsReq friendsReq = new ChatIMFriendsReq();
        friendsReq.size = size;
        SocialRequests.sendJsonPostClass(listener, friendsReq.toJsonString(), path, SocialFriendsRsp.class);
    }

    //分页获取好友列表
    static void getFriendsPage(Context context, RspRequestListener listener, int size, String Maxid) {
        String path = SocialEndpoints.getUserAttentionPath();
        HashMap<String, String> param = new HashMap<>();
        param.put("size", "" + size);
        // A null or empty Maxid sends only size, so size 20 gives {size=20}; any other value also
        // adds it as max.
        if (!TextUtils.isEmpty(Maxid)) {
            param.put("max", Maxid);
        }
        SocialRequests.sendGetClass(listener, param, path, SocialFriendsRsp.class);

    }

    //添加黑名单
    static void addToBlacklist(Context mContext, String userId,
                               RspRequestListener listener) {
        final String path = "show/api/user/friend/blacklist/add";
        Map<String, String> param = new HashMap<>();
        param.put("blacklistUserId", userId);
        param.put("userId", "");

        // A generic handler with no response class is used, unlike the follow calls that parse
        // FollowResponse.
        SocialRequests.sendGet(listener, param, path,
                new FastJsonCommonHandler());
    }

    //删除黑名单
    static void removeFromBlacklist(Context mContext, String userId,
                                    RspRequestListener listener) {
        final String path = "show/api/user/friend/blacklist/delete";
        Map<String, String> param = new HashMap<>();
        param.put("blacklistUserId", userId);

        SocialRequests.sendGet(listener, param, path,
                new FastJsonCommonHandler());
    }

    /**
     * POSTs user_id to the follow path; source is added only when from is neither null nor empty.
     */
    static void checkFollowStatus(Context mContext, String userId,
                                  String from, RspRequestListener listener) {
        final String path = SocialEndpoints.getUserFollowPath();
        Map<String, String> param = new HashMap<>();
        param.put("user_id", userId);
        if (!TextUtils.isEmpty(from)) {
            param.put("source", from);
        }

        SocialRequests.sendPostClass(listener, param, path,
                FollowResponse.class);
    }

    static void checkFollowStatusBatch(Context mContext, List<String> userId,
                                       String from, RspRequestListener listener) {
        final String path = SocialEndpoints.getUserFollowPath();
        Map<String, String> param = new HashMap<>();
        // 多个用户ID以逗号拼接，去掉末尾的逗号
        StringBuilder userIds = new StringBuilder();
        // A null list throws NullPointerException here, and a null element is appended as the text
        // null.
        for (String userid : userId) {
            userIds.append(userid).append(",");
        }
        String users = userIds.toString();
        // The last character is cut only when something was appended, because substring(0, -1) on
        // an empty string would throw. For example, [a, b] builds "a,b," and sends "a,b", while an
        // empty list sends an empty user_id.
        param.put("user_id", users.isEmpty() ? users : users.substring(0, users.length() - 1));
        if (!TextUtils.isEmpty(from)) {
            param.put("source", from);
        }

        SocialRequests.sendPostClass(listener, param, path,
                FollowResponse.class);
    }

    public static void fetchFollowRelation(Context mContext, String userId,
                                           String from, RspRequestListener listener) {
        // Takes the same parameters as checkFollowStatus but posts them to the follow-delete path.
        final String path = SocialEndpoints.getUserFollowDeletePath();
        Map<String, String> param = new HashMap<>();
        param.put("user_id", userId);
        if (!TextUtils.isEmpty(from)) {
            param.put("source", from);
        }

        SocialRequests.sendPostClass(listener, param, path,
                FollowResponse.class);
    }

    //关注用户
    static void followUser(Context mContext, String userId,
                           RspRequestListener listener) {
        final String path = "api/user/follow";
        Map<String, String> param = new HashMap<>();
        param.put("user_id", userId);
        // Both followUser and unfollowUser send isServerSend=1 along with user_id.
        param.put("isServerSend", "1");

        SocialRequests.sendAltHostGet(listener, param, path,
                new FastJsonCommonHandler(FollowResponse.class));
    }

    //取消关注用户
    static void unfollowUser(Context mContext, String userId,
                             RspRequestListener listener) {
        final String path = "api/user/follow_del";
        Map<String, String> param = new HashMap<>();
        param.put("user_id", userId);
        param.put("isServerSend", "1");

        SocialRequests.sendAltHostGet(listener, param, path,
                new FastJsonCommonHandler(FollowResponse.class));
    }
}
