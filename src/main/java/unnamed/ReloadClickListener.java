/*
 * Confirm action of the order-failure dialog that PayCenterHandler builds for code 13. It shows
 * the loading dialog and reloads the pay information through the handler's activity.
 */
package unnamed;

import com.jm.android.selrelor.PayCenterActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

class ReloadClickListener implements SelreLorDialog.OnClickListener {
    final PayCenterHandler handler;

    ReloadClickListener(PayCenterHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
        // 重试！
        handler.activity.showProgressDialog("正在加载，请稍候...");
        PayCenterActivity.startLoadingPayInfo(handler.activity);
    }
}
