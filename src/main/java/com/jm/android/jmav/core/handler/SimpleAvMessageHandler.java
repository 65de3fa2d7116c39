/*
 * Handles chat-related messages for an AvActivity on the handler's thread: re-enabling input,
 * scrolling and announcing the join, routing incoming IM objects to a handler picked by their
 * type, and clearing the message list. Messages are ignored unless the activity is an AvActivity.
 */
package com.jm.android.jmav.core.handler;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.activity.base.JavActivity;
import com.jm.android.jmav.core.im.msg.base.IM;
import com.jm.android.jmav.core.im.msghandler.base.MsgHandler;
import com.jm.android.jmav.core.im.msghandler.factory.MsgHandlerFactory;

public class SimpleAvMessageHandler extends Handler {

	private JavActivity activity = null;

	public SimpleAvMessageHandler(JavActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity == null || !(activity instanceof AvActivity)) {
			return;
		}
		final AvActivity avActivity = (AvActivity) activity;
		switch(msg.what){
		case 96:{
			avActivity.msgInput.setClickable(true);
			// Scrolls to the last row only when the list holds more than one row; the join message
			// is sent either way.
			if (avActivity.msgListView.getCount() > 1) {
				avActivity.msgListView
				.setSelection(avActivity.msgListView
						.getCount() - 1);// 滚动到最低端
			}
			avActivity.sendJoinRoomMsg();
			break;
		}
		case 98: {
			// msg.obj must be an IM; types with no registered handler are dropped.
			IM im = (IM) msg.obj;
			MsgHandler msgHandler = MsgHandlerFactory
					.getMsgHandler(im.getType());
			if (msgHandler != null) {
				msgHandler.handle(im, avActivity);
			}
			break;
		}
		case 99: {
			// Clears only when both list and adapter exist, so the adapter is always notified of
			// the change.
			if (avActivity.msgList != null && avActivity.msgAdapter != null) {
				avActivity.msgList.clear();
				avActivity.msgAdapter.notifyDataSetChanged();
			}
			break;
		}
		}
		
	}
}
