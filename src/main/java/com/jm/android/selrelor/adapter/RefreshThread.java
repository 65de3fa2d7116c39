/*
 * Posts message 5 to the adapter's refresh handler from a new thread right away, with no delay
 * before the tag refresh.
 */
package com.jm.android.selrelor.adapter;

class RefreshThread extends Thread {
	final SpecialTimeItemAdapter owner;

	RefreshThread(SpecialTimeItemAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		super.run();
		
		// 5: refresh the sale rule tags
		owner.refreshHandler.sendEmptyMessage(5);
	}
}
