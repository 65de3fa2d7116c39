/*
 * Main-thread handler for the WAP pay page that reacts to the outcome codes WapPayRequestTask
 * posts. Code 222 copies the URL parsed by wapPayHandler into the activity, configures the WebView
 * and loads the page. Codes 333 and 444 close the progress dialog and show an alert. Every message
 * is ignored once the activity's isExit flag is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;

import com.jm.android.selrelor.WapPayActivity;

public class WapPayLoadHandler extends Handler {

    /**
     * 所属activity
     */
    final WapPayActivity activity;

    /**
     * 构造函数
     */
    public WapPayLoadHandler(final WapPayActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (!activity.isExit) {
            switch (msg.what) {
                case 222:
                    // 成功,加载h5
                    activity.url = activity.wapPayHandler.url;
                    // A successful reply without a URL is treated as a data failure.
                    if (activity.url != null) {
                        // The cache mode is set twice; the later LOAD_DEFAULT call is the one in
                        // effect.
                        activity.wapView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        activity.wapView.getSettings().setDomStorageEnabled(true);
                        activity.wapView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                        // The app cache limit is 1024 * 1024 * 8 = 8,388,608 bytes.
                        activity.wapView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);

                        activity.wapView.getSettings().setAllowFileAccess(true);
                        activity.wapView.getSettings().setAppCacheEnabled(true);

                        // 是否支持JavaScript脚本
                        activity.wapView.getSettings().setJavaScriptEnabled(true);
                        activity.wapView.getSettings().setSupportZoom(true);
                        // 设置内置缩放工具
                        try {
                            // A RuntimeException from this setter is only printed, and loading
                            // goes on.
                            activity.wapView.getSettings().setBuiltInZoomControls(true);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        // The client is installed before loadUrl, so the first load's start and
                        // finish events already update the toolbar and close the progress dialog.
                        activity.wapView.setWebViewClient(new WapPayWebViewClient(activity));
                        activity.wapView.loadUrl(activity.url);
                    } else {
                        // On this path the dialog is closed here; on success WapPayWebViewClient
                        // closes it when the page finishes.
                        activity.cancelProgressDialog();
                        activity.alertDialog("获取数据失败");
                    }
                    break;
                case 333:
                    // 失败
                    activity.cancelProgressDialog();
                    // A null or empty server message falls back to a generic prompt.
                    if (activity.m_sMessage != null && !"".equals(activity.m_sMessage)) {
                        activity.alertDialog(activity.m_sMessage);
                    } else {
                        activity.alertDialog("获取数据失败");
                    }
                    break;
                case 444:
                    // 网络错误
                    activity.cancelProgressDialog();
                    // There is no fallback text here; the task filled m_sMessage from the
                    // connection return code.
                    activity.alertDialog(activity.m_sMessage);
                    break;
                default:
                    break;
            }
        }
    }
}
