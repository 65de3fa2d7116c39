/*
 * Refreshes the handler activity's player view, then scrolls the message list to its last row.
 */
package com.jm.android.jmav.core.im.msghandler;

class PraiseScrollTask implements Runnable {

	final PraiseMsgHandler host;

	PraiseScrollTask(PraiseMsgHandler praiseHandler) {
		host = praiseHandler;
	}

	@Override
	public void run() {
		host.activity.livePlayer.refreshView();
        // Scrolling is skipped when the list has fewer than two rows.
        if (host.activity.msgListView.getCount() > 1) {
        	host.activity.msgListView.setSelection(host.activity.msgListView.getCount()-1);  
        } 
		
	}

}
