/*
 * Handles the results of the help-page request for ProductDetailsHelpActivity. Code 222 loads the
 * fetched HTML into the WebView, 333 only logs, and 444 logs and shows m_sMessage in an alert.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.ProductDetailsHelpActivity;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class ProductHelpHandler extends Handler {

    final ProductDetailsHelpActivity activity;

    public ProductHelpHandler(ProductDetailsHelpActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress dialog is dismissed before the stopped check, so it closes even when the
        // result is then ignored.
        activity.cancelProgressDialog();
        if (ProductDetailsHelpActivity.isStopped(activity))
            return;
        switch (msg.what) {
            case 222:// 返回显示请求成功
                SelreLorLogMng.getInstance().i("ProductDetailsHelpActivity", "返回显示请求成功");
                if (ProductDetailsHelpActivity.getWebView(activity) != null) {
                    // A null base URL with UTF-8 text/html renders the content string as markup;
                    // the trailing empty string is the history URL.
                    ProductDetailsHelpActivity.getWebView(activity).loadDataWithBaseURL(null,
                            ProductDetailsHelpActivity.getHelpPage(activity).content, "text/html", "UTF-8", "");
                }
                break;
            case 333:// 返回显示请求失败
                SelreLorLogMng.getInstance().i("ProductDetailsHelpActivity", "返回显示请求失败");
                break;
            case 444:// 网络异常错误
                SelreLorLogMng.getInstance().e("ProductDetailsHelpActivity", "网络异常错误");
                activity.alertDialog(activity.m_sMessage);
                break;
            default:
                break;
        }
    }

}
