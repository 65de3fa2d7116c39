/*
 * Runs on the handler's looper: if the owner's activity is set, dismisses its progress dialog on
 * any message, and on message 5 notifies the sale rule holders.
 */
package com.jm.android.selrelor.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final SpecialTimeItemAdapter owner;

	RefreshHandler(SpecialTimeItemAdapter owner) {
		this.owner=owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if(owner.activity!=null){
			owner.activity.cancelProgressDialog();
			super.handleMessage(msg);
			switch (msg.what) {
			case 5: // refresh the sale rule tags
				owner.saleRuleManager2.notifyHolders();
				break;
			default:
				break;
			}
		}
		
	}
}
