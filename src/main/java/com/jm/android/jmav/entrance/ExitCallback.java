/*
 * Completion callback that reopens AvActivity with the stored context through the singleton,
 * without joining the room again.
 */
package com.jm.android.jmav.entrance;

import com.jm.android.jmav.core.view.JavView;

class ExitCallback implements JavView.DoneCallback {

	final LiveEntrance owner;

	ExitCallback(LiveEntrance owner) {
		this.owner = owner;
	}

	@Override
	public void onDone() {
		LiveEntrance.getInstance().startAvActivity(owner.context);
	}
}
