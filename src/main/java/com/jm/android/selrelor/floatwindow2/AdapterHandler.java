/*
 * Refreshes the float window's request list whenever any message arrives; the message content is
 * ignored.
 */
package com.jm.android.selrelor.floatwindow2;

import android.os.Handler;
import android.os.Message;

class AdapterHandler extends Handler {
	final FloatWindowAdapter owner;
	
	AdapterHandler(FloatWindowAdapter owner){
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.owner.refreshList();
	}
}
