package com.jm.android.selrelor;

/**
 * Reloads the sale screen's nav bar, keeping the tab that is selected.
 */
class RefreshTask extends Thread {
	final SpecialTimeSaleActivity activity;

	RefreshTask(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				int index = activity.cardTypeAdapter == null ? 0 : activity.cardTypeAdapter.getSelectedIndex();
				activity.loadNavigation(activity.category, true, index);
			}
		});
	}
}
