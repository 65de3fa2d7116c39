/*
 * Ties web page loading to ImgURLActivity's progress dialog, which is shown when a load starts and
 * closed when it finishes.
 */
package unnamed;

import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.controls.IWebViewNotify;

public class WebViewNotifyListener implements IWebViewNotify{

	final ImgURLActivity activity;

	public WebViewNotifyListener(ImgURLActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean doLoadFinish() {
		activity.cancelProgressDialog();
		return true;
	}

	@Override
	public boolean doLoadStart() {
		activity.showProgressDialog();
		return false;
	}

}
