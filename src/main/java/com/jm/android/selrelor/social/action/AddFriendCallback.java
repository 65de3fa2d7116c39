/*
 * Handles the result of following a blog author from the special-labels list: both outcomes
 * dismiss the progress dialog, and a success also updates the follow text of the row at position.
 */
package com.jm.android.selrelor.social.action;

import android.widget.TextView;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.friendship.FriendshipManager2;

class AddFriendCallback implements FriendshipManager2.Callback2 {

	final SpecialLabelsPresenter presenter;
	final int position;
	final TextView attentionView;

	AddFriendCallback(SpecialLabelsPresenter presenter, int position, TextView attentionText) {
		this.presenter = presenter;
		this.position = position;
		this.attentionView = attentionText;
	}
	
	@Override
	public void onSuccess(Object data) {
		// data must be a FollowResponse, and its is_attention value becomes the row's new follow
		// state.
		onFollowResult((FollowResponse)data);
	}

	@Override
	public void onFailed(Object data) {
		// A failure leaves the row's follow text unchanged.
		presenter.activity.cancelProgressDialog();
	}
	
	public void onFollowResult(FollowResponse data) {
		presenter.activity.cancelProgressDialog();
		presenter.activity.updateBlogAttention(
				position, data.is_attention, attentionView);
	}

}
