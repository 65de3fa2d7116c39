package com.jm.android.selrelor.alarm;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * A call that starts while the alarm sounds (a state other than idle and other than the one seen
 * when the alarm started) ends the alarm: it is reported killed and the service stops.
 */
class KlaxonPhoneListener extends PhoneStateListener {
	final AlarmKlaxonService service;

	KlaxonPhoneListener(AlarmKlaxonService service) {
		super();
		this.service = service;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if (state != TelephonyManager.CALL_STATE_IDLE && state != service.callState
				&& service.currentAlarm != null) {
			service.broadcastAlarmKilled(service.currentAlarm);
			service.stopSelf();
		}
	}
}
