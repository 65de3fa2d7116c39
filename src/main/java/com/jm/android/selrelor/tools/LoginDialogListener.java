/*
 * When the dialog button is clicked, opens the login screen for the stored activity, passing the
 * fixed value 11.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

class LoginDialogListener implements SelreLorDialog.OnClickListener {
	final Activity activity;
	final ActivityUtils owner;

	LoginDialogListener(ActivityUtils owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onClick() {
		LoginActivity.toLoginActivity(activity,11);
	}


}
