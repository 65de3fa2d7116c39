/*
 * Positive button of the room-switch dialog. It dismisses the dialog, calls resetHost(true) and
 * returnToRoom(null) on the shared JavView, then joins the new room with LiveEntrance.joinRoom.
 */
package com.jm.android.jmav.entrance;

import android.content.DialogInterface;

import com.jm.android.jmav.core.view.JavView;

class ConfirmListener implements DialogInterface.OnClickListener {

	final LiveEntrance owner;

	ConfirmListener(LiveEntrance owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		JavView.getInstance(owner.context.getApplicationContext()).resetHost(true);
		JavView.getInstance(owner.context.getApplicationContext()).returnToRoom(null);
		owner.joinRoom();
	}
}
