/*
 * Download button action with the same steps as UpgradeClickListener. It opens
 * CheckUpgradeActivity from the application context, with update_url as the "url" extra when
 * present, then sends 889 to the service's handler.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.CheckUpgradeActivity;
import com.jm.android.selrelor.UpgradeCheckService;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class UpgradeDownloadClickListener implements SelreLorDialog.OnClickListener {
  final UpgradeCheckService service;

  public UpgradeDownloadClickListener(UpgradeCheckService service) {
    this.service = service;
  }

  @Override
  public void onClick() {
    Intent intent = new Intent();
    // Without a url the screen still opens, just with no url extra.
    if (null != UpgradeCheckService.upgradeHandler.update_url ) {
      intent.putExtra("url", UpgradeCheckService.upgradeHandler.update_url);
    }
    intent.setClass(UpgradeCheckService.getContext(service).getApplicationContext(), CheckUpgradeActivity.class);
    // Starting from the application context, outside any activity, requires NEW_TASK.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    UpgradeCheckService.getContext(service).getApplicationContext().startActivity(intent);
    UpgradeCheckService.getHandler(service).sendEmptyMessage(889);
  }
}
