/*
 * Passes each non-empty page title from a WebView to ImgURLActivity, storing it through
 * setTitleText and showing it in titleView; an empty title keeps the current heading.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jm.android.selrelor.ImgURLActivity;

public class TitleChromeClient extends WebChromeClient {

	final ImgURLActivity activity;

	public TitleChromeClient(ImgURLActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (!TextUtils.isEmpty(title)){
			ImgURLActivity.setTitleText(activity, title);
			activity.titleView.setText(title);
		}
	}

}
