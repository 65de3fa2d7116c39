/*
 * Reports the result of a follow request for one user to UserListActivity's handler: success posts
 * message 14 with the user's uid and follow state, failure posts 15, each only while
 * isHandlerValid accepts the handler.
 */
package com.jm.android.selrelor;

import android.os.Message;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.jm.android.selrelor.social.bean.SearchUserRsp;

class FollowCallback implements FriendshipManager2.Callback2 {
	final UserListActivity activity;
	final SearchUserRsp.UsersEntity entity;

	FollowCallback(UserListActivity activity, SearchUserRsp.UsersEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void onSuccess(Object obj) {
		FollowResponse response = (FollowResponse) obj;
		handleFollowResponse(response);
	}

	@Override
	public void onFailed(Object obj) {
		if (activity.isHandlerValid(activity.handler)) {
			activity.handler.sendEmptyMessage(15);
		}
	}

	public void handleFollowResponse(FollowResponse result) {
		if (activity.isHandlerValid(activity.handler)) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 14;
			msg.obj = entity.uid;
			// The follow state defaults to 0: if is_attention is null or not an integer, e.g.
			// "yes", parseInt throws and the 0 stays.
			int isAttention = 0;
			try {
				isAttention = Integer.parseInt(result.is_attention);
			} catch (Exception e) {
			}
			msg.arg1 = isAttention;
			msg.sendToTarget();
		}
	}
}
