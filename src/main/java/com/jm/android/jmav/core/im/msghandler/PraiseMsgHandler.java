/*
 * Applies a like message to the live activity. It adds the like count to the running total,
 * refreshes the text and heart animation, and appends the message to the chat list only when the
 * message asks to be shown.
 */
package com.jm.android.jmav.core.im.msghandler;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.core.im.msg.IMPraiseMsg;
import com.jm.android.jmim.handler.AbsMsgHandler;

/**
 * 点赞消息
 * 
 */
public class PraiseMsgHandler extends AbsMsgHandler {
	
	/**
	 * Set on each call before the helpers run; both helpers read the activity from this field
	 * rather than from a parameter.
	 */
	AvActivity activity;

	@Override
	public boolean handleMsg(Object object, Object data) {
		if (data instanceof AvActivity) {
			AvActivity am = (AvActivity) data;

			try {
				IMHeader header = (IMHeader)object;
				IMPraiseMsg msg = (IMPraiseMsg) header.getLastBody();
				
				activity = am;
				
				if(updatePraiseCount(msg)){
					appendToList(header);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			return true;
		}

		return false;
	}
	
	/**
	 * Example: praiseCount 10 and like_count "3" gives 13 and three hearts. A non-numeric
	 * like_count leaves the count unchanged and returns false.
	 */
	private boolean updatePraiseCount(IMPraiseMsg msg){
		boolean showMessage = false;
		
		try {
			int incCount = Integer.parseInt(msg.like_count);
			activity.praiseCount += incCount;
			activity.praiseText.setText(String.valueOf(activity.praiseCount));
			activity.heartAnimLayout.addHearts(incCount);
			showMessage = (1 == Integer.parseInt(msg.likemessageshow));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		return showMessage;
	}
	
	private void appendToList(IMHeader msg){
		activity.appendMessage(msg);
		// The refresh and scroll are posted to handler2, so they run after appendMessage;
		// scrolling only happens when the list has more than one row.
		activity.handler2.post(new Runnable() {
			@Override
			public void run() {
				activity.messageAdapter.notifyDataSetChanged();
				if (activity.msgListView.getCount() > 1) {
					activity.msgListView.setSelection(activity.msgListView.getCount() - 1);
				}
			}
		});
	}
}
