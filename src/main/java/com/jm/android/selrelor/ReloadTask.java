package com.jm.android.selrelor;

/**
 * Reloads the sale screen after a login or a magic-box pick: the current page's cards, and with
 * showProfile the new user's first-install prizes as well.
 */
class ReloadTask implements Runnable {
	final SpecialTimeSaleActivity activity;
	final boolean showProfile;

	ReloadTask(SpecialTimeSaleActivity activity, boolean showProfile) {
		this.activity = activity;
		this.showProfile = showProfile;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				activity.cancelProgressDialog();
				activity.loadSpecialSellingCards("1", null, "popular_desc", activity.currentPageId, activity.category,
						false, true);
				if (showProfile) {
					activity.requestFirstInstallPrize();
				}
			}
		});
	}
}
