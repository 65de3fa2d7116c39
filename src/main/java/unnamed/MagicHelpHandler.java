/*
 * Main-thread handler for the second help screen that closes the progress dialog on every message
 * and then, unless the activity is stopped, acts on the result code. 444 logs and shows m_sMessage
 * in an alert, and 333 only logs. 222 logs and falls out of the switch to load the shared help
 * handler's content into the web view. Other codes return with nothing more done.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.jm.android.selrelor.SelreLorMagicHlpActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class MagicHelpHandler extends Handler {
    public MagicHelpHandler(SelreLorMagicHlpActivity activity) {
        this.activity = activity;
    }

    final SelreLorMagicHlpActivity activity;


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
            // Only case 222 gets here, and the web view is fetched again before every load.
            activity.webView = (WebView) activity.findViewById(R.id.webView1);
            activity.webView.getSettings()
                    .setDefaultTextEncodingName("UTF-8");
            // With a null base URL, text/html and UTF-8, the content is rendered as an HTML
            // string.
            activity.webView.loadDataWithBaseURL(null, (SelreLorMagicHlpActivity
                    .getHelpHandler().content), "text/html", "UTF-8", "");
            return;
        }
    }
}
