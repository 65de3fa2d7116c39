/*
 * WebViewClient for AppQueueActivity that shows the activity's forbidden layout when a page starts
 * (0 is View.VISIBLE) and hides it when the page finishes (8 is View.GONE).
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jm.android.selrelor.AppQueueActivity;

public class QueueWebViewClient extends WebViewClient
{

    final AppQueueActivity activity;

    public QueueWebViewClient(AppQueueActivity appqueueactivity)
    {
        super();
        activity = appqueueactivity;
    }

    @Override
    public void onPageFinished(WebView webview, String s)
    {
        AppQueueActivity.getForbiddenLayout(activity).setVisibility(8);
        super.onPageFinished(webview, s);
    }

    @Override
    public void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        super.onPageStarted(webview, s, bitmap);
        AppQueueActivity.getForbiddenLayout(activity).setVisibility(0);
    }
}
