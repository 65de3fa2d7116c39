/*
 * Remind-later button action. It commits a flag and the current time in milliseconds to the "user"
 * preferences, under keys that embed a version string. It then clears the static upgradeShown
 * flag, so a later 888 message can show the upgrade dialog again.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.selrelor.UpgradeCheckService;
import com.jm.android.selrelor.controls.SelreLorDialog;

import java.util.Calendar;

public class RemindLaterClickListener implements SelreLorDialog.OnClickListener {
  final UpgradeCheckService service;

  public RemindLaterClickListener(UpgradeCheckService service) {
    this.service = service;
  }

  @Override
  public void onClick() {
    SharedPreferences sharedPreference = UpgradeCheckService.getContext(service).getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    sharedPreference.edit().putString("RemindUpgradeAfterANDROID V2.21", "true").commit();
    sharedPreference.edit().putLong("RemindUpgradeTimeANDROID V2.21", Calendar.getInstance().getTime().getTime()).commit();
    UpgradeCheckService.upgradeShown = false;
  }
}
