/*
 * Copies the page title of the help WebView into ProductDetailsHelpActivity's title view each time
 * the WebView reports one, after the default WebChromeClient handling.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jm.android.selrelor.ProductDetailsHelpActivity;

public class HelpWebChromeClient extends WebChromeClient {

    final ProductDetailsHelpActivity activity;

    public HelpWebChromeClient(ProductDetailsHelpActivity activity) {
        super();
        this.activity = activity;
    }

    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        ProductDetailsHelpActivity.getTitleView(activity).setText(title);
    }
}
