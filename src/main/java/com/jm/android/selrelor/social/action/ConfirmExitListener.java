/*
 * Dialog click listener for the confirm choice of the exit-edit prompt; it finishes the
 * presenter's tag-editing activity without setting a result label.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.selrelor.controls.SelreLorDialog;

class ConfirmExitListener implements SelreLorDialog.OnClickListener {
	final PersonalTagPresenter owner;

	ConfirmExitListener(PersonalTagPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		owner.activity12.finish();
	}
}
