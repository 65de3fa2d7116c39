/*
 * Opens CheckUpgradeActivity and passes the static upgrade handler's update_url as the "url" extra
 * when it is set. It then sends message 889 to the activity's base handler. The body matches
 * UpgradeCheckClickListener line for line.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.CheckUpgradeActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.controls.SelreLorDialog.OnClickListener;

public class UpgradeCheckAltClickListener implements OnClickListener {

	final SelreLorBaseActivity activity;
	
	public UpgradeCheckAltClickListener(final SelreLorBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick() {
		Intent intent = new Intent();
		// When update_url is null, no "url" extra is added and the started activity receives no
		// URL.
		if (SelreLorBaseActivity.upgradeHandler.update_url != null) {
			intent.putExtra("url", SelreLorBaseActivity.upgradeHandler.update_url);
		}
		intent.setClass(activity, CheckUpgradeActivity.class);
		// FLAG_ACTIVITY_NEW_TASK starts the upgrade screen in a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		// Message 889 is sent only after startActivity returns.
		activity.mBaseActivityHandler.sendEmptyMessage(889);
	}

}
