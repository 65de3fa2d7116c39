/*
 * Ties web-view page loading to the activity's progress dialog, showing the dialog when a load
 * starts and cancelling it when the load finishes.
 */
package unnamed;

import com.jm.android.selrelor.ActiveInstructionActivity;
import com.jm.android.selrelor.controls.IWebViewNotify;

public class ActiveInstructionWebNotifier implements IWebViewNotify{

	final ActiveInstructionActivity activity;

	public ActiveInstructionWebNotifier(ActiveInstructionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean doLoadFinish() {
		activity.cancelProgressDialog();
		return true;
	}

	@Override
	public boolean doLoadStart() {
		activity.showProgressDialog();
		return false;
	}
}
