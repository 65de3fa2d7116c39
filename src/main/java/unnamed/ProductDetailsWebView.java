/*
 * Builds a layout that shows a product's detail page in a WebView. The view starts at a fixed
 * height, shows the activity's progress dialog and loads the chosen URL.
 * ProductDetailsChromeClient later closes that dialog and lets the height follow the content.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.R;

/**
 * 自定义成员变量，加载产品图文详情时显示图文详情
 * 
 *
 */
public class ProductDetailsWebView extends LinearLayout {
	ProductDetailsActivity activity;
	private LayoutInflater inflater;
	private ProductInfo source;
	private View contentView;
	private WebView webView;
	LayoutParams layoutParams;
	private String url = null;
	public ProductDetailsWebView(ProductDetailsActivity activity, ProductInfo source,
			String type) {

		super(activity);
		this.activity = activity;
		this.source = source;
		// The starting height is 500 dp in pixels, so a density of 2.0 gives 1000 px; it stays
		// until the chrome client replaces layoutParams.
		layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
				(int) (500 * activity.metrics.density));
		this.setLayoutParams(layoutParams);
		
		inflater = LayoutInflater.from(activity);
		contentView = inflater.inflate(R.layout.product_details_webview_layout,
				null);
		contentView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		this.addView(contentView);
		activity.showProgressDialog();
		// type must be non-null: "shoot" loads getTag2(), while "detail" or any other value loads
		// getDetail().
		if (type.equals("detail")) {
			url = source.getDetail();
		}else if(type.equals("shoot")){
			url = source.getTag2();
		}
		else {
			url = source.getDetail();
		}
		webView = (WebView) contentView.findViewById(R.id.webview);
		// The WebView takes no focus and cannot be zoomed by gesture or by controls; wide viewport
		// and overview mode fit the page to the view's width.
		webView.setFocusable(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebChromeClient(new ProductDetailsChromeClient(this));
		webView.loadUrl(url);
	}
}
