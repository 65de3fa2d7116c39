/*
 * On a dialog click, clears all values held by the app config manager and then finishes the
 * activity.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.jumeisdk.config.AppConfigManager;

class LogoutDialogListener implements SelreLorDialog.OnClickListener {
	final SelreLorBaseActivity activity;
	final ActivityUtils owner;

	LogoutDialogListener(ActivityUtils owner, SelreLorBaseActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onClick() {
		AppConfigManager.getInstance().clear();
		// The config is cleared before finishing, so it is already empty when the activity closes.
		activity.finish();
		activity.finish();
	}

}
