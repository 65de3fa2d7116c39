/*
 * Sleeps about 200 ms on its own thread, then posts message 5 to the adapter's refresh handler to
 * request a sale rule tag refresh.
 */
package com.jm.android.selrelor.adapter;

class DelayedRefreshThread extends Thread {

	final SpecialTimeItemAdapter adapter;

	DelayedRefreshThread(SpecialTimeItemAdapter adapter2) {
		adapter=adapter2;
	}

	@Override
	public void run() {
		super.run();
		try {
			sleep(200L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// 5: refresh the sale rule tags
		adapter.refreshHandler.sendEmptyMessage(5);
	}
}
