/*
 * Reports an unfollow request for one user to UserListActivity's handler: success posts message 16
 * with the uid and a follow state of 0, failure posts 17, each only while isHandlerValid accepts
 * the handler.
 */
package com.jm.android.selrelor;

import android.os.Message;

import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.jm.android.selrelor.social.bean.SearchUserRsp;

class UnfollowCallback implements FriendshipManager2.Callback2 {
	final UserListActivity activity;
	final SearchUserRsp.UsersEntity entity;

	UnfollowCallback(UserListActivity activity, SearchUserRsp.UsersEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void onSuccess(Object obj) {
		// The Void cast succeeds only for null, since Void has no instances; the value is not
		// used.
		Void aVoid = (Void) obj;
		handleUnfollowResponse(aVoid);
	}

	@Override
	public void onFailed(Object obj) {
		if (activity.isHandlerValid(activity.handler)) {
			activity.handler.sendEmptyMessage(17);
		}
	}

	public void handleUnfollowResponse(Void result) {
		if (activity.isHandlerValid(activity.handler)) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 16;
			msg.obj = entity.uid;
			msg.arg1 = 0;
			msg.sendToTarget();
		}
	}
}
