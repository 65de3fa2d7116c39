/*
 * Turns the receiver's outcome codes into UI. Code 666 opens MagicActivity with the loaded list,
 * and 777 and 888 show a dialog. In every case a non-empty pending key is shown as dialog text
 * instead.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.MagicActivity;
import com.jm.android.selrelor.PushMessageReceiver;

public class PushMessageHandler extends Handler {
	final PushMessageReceiver receiver;

	public PushMessageHandler(final PushMessageReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 666: {
			if (PushMessageReceiver.getPendingKey(receiver) == null || "".equals(PushMessageReceiver.getPendingKey(receiver))) {
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the receiver's context is
				// not an Activity.
				Intent activity = new Intent(PushMessageReceiver.getContext(receiver),
						MagicActivity.class);
				activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				// moment and listData are read from receiver.magicListHandler, so it must be
				// filled before message 666 arrives.
				bundle.putString("moment", receiver.magicListHandler.moment);
				bundle.putStringArrayList("listData",
						receiver.magicListHandler.listData);
				activity.putExtras(bundle);
				PushMessageReceiver.getContext(receiver).startActivity(activity);
			} else {
				receiver.showDialog("小美提示", PushMessageReceiver.getPendingKey(receiver));
			}
			break;
		}
		case 777: {
			if (PushMessageReceiver.getPendingKey(receiver) == null || "".equals(PushMessageReceiver.getPendingKey(receiver))) {
				// With no pending key the dialog shows fixed failure text; 777 and 888 take the
				// same two paths.
				receiver.showDialog("小美提示", "获取数据失败");
			} else {
				receiver.showDialog("小美提示", PushMessageReceiver.getPendingKey(receiver));
			}
			break;
		}
		case 888: {
			if (PushMessageReceiver.getPendingKey(receiver) == null || "".equals(PushMessageReceiver.getPendingKey(receiver))) {
				receiver.showDialog("小美提示", "获取数据失败");
			} else {
				receiver.showDialog("小美提示", PushMessageReceiver.getPendingKey(receiver));
			}
			break;
		}
		}
	}
}
