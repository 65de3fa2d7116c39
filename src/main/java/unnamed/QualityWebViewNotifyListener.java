/*
 * Answers the WebView load notifications with fixed values: false when a load starts and true when
 * it finishes.
 */
package unnamed;

import com.jm.android.selrelor.QualityConfirmActivity;
import com.jm.android.selrelor.controls.IWebViewNotify;

public class QualityWebViewNotifyListener implements IWebViewNotify {
	final QualityConfirmActivity activity;

	public QualityWebViewNotifyListener(final QualityConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean doLoadStart() {
		return false;
	}

	@Override
	public boolean doLoadFinish() {
		return true;
	}
}
