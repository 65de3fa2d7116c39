/*
 * Turns a follow request's reply into a relation change for one member. getRsp extracts a
 * FollowResponse, and the member is converted using its liveGrade. The isAttention value of the
 * first entry in hots is applied through the manager before the callback gets the response. A null
 * response, a null or empty hots list, an error or a failed response is reported to the callback's
 * onFailed.
 */
package com.jm.android.jmchat.friendship;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialFriend;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class FollowRspCallback extends ApiCallback {

    final FriendshipManager2 manager;
    final FriendshipManager2.Callback2 callback;
    final Object member;
    
    FollowRspCallback(FriendshipManager2 manager2, FriendshipManager2.Callback2 callback, Object member2) {
        manager = manager2;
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
        // The cast requires getRsp to yield a FollowResponse for this request; null means no
        // usable body and leads to onFailed.
        FollowResponse rsp = (FollowResponse) getRsp(response);
        if (null != rsp) {
            // The SocialFriend is built before hots is checked, but it is stored only when hots
            // has at least one entry.
            SocialFriend friend = manager.toSocialFriend(member, rsp.liveGrade);
            if (null != rsp.hots && rsp.hots.size() > 0) {
                manager.applyRelationChange(friend, rsp.hots.get(0).isAttention);
                if (null != callback) {
                    callback.onSuccess(rsp);
                }
                return;
            }
        }
        if (null != callback) {
            callback.onFailed(response);
        }
    }
    
}
