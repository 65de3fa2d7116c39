/*
 * Handles the result of unfollowing a blog author: both outcomes dismiss the progress dialog, and
 * a success sets the row's follow text to the state "0".
 */
package com.jm.android.selrelor.social.action;

import android.widget.TextView;

import com.jm.android.jmchat.friendship.FriendshipManager2;

class RemoveFriendCallback implements FriendshipManager2.Callback2 {
	
	final SpecialLabelsPresenter presenter;
	final int position;
	final TextView attentionView;

	RemoveFriendCallback(SpecialLabelsPresenter presenter, int position, TextView attentionText) {
		this.presenter = presenter;
		this.position = position;
		this.attentionView = attentionText;
	}
	
	@Override
	public void onSuccess(Object data) {
		// Void has no instances, so this cast succeeds only when data is null; the value itself is
		// never used.
		onUnfollowResult((Void)data);
	}

	@Override
	public void onFailed(Object data) {
		presenter.activity.cancelProgressDialog();
	}
	
	public void onUnfollowResult(Void data) {
		presenter.activity.cancelProgressDialog();
		presenter.activity.updateBlogAttention(
				position, "0", attentionView);
	}

}
