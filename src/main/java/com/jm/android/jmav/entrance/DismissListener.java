/*
 * Negative button of the room-switch dialog. It only dismisses the dialog, so the current room and
 * LiveEntrance fields stay as they are.
 */
package com.jm.android.jmav.entrance;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	final LiveEntrance owner;

	DismissListener(LiveEntrance owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
