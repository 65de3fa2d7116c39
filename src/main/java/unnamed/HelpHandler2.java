/*
 * Main-thread handler for the help screen that closes the progress dialog on every message and
 * then, unless the activity is stopped, reacts to the loader's result code. 444 logs and shows the
 * stored m_sMessage in an alert, and 333 only logs. 222 logs and falls out of the switch to render
 * the shared help handler's content into the web view. Any other code returns without further
 * work.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.jm.android.selrelor.SelreLorHlpActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class HelpHandler2 extends Handler {
    public HelpHandler2(SelreLorHlpActivity activity) {
        this.activity = activity;
    }

    final SelreLorHlpActivity activity;

    @Override
    public void handleMessage(Message message) {
        activity.cancelProgressDialog();
        if (!activity.stopped) {
            switch (message.what) {
                default:
                    return;
                case 444:
                    SelreLorLogMng.getInstance().e("SelreLorHelpActivity",
                            "\u7F51\u7EDC\u5F02\u5E38\u9519\u8BEF");
                    activity.alertDialog(activity.m_sMessage);
                    return;

                case 333:
                    SelreLorLogMng.getInstance().i("SelreLorHelpActivity",
                            "\u8FD4\u56DE\u663E\u793A\u8BF7\u6C42\u5931\u8D25");
                    return;

                case 222:
                    SelreLorLogMng.getInstance().i("SelreLorHelpActivity",
                            "\u8FD4\u56DE\u663E\u793A\u8BF7\u6C42\u6210\u529F");
                    break;
            }
            // Only case 222 reaches this point, and the web view is looked up again each time
            // before loading.
            activity.webView = (WebView) activity.findViewById(R.id.webView1);
            activity.webView.getSettings()
                    .setDefaultTextEncodingName("UTF-8");
            // A null base URL with text/html and UTF-8 renders the content as an HTML string
            // instead of fetching a page.
            activity.webView.loadDataWithBaseURL(null, (SelreLorHlpActivity
                    .getHelpHandler().content), "text/html", "UTF-8", "");
            return;
        }
    }
}
