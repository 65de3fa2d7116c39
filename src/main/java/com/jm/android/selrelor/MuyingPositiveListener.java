package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.SelreLorDialog;

/**
 * "Yes" in the mother-and-baby dialog: the user is saved as a baby user.
 */
class MuyingPositiveListener implements SelreLorDialog.OnClickListener {
	final SpecialTimeSaleActivity activity;

	MuyingPositiveListener(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.loadExtraSettingInfo(true);
	}
}
