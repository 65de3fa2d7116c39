/*
 * Handles the result messages that PackageOrderTask posts for the package detail screen, on the
 * handler's thread. Message 222 shows the loaded order, or an alert when no order info came back;
 * 333 and 444 show failure text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.PackageDetailActivity;

public class PackageDetailHandler extends Handler {
    final PackageDetailActivity activity;

    public PackageDetailHandler(PackageDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(final Message msg) {
        // The progress dialog is dismissed for every message, even when the screen is closed and
        // nothing else happens.
        this.activity.cancelProgressDialog();
        if (!this.activity.isClosed) {
            switch (msg.what) {
                case 222 /*222*/:
                    if (PackageDetailActivity.getOrderDetailHandler(this.activity).orderInfo == null) {
                        this.activity.alertDialog("该账号下没有此包裹", true);
                        return;
                    } else {
                        this.activity.refreshOrderDetail();
                        return;
                    }
                case 333 /*333*/:
                    // A server failure with no message falls back to a fixed text; 444, a
                    // connection failure, shows m_sMessage as given.
                    if (this.activity.m_sMessage == null || "".equals(this.activity.m_sMessage)) {
                        this.activity.alertDialog("获取数据失败");
                        return;
                    } else {
                        this.activity.alertDialog(this.activity.m_sMessage);
                        return;
                    }
                case 444 /*444*/:
                    this.activity.alertDialog(this.activity.m_sMessage);
                    return;
                default:
                    return;
            }
        }
    }
}
