/*
 * Runs on the main thread and passes the channel index, item and start delay chosen in refresh to
 * DanmakuView.drawBarrage.
 */
package com.jm.android.jmav.danmu;

/**
 * 画弹幕容器
 */
class DrawTask implements Runnable {
	final DanmakuControl control;
	final int channel;
	final BarrageItem item;
	final int delay;

	DrawTask(DanmakuControl control, int channel, BarrageItem item, int delay) {
		this.control = control;
		this.channel = channel;
		this.item = item;
		this.delay = delay;
	}

	@Override
	public void run() {
		control.danmakuView.drawBarrage(channel, item, delay);
	}
}
