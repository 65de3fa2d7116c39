/*
 * Worker thread that asks SelreLorLogMng whether a "fatal" crash log under
 * "/selrelor/jmframe/CrashLog/" still needs sending. If one does, it posts message 19999 to the
 * activity's handler; otherwise it posts nothing.
 */
package unnamed;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class CrashLogCheckThread extends Thread {

	final SpecialTimeSaleActivity activity;

	@Override
	public void run() {
		boolean isExistCrashLog = SelreLorLogMng.isExistNeedSendCrashLog(activity, "/selrelor/jmframe/CrashLog/", "fatal");

		if (isExistCrashLog) {
			activity.mSpecialTimeHandler.sendMessage(activity.mSpecialTimeHandler.obtainMessage(19999));
		}
	}

	public CrashLogCheckThread(final SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}
}
