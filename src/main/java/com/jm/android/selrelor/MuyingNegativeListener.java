package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.SelreLorDialog;

/**
 * "No" in the mother-and-baby dialog: the user is saved as not a baby user.
 */
class MuyingNegativeListener implements SelreLorDialog.OnClickListener {
	final SpecialTimeSaleActivity activity;

	MuyingNegativeListener(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.loadExtraSettingInfo(false);
	}
}
