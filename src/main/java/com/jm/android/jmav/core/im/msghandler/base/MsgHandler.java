/*
 * Base type for IM message handlers: each subclass implements handle(msg, target) and returns a
 * boolean. It also offers a debug-only toast showing how many seconds passed between two messages
 * of the same type.
 */
package com.jm.android.jmav.core.im.msghandler.base;

import android.content.Context;
import android.widget.Toast;

import com.jm.android.jumeisdk.AppConfig;

import java.util.HashMap;
import java.util.Map;

public abstract class MsgHandler {
	/**
	 * Per-handler map from message type to the epoch second of that type's last toastTimespan
	 * call, stored as text.
	 */
	protected Map<String, String> lastTimes = new HashMap<String, String>();

	// Shows the seconds elapsed since the previous message of the same type
	protected void toastTimespan(String type, Context context) {
		if (!AppConfig.isDebug || type == null || context == null) {
			return;
		}
		String lastOne = lastTimes.get(type);
		// Example: calls at 1000 s and 1007 s for one type each record the time, and the second
		// toasts "type,timespan:7"; the first shows nothing.
		lastTimes.put(type, String.valueOf(System.currentTimeMillis() / 1000));
		if (lastOne != null) {
			Toast.makeText(
					context,
					type + ",timespan:"
							+ (System.currentTimeMillis() / 1000 - Long.valueOf(lastOne)),
					Toast.LENGTH_LONG).show();
		}
	}

	public abstract boolean handle(Object msg, Object target);
}
