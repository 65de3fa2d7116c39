/*
 * Main-thread handler for KoubeiLoader's results: it always closes the progress dialog, then, only
 * while the owning view is enabled, renders reports on 222 or shows an info alert on 333 and 444.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.R;

class KoubeiHandler extends Handler {
	final KoubeiView owner;

	KoubeiHandler(KoubeiView _owner) {
		owner = _owner;
	}

	public void handleMessage(Message msg) {
		owner.activity.cancelProgressDialog();

		if (owner.enabled) {
			switch (msg.what) {
			case 222:
				owner.populateReports();
				break;
			case 333:
				// A failure with no server text gets a fixed fallback message, so this alert is
				// not blank.
				if(owner.activity.m_sMessage == null || "".equals(owner.activity.m_sMessage)){
					owner.activity.m_sMessage="获取数据失败！";
				}
				owner.activity.alertDialog(owner.activity.getString(R.string.dialog_info_title), owner.activity.m_sMessage);
				break;
			case 444:
				owner.activity.alertDialog(owner.activity.getString(R.string.dialog_info_title), owner.activity.m_sMessage);
				break;
			}
		}
	}
}
