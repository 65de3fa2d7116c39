package com.jm.android.jmav.dialog;

import android.content.Intent;

import com.jm.android.jmav.core.activity.JavActivity;

class OwnerPageLauncher implements JavActivity.Callback2{
	final MemberInfoDialog dialog;

	OwnerPageLauncher(MemberInfoDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * onConfirm opens the owner page of the viewed user by intent action, with uid as the only extra.
	 */
	@Override
	public void onConfirm() {

		Intent intent = new Intent("com.jmvideo.intent.action.goOwnerActivity");
		intent.putExtra("uid",this.dialog.targetUserId);
		this.dialog.context5.startActivity(intent);
	}
}
