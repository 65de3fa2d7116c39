/*
 * Main-thread handler for the WeChat client pay page; codes 0, 1 and 2 match those
 * WeixinPaySignTask posts. Code 0 carries the parsed sign data, which first registers the app and
 * then sends the pay request. Codes 1 and 2 carry a message string to show, and 3 closes the page.
 * Nothing happens once the activity is destroyed; otherwise the progress dialog is dismissed
 * before any branch.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.WeixinClientPayActivity;
import com.jm.android.selrelor.handler.WeixinPayServerDataHandler;

public class WeixinPayHandler extends Handler {

    final WeixinClientPayActivity activity;

    /**
     * 构造函数
     */
    public WeixinPayHandler(final WeixinClientPayActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (!activity.destroyed) {
            activity.cancelProgressDialog();
            switch (msg.what) {
                case 0:
                    // 请求成功
                    WeixinPayServerDataHandler handler = (WeixinPayServerDataHandler) msg.obj;
                    // registerWxApp is called with the same data before sendPayRequest.
                    activity.registerWxApp(handler);
                    activity.sendPayRequest(handler);
                    break;
                case 1:
                    // 业务失败
                    String messageFail = (String) msg.obj;
                    // A null or empty business message falls back to generic text.
                    messageFail = (TextUtils.isEmpty(messageFail)) ? "获取数据失败" : messageFail;
                    activity.alertDialog(messageFail);
                    break;
                case 2:
                    // 网络失败
                    String messageError = (String) msg.obj;
                    // The prompt from getPromptMsg is shown as is.
                    activity.alertDialog(messageError);
                    break;
                case 3:
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
