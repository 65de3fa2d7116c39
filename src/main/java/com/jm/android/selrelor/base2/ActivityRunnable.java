/*
 * Runnable that opens the login screen for its captured context; UpgradeHandler2 runs it on the UI
 * thread after a status 506 error.
 */
package com.jm.android.selrelor.base2;

import android.content.Context;

import com.jm.android.selrelor.SelreLorBaseActivity;

class ActivityRunnable implements Runnable {
	final UpgradeHandler2 outer;
	final Context context;

	ActivityRunnable(final UpgradeHandler2 outer, final Context context) {
		super();
		this.outer = outer;
		this.context = context;
	}

	@Override
	public void run() {
		SelreLorBaseActivity.showLogin(context);
	}
}
