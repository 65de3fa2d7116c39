/*
 * Applies a fixed relation change for one member when a follow-related request succeeds. The
 * member is converted through the manager and stored with attention flag "0", and the callback, if
 * any, then gets onSuccess with null. Errors and failed responses are passed to the callback's
 * onFailed without touching local state.
 */
package com.jm.android.jmchat.friendship;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialFriend;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class FollowDefaultCallback extends ApiCallback {

    final FriendshipManager2 manager;
    /**
     * Passed untyped to manager.toSocialFriend, which builds the SocialFriend that
     * applyRelationChange stores.
     */
    final Object member;
    final FriendshipManager2.Callback2 callback;
    
    FollowDefaultCallback(FriendshipManager2 manager, Object member, FriendshipManager2.Callback2 callback) {
        this.manager = manager;
        this.member = member;
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        // Nothing from the server reply is used here; liveGrade comes from a newly created
        // FollowResponse and the attention flag is always "0".
        FollowResponse rs = new FollowResponse();
        rs.is_attention = "0";
        SocialFriend friend = manager.toSocialFriend(member, rs.liveGrade);
        manager.applyRelationChange(friend, "0");
        if (null != callback) {
            callback.onSuccess(null);
        }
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

    
}
