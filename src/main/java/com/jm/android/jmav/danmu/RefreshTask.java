/*
 * Posted by scheduleRefresh; runs DanmakuControl.refresh and logs any exception instead of letting
 * it escape the handler thread.
 */
package com.jm.android.jmav.danmu;

import com.jm.android.jmav.core.JavLogger;

/**
 * 刷新弹幕容器
 */
class RefreshTask implements Runnable {
	final DanmakuControl control;

	RefreshTask(DanmakuControl c) {
		control = c;
	}

	@Override
    public void run() {
        try {
            control.refresh();
        } catch (Exception e) {
            JavLogger.debug(DanmakuControl.TAG, "refresh error!!");
        }
    }
}
