/*
 * Handles the END_BROADCAST sent when the agent ends a chat, acting for whichever object
 * registered it: the chat activity or the widget service. Either one appends an entry with code
 * 107, posts an end-of-chat notification and unregisters its receivers through cleanup. The
 * activity also updates its chat state and list.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.Intent;

import com.jm.android.selrelor.pojo.ChatContentEntity;
import com.jm.android.jumeisdk.mqtt.message.EndReceiver;

import java.util.List;

public class EndChatReceiver extends EndReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("jm.intent.action.END_BROADCAST")) {
			if (context instanceof CustomServiceChatActivity) {
				CustomServiceChatActivity activity = (CustomServiceChatActivity) context;
				activity.onChatStateChanged(true);

				List<ChatContentEntity> messages = activity.getMessages();
				if (messages != null) {
					messages.add(new ChatContentEntity(107));
				}

				activity.updateList2(new Boolean[0]);

				// 显示通知
				activity.showNotification("[会话已结束]");

				activity.cleanup();
			} else if (context instanceof CustomServiceWidgetService) {
				CustomServiceWidgetService service = (CustomServiceWidgetService) context;
				// In the service, the end counts as an unread message, marks the chat stopped and
				// animates the widget.
				service.increaseNewMessageCount();
				service.setStopChatFlag(true);

				// 客服结束会话
				List<ChatContentEntity> messages = service.getMessages();
				if (messages != null) {
					messages.add(new ChatContentEntity(107));
				}
				service.setAnimating(true);
				service.showNotification("[会话已结束]");

				service.cleanup();
			}
		}
	}
}
