/*
 * Dialog button action that calls exit on ActivityManagerTool, terminates the image task thread
 * and resets the static isUseCacheForMall flag to false.
 */
package unnamed;

import com.jm.android.selrelor.UpgradeCheckService;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.tools.ActivityManagerTool;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.ImageTaskExecutor;

public class ExitClickListener implements SelreLorDialog.OnClickListener {
  final UpgradeCheckService service;

  public ExitClickListener(UpgradeCheckService service) {
    this.service = service;
  }

  @Override
  public void onClick() {
    ActivityManagerTool.getActivityManager().exit();
    ImageTaskExecutor.getInstance().terminateTaskThread();
    Constant.isUseCacheForMall = false;
  }
}
