/*
 * Adapts a LocalBroadcastHelper.BroadcastCallback to a BroadcastReceiver, handing each received
 * context and intent to the callback without filtering or null checks; the owning helper is stored
 * beside it.
 */
package com.jm.android.selrelor.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ForwardingReceiver extends BroadcastReceiver {
	final LocalBroadcastHelper.BroadcastCallback callback;
	final LocalBroadcastHelper owner;

	ForwardingReceiver(final LocalBroadcastHelper owner,
			final LocalBroadcastHelper.BroadcastCallback callback) {
		super();
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		this.callback.onBroadcast(context, intent);
	}
}
