/*
 * Reports the result of a follow-related request for one member to an optional Callback2. On
 * success it converts the member to a SocialFriend and has the manager apply a relation change
 * with attention flag "0". It then calls onSuccess with null. Request errors and failed responses
 * reach onFailed with the error or the response, and a null callback just drops the result.
 */
package com.jm.android.jmchat.friendship;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialFriend;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class FollowAttentionCallback extends ApiCallback {

    final FriendshipManager2 manager;
    final FriendshipManager2.Callback2 callback;
    final Object member;
    
    FollowAttentionCallback(FriendshipManager2 manager2, FriendshipManager2.Callback2 callback,
            Object member2) {
        this.manager = manager2;
        this.callback = callback;
        this.member = member2;
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        if (null != callback) {
            callback.onFailed(error);
        }
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
        if (null != callback) {
            callback.onFailed(apiResponse);
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        // The response body is not read: a fresh FollowResponse only supplies the liveGrade passed
        // to toSocialFriend, and the attention value applied is the literal "0".
        FollowResponse rs = new FollowResponse();
        rs.is_attention = "0";
        SocialFriend friend = manager.toSocialFriend(member, rs.liveGrade);
        manager.applyRelationChange(friend, "0");
        if (null != callback) {
            callback.onSuccess(null);
        }
    }
    
}
