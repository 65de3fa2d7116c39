/*
 * Handles a user search page for FollowController, where loadMore tells whether results extend an
 * existing list. Each outcome clears the controller's loading flag and dismisses the progress
 * dialog.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SearchUserRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class SearchUserCallback extends ApiCallback {
	final FollowController owner;
	final boolean loadMore;

	SearchUserCallback(FollowController owner, boolean loadMore) {
		this.owner = owner;
		this.loadMore = loadMore;
	}

	@Override
	public void onSuccess(ApiResponse res) {
		owner.activity.cancelProgressDialog();
		// Scrolls to the top on every success, before the result is examined.
		owner.activity.mListView.refreshView.scrollToPosition(0);
		owner.loading = false;
		owner.searchResult = (SearchUserRsp) getRsp(res);
		if (null != owner.searchResult) {
			// Non-empty results are appended to the activity's user list; an empty first search
			// switches to the phone-binding view, while an empty load-more page changes nothing.
			if (owner.searchResult.users != null && owner.searchResult.users.size() > 0) {
				owner.activity.setmFriends();
				owner.activity.mUsers.addAll(owner.searchResult.users);
				owner.activity.mSearchAdapter.notifyDataSetChanged();
			} else if (!loadMore) {
				owner.activity.setPhoneBind();
			}
		}
	}

	@Override
	public void onError(RequestError requestError) {
		owner.loading = false;
		owner.activity.cancelProgressDialog();
		if (!loadMore)
			owner.activity.setPhoneBind();
		else
			owner.activity.mListView.refreshView.scrollToPosition(0);

	}

	@Override
	public void onFailed(ApiResponse apiRsp) {
		owner.activity.cancelProgressDialog();
		owner.loading = false;
		if (!loadMore) {
			owner.activity.setPhoneBind();
		} else {
			owner.activity.mListView.refreshView.scrollToPosition(0);
		}
	}
}
