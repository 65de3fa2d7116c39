/*
 * Handles the codes that TenpayQuickSignTask sends, and every case dismisses the progress dialog.
 * 222 starts payment only if tenPayHandler is not null. 333 shows m_sMessage, or a fixed text when
 * it is null or empty. 444 shows m_sMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.TenpayPayActivity;

public class TenpayHandler extends Handler {
  final TenpayPayActivity activity;

  public TenpayHandler(TenpayPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // Messages arriving after destroy are dropped, and any progress dialog is left as it is.
    if (activity.isDestroyed) return;
    switch (msg.what) {
      case 222:
        activity.cancelProgressDialog();
        if (activity.tenPayHandler != null) {
          activity.startTenpay();
        }
        break;
      case 333:
        activity.cancelProgressDialog();
        if (null == activity.m_sMessage || "".equals(activity.m_sMessage)) {
          activity.alertDialog("获取数据失败");
          return;
        }
        activity.alertDialog(activity.m_sMessage);
        break;
      case 444:
        activity.cancelProgressDialog();
        activity.alertDialog(activity.m_sMessage);
        break;
    }
  }
}
