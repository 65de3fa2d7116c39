/*
 * When run, hides the activity's dialog view, and does nothing if the activity has no such view.
 */
package com.jm.android.selrelor.tools;

import android.view.View;

import com.jm.android.selrelor.SelreLorBaseActivity;

class HideDialogRunnable implements Runnable {
	final SelreLorBaseActivity activity;
	final ActivityUtils owner;

	HideDialogRunnable(ActivityUtils owner, SelreLorBaseActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.mDialogView != null) {
			activity.mDialogView.setVisibility(View.GONE);
		}
	}
}
