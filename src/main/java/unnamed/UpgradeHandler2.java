/*
 * For message 888, shows an upgrade dialog only while the static upgradeShown flag is false. A
 * force_update equal to "1", compared ignoring case, picks showUpgradeDialog; anything else,
 * including null, picks showReminderDialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.UpgradeCheckService;

public class UpgradeHandler2 extends Handler {
  final UpgradeCheckService service;

  public UpgradeHandler2(UpgradeCheckService service) {
    this.service = service;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 888:
        if (!UpgradeCheckService.upgradeShown) {
          // The flag is set before the dialog is shown, so later 888 messages are ignored until
          // RemindLaterClickListener clears it.
          UpgradeCheckService.upgradeShown = true;
          if (UpgradeCheckService.upgradeHandler.force_update == null || !"1".equalsIgnoreCase(UpgradeCheckService.upgradeHandler.force_update)) {
            UpgradeCheckService.showReminderDialog(service);
          } else {
            UpgradeCheckService.showUpgradeDialog(service);
          }
        }
        break;
    }
  }
}
