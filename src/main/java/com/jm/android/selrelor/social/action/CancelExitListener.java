/*
 * Dialog click listener for the cancel choice of the exit-edit prompt; clicking it leaves the
 * editing screen open.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.selrelor.controls.SelreLorDialog;

class CancelExitListener implements SelreLorDialog.OnClickListener {
	final PersonalTagPresenter owner;

	CancelExitListener(PersonalTagPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {

	}
}
