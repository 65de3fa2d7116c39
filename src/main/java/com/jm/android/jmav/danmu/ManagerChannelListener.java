/*
 * When DanmakuView reports a free channel, schedules another refresh on the manager if items are
 * still queued. Repeat requests are absorbed by scheduleRefresh.
 */
package com.jm.android.jmav.danmu;

class ManagerChannelListener implements DanmakuView.ChannelListener {
    final DanmakuManager owner;

    ManagerChannelListener(DanmakuManager this$0) {
        this.owner = this$0;
    }

    @Override
    public void onChannelFree() {
        if (!this.owner.pending.isEmpty()) {
            this.owner.scheduleRefresh();
        }
    }
}
