/*
 * Upgrade button action. It starts CheckUpgradeActivity from the application context, adding
 * update_url as the "url" extra when that is not null, then sends 889 to the service's handler.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.CheckUpgradeActivity;
import com.jm.android.selrelor.UpgradeCheckService;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class UpgradeClickListener implements SelreLorDialog.OnClickListener {
  final UpgradeCheckService service;

  public UpgradeClickListener(UpgradeCheckService service) {
    this.service = service;
  }

  @Override
  public void onClick() {
    Intent intent = new Intent();
    if (null != UpgradeCheckService.upgradeHandler.update_url) {
      intent.putExtra("url", UpgradeCheckService.upgradeHandler.update_url);
    }
    intent.setClass(UpgradeCheckService.getContext(service).getApplicationContext(), CheckUpgradeActivity.class);
    // NEW_TASK is required because startActivity is called on the application context, not on an
    // activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    UpgradeCheckService.getContext(service).getApplicationContext().startActivity(intent);
    UpgradeCheckService.getHandler(service).sendEmptyMessage(889);
  }
}
