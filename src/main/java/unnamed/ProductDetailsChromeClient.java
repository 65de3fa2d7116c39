/*
 * Watches the page load of a ProductDetailsWebView. From 90 percent progress on, it closes the
 * activity's progress dialog and switches the view from its fixed starting height to wrap its
 * content. Each progress report at or above 90 repeats this.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

class ProductDetailsChromeClient extends WebChromeClient {
	final ProductDetailsWebView owner;

	ProductDetailsChromeClient(ProductDetailsWebView owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView webview, int progress) {
		if (progress >= 90) {
			owner.activity.cancelProgressDialog();
			owner.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			owner.setLayoutParams(owner.layoutParams);
		}
	}

}
