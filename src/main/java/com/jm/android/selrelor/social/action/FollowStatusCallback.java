/*
 * Receives follow-state lookups for a list of searched users, copies each returned attention flag
 * onto the matching user entry and redraws the search adapter. Both success and failure dismiss
 * the activity's progress dialog.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.jm.android.selrelor.social.bean.SearchUserRsp;

import java.util.HashMap;
import java.util.List;

class FollowStatusCallback implements FriendshipManager2.Callback2 {
	final FollowController owner;
	/**
	 * Raw list whose elements are cast to SearchUserRsp.UsersEntity and updated in place.
	 */
	final List users;

	FollowStatusCallback(FollowController owner, List users) {
		this.owner = owner;
		this.users = users;
	}

	@Override
	public void onSuccess(Object data) {
		updateFollowStates((HashMap<String, FollowResponse>) data);
	}

	@Override
	public void onFailed(Object data) {
		owner.activity.cancelProgressDialog();
	}

	/**
	 * 根据用户关注数据刷新ui状态
	 */
	public void updateFollowStates(HashMap<String, FollowResponse> fsmap) {
		owner.activity.cancelProgressDialog();
		for (int i = 0; i < users.size(); i++) {
			SearchUserRsp.UsersEntity u = (SearchUserRsp.UsersEntity) users
					.get(i);
			FollowResponse fs = fsmap.get(u.uid);
			// Users missing from the map keep their current is_attention value.
			if (null != fs) {
				u.is_attention = fs.is_attention;
			}
		}
		owner.activity.mSearchAdapter.notifyDataSetChanged();
	}
}
