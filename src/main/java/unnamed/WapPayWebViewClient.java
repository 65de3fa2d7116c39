/*
 * WebViewClient for the WAP pay page that keeps the toolbar in step with loading. When a page
 * starts, it marks the activity as loading and shows the cancel icon on the refresh button. When a
 * page finishes, it closes the progress dialog, sets back and forward from the history, and
 * restores the refresh icon.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jm.android.selrelor.WapPayActivity;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class WapPayWebViewClient extends WebViewClient {

    /**
     * 所属Activity
     */
    final WapPayActivity activity;

    private int loadCount = 0;
    
    /**
     * 构造函数
     */
    WapPayWebViewClient(final WapPayActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        activity.cancelProgressDialog();
        super.onPageFinished(view, url);
        // Back and forward are re-evaluated after each finished page because history changes with
        // every navigation.
        if (activity.wapView.canGoBack()) {
            activity.back_btn.setEnabled(true);
        } else {
            activity.back_btn.setEnabled(false);
        }
        if (activity.wapView.canGoForward()) {
            activity.forward_btn.setEnabled(true);
        } else {
            activity.forward_btn.setEnabled(false);
        }
        // isLoading and the refresh icon are reset together, mirroring onPageStarted.
        activity.isLoading = false;
        activity.refresh_btn.setImageDrawable(activity.refresh_d);
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
    	super.onPageStarted(view, url, favicon);
    	SelreLorLogMng.getInstance().i("TAG", "--url:"+url);
        activity.isLoading = true;
        activity.refresh_btn.setImageDrawable(activity.cancel_d);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

            // Every link loads in this same WebView. Returning true tells the WebView the URL was
            // handled here.
            view.loadUrl(url);

        return true;
    }
}
