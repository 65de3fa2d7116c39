package com.jm.android.selrelor;

/**
 * Syncs the dynamic settings (init data) when the main sale page opens.
 */
class SyncTask extends Thread {
	final SpecialTimeSaleActivity activity;

	SyncTask(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!activity.isFinishing()) {
					activity.getDynamicData();
				}
			}
		});
	}
}
