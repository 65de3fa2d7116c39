/*
 * Interprets the Weibo friend lookup for FollowController and picks which activity view to show.
 * is_micro "0" goes to the binding view; otherwise dis_token selects the branch, and a response
 * with neither field goes to the no-friends view. Errors and failures only dismiss the progress
 * dialog.
 */
package com.jm.android.selrelor.social.action;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SearchUserRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.http.RequestError;

class WeiboBindCallback extends ApiCallback {
	final FollowController owner;

	WeiboBindCallback(FollowController owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ApiResponse aR) {
		owner.activity.cancelProgressDialog();
		// Default JSON data of the request, read only for its message in the "-1" branch.
		ApiResponse2 resp2 = aR.getRequestParams().getDefaultJsonData();
		owner.searchResult = (SearchUserRsp) getRsp(aR);
		if (null != owner.searchResult) {
			if (!TextUtils.isEmpty(owner.searchResult.is_micro) && "0".equals(owner.searchResult.is_micro)) {
				owner.activity.setWeiboBind();
			} else if(!TextUtils.isEmpty(owner.searchResult.dis_token)){
				String disToken = owner.searchResult.dis_token;
				// Tokens "0" and "3" show friends when the list has entries, else the no-friends
				// view; tokens other than these and "-1" or "2" change no view.
				if ("0".equals(disToken) || "3".equals(disToken)) {
					//list is not null
					if(owner.searchResult.users != null && owner.searchResult.users.size() > 0){
						owner.activity.setmFriends();
						owner.activity.mUsers.addAll(owner.searchResult.users);
						owner.activity.mSearchAdapter.notifyDataSetChanged();
					} else {
						owner.activity.setNoWeiboFriends();
					}
				} else if("-1".equals(disToken)){
					// An empty tokeninfo shows the server message and hides both the list and the
					// no-friends layout; otherwise the activity is sent to bind Weibo.
					if (TextUtils.isEmpty(owner.searchResult.tokeninfo)) {
						Toast.makeText(owner.activity, resp2.getMessage(), Toast.LENGTH_SHORT).show();
						owner.activity.mListView.setVisibility(View.GONE);
						owner.activity.mLLNoFriends.setVisibility(View.GONE);
					} else {
						owner.activity.toBindweibo();
					}
				}else if("2".equals(disToken)){
					owner.activity.setWeiboBind();
				}
					
			} else {
				owner.activity.setNoWeiboFriends();
			}
		}
	}

	@Override
	public void onError(RequestError requestError) {
		owner.activity.cancelProgressDialog();

	}

	@Override
	public void onFailed(ApiResponse apiRsp) {
		owner.activity.cancelProgressDialog();
	}
}
