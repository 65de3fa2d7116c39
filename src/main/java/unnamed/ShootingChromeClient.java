package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jm.android.selrelor.ShootingActivity;

/**
 * Closes the photo page's loading dialog once the page reports 100% progress.
 */
public class ShootingChromeClient extends WebChromeClient {

    final ShootingActivity activity;

    public ShootingChromeClient(ShootingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.cancelProgressDialog();
        }
    }
}
