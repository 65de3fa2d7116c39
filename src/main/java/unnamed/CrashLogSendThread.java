/*
 * Worker thread that sends the "fatal" crash logs from "/selrelor/jmframe/CrashLog/" through
 * SelreLorLogMng, away from the UI thread. It reports nothing back to the activity.
 */
package unnamed;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class CrashLogSendThread extends Thread {

	final SpecialTimeSaleActivity activity;

	@Override
	public void run() {
		SelreLorLogMng.sendLog(activity, "/selrelor/jmframe/CrashLog/", "fatal");
	}

	public CrashLogSendThread(final SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}
}
