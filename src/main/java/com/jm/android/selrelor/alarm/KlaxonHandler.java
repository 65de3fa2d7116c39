package com.jm.android.selrelor.alarm;

import android.os.Handler;
import android.os.Message;

/**
 * Ends an alarm that has sounded for the full timeout (message 1, posted by scheduleTimeout with
 * the alarm as its object): reports it killed and stops the service.
 */
class KlaxonHandler extends Handler {
	final AlarmKlaxonService service;

	KlaxonHandler(AlarmKlaxonService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 1) {
			service.broadcastAlarmKilled((Alarm) message.obj);
			service.stopSelf();
		}
	}
}
