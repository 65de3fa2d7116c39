/*
 * Handles the server reply to a follow request for one member. On success it takes the first
 * FollowResponse in the parsed list and converts the member using that response's liveGrade. It
 * applies the returned is_attention value through the manager and then passes the response to the
 * callback. An empty or unexpected payload, an error or a failed response goes to the callback's
 * onFailed.
 */
package com.jm.android.jmchat.friendship;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialFriend;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

import java.util.List;

class FollowResponseCallback extends ApiCallback {

    final FriendshipManager2 manager;
    final Object member;
    final FriendshipManager2.Callback2 callback;
    
    FollowResponseCallback(FriendshipManager2 manager2, Object member, FriendshipManager2.Callback2 callback) {
        this.manager = manager2;
        this.member = member;
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        SocialFriend friend;
        if (response.getRequestParams().getDefaultJsonData() instanceof FastJsonCommonHandler) {
            FastJsonCommonHandler rsp0 = (FastJsonCommonHandler) response.getRequestParams()
                    .getDefaultJsonData();
            if (null != rsp0.getDatas()) {
                List list = rsp0.getDatas();
                if (list.size() > 0) {
                    // Only the first item is read; any further items in the list are ignored.
                    FollowResponse rsp = ((FollowResponse) list.get(0));
                    friend = manager.toSocialFriend(member, rsp.liveGrade);
                    // The attention value is applied as the server returned it, so the stored
                    // relation follows the reply rather than a fixed value.
                    manager.applyRelationChange(friend, rsp.is_attention);
                    if (null != callback) {
                        callback.onSuccess(rsp);
                    }
                    return;
                }
            }
        }
        // Reached when the parse result is not a FastJsonCommonHandler, has no data list, or the
        // list is empty.
        if (null != callback) {
            callback.onFailed(response);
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
