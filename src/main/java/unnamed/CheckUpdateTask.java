/*
 * Asks the server whether an update exists and stores the answer as KEY_HAS_UPDATE (1 or 0) in the
 * "app" preferences. When the answer is 1 it also sends 888 to the service's handler. The parsed
 * reply stays in the static UpgradeCheckService.upgradeHandler, which the upgrade click listeners
 * read later.
 */
package unnamed;

import android.content.Context;

import com.jm.android.selrelor.UpgradeCheckService;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class CheckUpdateTask implements Runnable {
  final UpgradeCheckService service;

  public CheckUpdateTask(UpgradeCheckService service) {
    this.service = service;
  }

  @Override
  public void run() {
    String restfulPath = "account/check_for_update.json";
    UpgradeCheckService.getExtras(service).put("path",restfulPath);
    int parseResult = SelreLorConnective.GetRequestAndParse(UpgradeCheckService.getContext(service).getApplicationContext(), restfulPath, UpgradeCheckService.getExtras(service), UpgradeCheckService.upgradeHandler);
    // Returns without writing anything if the handler or context is gone, so the previously stored
    // flag stays.
    if (UpgradeCheckService.getHandler(service) == null || UpgradeCheckService.getContext(service) == null || UpgradeCheckService.getContext(service).getApplicationContext() == null)
      return;
    // Only the exact string "1" with a parse result of 1 stores 1. Null, empty or any other value,
    // or a failed parse, stores 0.
    if (parseResult == 1
        && UpgradeCheckService.upgradeHandler.has_update != null && !"".equals(UpgradeCheckService.upgradeHandler.has_update) && "1".equals(UpgradeCheckService.upgradeHandler.has_update)) {
      UpgradeCheckService.getContext(service).getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 1).commit();
      UpgradeCheckService.getHandler(service).sendEmptyMessage(888);
    } else {
      UpgradeCheckService.getContext(service).getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 0).commit();
    }
  }
}
