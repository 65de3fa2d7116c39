/*
 * Asks DanmakuControl to schedule a refresh once the view's layout is ready, if any items are
 * waiting.
 */
package com.jm.android.jmav.danmu;

class ControlListener implements DanmakuView.DanmakuListener {
	final DanmakuControl control;

	ControlListener(DanmakuControl control) {
		this.control = control;
	}

	@Override
	public void onLayoutReady() {
		if (!control.pending.isEmpty()) {
			control.scheduleRefresh();
		}
	}
}
