/*
 * Builds and sends the friendship API calls: fetching friends and paged follows, adding to and
 * removing from the blacklist, and following or unfollowing one or many users. Each method fills a
 * parameter map or request object and hands it, with the caller's callback, to SocialRequests,
 * which sends it and parses the reply into the named response class. Results arrive only through
 * that callback. None of the methods here reads its Context argument.
 */
package com.jm.android.jmchat.friendship;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.bean.request.ChatIMFriendsReq;
import com.jm.android.selrelor.social.api.AppConfig;
import com.jm.android.selrelor.social.api.SocialRequests;
import com.jm.android.selrelor.social.bean.SocialFriendsRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FriendRequests {

    static void fetchFriends(Context ctx, ApiCallback callback, String size) {
        String url = AppConfig.getUserFriendsUrl();
        ChatIMFriendsReq chatIMFriendReq = new ChatIMFriendsReq();
        // size is passed in as a string here, unlike fetchFollows, which converts its int page
        // size.
        chatIMFriendReq.size = size;
        SocialRequests.postForClass(callback, chatIMFriendReq.toJsonString(), url, SocialFriendsRsp.class);
    }

    static void fetchFollows(Context ctx, ApiCallback callback, int pageSize, String maxId) {
        String url = AppConfig.getUserAttentionUrl();
        HashMap<String, String> params = new HashMap<>();
        params.put("size", pageSize + "");
        // A null or empty maxId sends no max parameter, so the server gets only the page size.
        if (!TextUtils.isEmpty(maxId)) {
            params.put("max", maxId);
        }
        SocialRequests.getForClass(callback, params, url, SocialFriendsRsp.class);
    }

    static void addToBlacklist(Context ctx, String userId, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("blacklistUserId", userId);
        params.put("userId", "");
        // Unlike the follow calls, the blacklist calls use a fixed relative path and a generic
        // FastJson handler rather than an AppConfig URL.
        SocialRequests.get(callback, params, "show/api/user/friend/blacklist/add", new FastJsonCommonHandler());
    }

    static void removeFromBlacklist(Context ctx, String userId, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("blacklistUserId", userId);
        SocialRequests.get(callback, params, "show/api/user/friend/blacklist/delete", new FastJsonCommonHandler());
    }

    static void followUser(Context ctx, String userId, String source, ApiCallback callback) {
        String url = AppConfig.getUserFollowUrl();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);

        // source is sent only when non-empty; followUsers and unfollowUser apply the same rule.
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }

        SocialRequests.postForClass(callback, params, url, FollowResponse.class);
    }

    static void followUsers(Context ctx, List<String> users, String source, ApiCallback callback) {
        String url = AppConfig.getUserFollowUrl();
        Map<String, String> params = new HashMap<>();
        StringBuilder userIds = new StringBuilder();

        for (String userId : users) {
            // Ids are joined with commas and the trailing comma is cut off, so [a, b] becomes
            // "a,b". users must hold at least one id: an empty list gives an empty string, and
            // substring(0, -1) then throws.
            userIds.append(userId + ",");
        }

        String users_ = userIds.toString();
        params.put("user_id", users_.substring(0, users_.length() - 1));

        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }

        SocialRequests.postForClass(callback, params, url, FollowResponse.class);
    }

    public static void unfollowUser(Context ctx, String userId, String source, ApiCallback callback) {
        String url = AppConfig.getUserFollowDelUrl();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);

        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }

        SocialRequests.postForClass(callback, params, url, FollowResponse.class);
    }

    static void sendFollow(Context ctx, String userId, ApiCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        // sendFollow and sendUnfollow post to fixed paths through postOnYServer and add
        // isServerSend=1, unlike followUser and unfollowUser, which use AppConfig URLs.
        params.put("isServerSend", "1");
        SocialRequests.postOnYServer(callback, params, "api/user/follow", new FastJsonCommonHandler(FollowResponse.class));
    }

    static void sendUnfollow(Context ctx, String userId, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("isServerSend", "1");
        SocialRequests.postOnYServer(callback, params, "api/user/follow_del", new FastJsonCommonHandler(FollowResponse.class));
    }
}
