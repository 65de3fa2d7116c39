/*
 * Completion callback that joins the room stored in LiveEntrance once the previous room has been
 * left.
 */
package com.jm.android.jmav.entrance;

import com.jm.android.jmav.core.view.JavView;

class EnterCallback implements JavView.DoneCallback {

	final LiveEntrance owner;

	EnterCallback(LiveEntrance owner) {
		this.owner = owner;
	}

	@Override
	public void onDone() {
		owner.joinRoom();
	}
}
