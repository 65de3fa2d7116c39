/*
 * Help screen dialog click listener that opens the upgrade check screen. It adds the update notice
 * as the "url" extra, and logs it, only when the upgrade response holds a non-null update_url.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.CheckUpgradeActivity;
import com.jm.android.selrelor.HelpActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class UpgradeConfirmListener implements SelreLorDialog.OnClickListener{

	final HelpActivity activity;

	public UpgradeConfirmListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		Intent intent = new Intent();
		if (activity.upgradeHandler.update_url != null) {
			SelreLorLogMng.getInstance().e("UpdateUrl", HelpActivity.getUpdateNotice(activity) + "");
			// When update_url is null, no url extra is set and the upgrade screen still starts.
			intent.putExtra("url", HelpActivity.getUpdateNotice(activity));
		}
		intent.setClass(activity, CheckUpgradeActivity.class);
		activity.startActivity(intent);
	}
}
