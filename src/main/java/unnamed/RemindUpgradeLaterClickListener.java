/*
 * Records in the private "user" preferences that the user chose to be reminded later. It stores
 * the string "true" under one key and the click time, in epoch milliseconds, under another.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.controls.SelreLorDialog.OnClickListener;

import java.util.Calendar;

public class RemindUpgradeLaterClickListener implements OnClickListener {

	final SelreLorBaseActivity activity;
	
	public RemindUpgradeLaterClickListener(final SelreLorBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick() {
		SharedPreferences settings = activity.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		// Two separate edits, each with its own synchronous commit, so the flag can be saved even
		// if the second write fails.
		settings.edit().putString("RemindUpgradeAfterANDROID V2.21", "true")
				.commit();
		// Calendar.getInstance().getTime().getTime() gives the current time in milliseconds since
		// the epoch.
		settings.edit()
				.putLong(
						"RemindUpgradeTimeANDROID V2.21",
						Calendar.getInstance().getTime()
								.getTime()).commit();
	}

}
