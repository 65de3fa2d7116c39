/*
 * Handles ProductDetailTask results on this handler's thread. It first hides the progress dialog;
 * then a success passes the filled detail into the adapter's add-to-cart flow, and a network error
 * shows the stored prompt in a dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.tools.SelreLorLogMng;

class ProductMessageHandler extends Handler {
    final ProductListAdapter2 adapter;

    ProductMessageHandler(ProductListAdapter2 adapter) {
        this.adapter = adapter;
    }
    static final int MSG_SUCCESS = 1;
    static final int MSG_FAIL = 2;
    static final int MSG_NETWORK_ERROR = 3;

    public void handleMessage(Message msg) {
        // Runs before the switch, so every message, even one with an unknown code, dismisses the
        // progress dialog.
        adapter.hideProgress();
        switch (msg.what) {
            case ProductMessageHandler.MSG_SUCCESS:
                ProductListAdapter2.deliverDetail(adapter, adapter.detailHandler);
                break;
            case ProductMessageHandler.MSG_NETWORK_ERROR:
                SelreLorLogMng.getInstance().i("ProductListActivity", "网络异常错误");
                adapter.activity.alertCustomeDialog(adapter.activity, "小美提示", adapter.promptMsg);
                break;
            case ProductMessageHandler.MSG_FAIL:
                SelreLorLogMng.getInstance().i("ProductListActivity", "返回显示特卖列表请求失败");
                break;
        }
    }
}
