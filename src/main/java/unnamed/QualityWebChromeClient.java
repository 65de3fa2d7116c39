/*
 * Extends the app's chrome client so that each page title the WebView reports is copied into the
 * activity's status text, after the base class has handled it.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import com.jm.android.selrelor.QualityConfirmActivity;
import com.jm.android.selrelor.controls.SelrelorWebChromeClient;

public class QualityWebChromeClient extends SelrelorWebChromeClient {
	final QualityConfirmActivity activity;

	public QualityWebChromeClient(final QualityConfirmActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		QualityConfirmActivity.getStatusText(activity).setText(title);
	}
}
