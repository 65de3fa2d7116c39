/*
 * Help screen dialog click listener that exits the app through the activity stack manager and then
 * finishes the help activity.
 */
package unnamed;

import com.jm.android.selrelor.HelpActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;

public class ExitAppDialogListener implements SelreLorDialog.OnClickListener{

	final HelpActivity activity;

	public ExitAppDialogListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		ActivityStackManager.getInstance().exitApp();
		activity.finish();
		activity.finish();
	}
}
