/*
 * Connection listener for a JavView: it does nothing on success, and on failure it shows a long
 * toast and calls resetHost(true) on the owner.
 */
package com.jm.android.jmav.core.view;

import android.widget.Toast;

class ConnectionErrorListener implements JavView.ConnectionListener {
	final JavView owner;

	ConnectionErrorListener(JavView owner) {
		this.owner = owner;
	}

	@Override
	public void onConnected() {

	}

	@Override
	public void onConnectFailed() {
		Toast.makeText(owner.getContext(), "连线出了点儿问题哦，请重新试试",
				Toast.LENGTH_LONG).show();
		owner.resetHost(true);
	}
}
