package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.tools.FileUtils2;
import com.jm.android.selrelor.views.MessageDialog;
import com.jm.android.jumeisdk.SdkConfig;

/**
 * "Log in to get the gift" in the first-install prize dialog: while no prize is taken yet and this
 * is still the first install, the user is sent to log in.
 */
class LoginPrizeClickListener implements MessageDialog.ButtonListener {
	final SpecialTimeSaleActivity activity;

	LoginPrizeClickListener(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		if (!activity.hasGetPrize() && FileUtils2.isFirstInstallForChannel(activity, SdkConfig.firstInstallKey)) {
			activity.handleLoginResult();
		}
	}
}
