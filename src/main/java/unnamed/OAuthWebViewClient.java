/*
 * Watches pages in the login OAuth web view for authorization callbacks and handles only the first
 * match. A url containing the fixed callback scheme is only counted. An oauth_verifier url with
 * bind "qq" stops the page and hands the token exchange to QQTokenFetchTask on a new thread. A
 * callback from the listed host with oauth_vericode stores the request token and verifier in the
 * "weibo" preferences and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jm.android.selrelor.OAuthForLoginActivity;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.QQConnectOAuth;

import java.util.Locale;

public class OAuthWebViewClient extends WebViewClient {

	final OAuthForLoginActivity activity;
	private int redirectCount = 0;
	boolean loading = true;
	boolean authDone = false;
	public OAuthWebViewClient(OAuthForLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.cancelProgressDialog();
		super.onPageFinished(view, url);
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		try {
		loading = true;
		super.onPageStarted(view, url, favicon);
		String callback_Key_Secret = "oauth_verifier";
		String callback = "sinatest://OAuthActivity";
		SharedPreferences wbconf = activity.getSharedPreferences("weibo",
				0x8000);

		// the query may carry OAuth verifiers, so it is left out of the log
		int queryStart = url.indexOf('?');
		SelreLorLogMng.getInstance().i("TAG", "--url:" + (queryStart >= 0 ? url.substring(0, queryStart) : url));
		// This test comes first, so a callback-scheme url that also contains oauth_verifier is
		// consumed here and no token is fetched.
		if (url.contains(callback) && redirectCount == 0) {
			redirectCount++;
		} else {
			if (url.contains(callback_Key_Secret) && redirectCount == 0) {
				if ("qq".equals(OAuthForLoginActivity.getBindType(activity))) {
					
					redirectCount++;
					// Only the load is stopped here. authDone stays false, so this method does not
					// finish the activity; the task reports back through the activity's handler
					// instead.
					loading = false;
					
				// The exchange runs on a new thread rather than inside this page callback.
				new Thread(new QQTokenFetchTask(this, url,
						wbconf)).start();
				} else {
					String oauth_verifier = Uri.parse(url).getQueryParameter(
							"oauth_verifier");
				}
			} else {
				if (isQQConnectCallback(url) && redirectCount == 0) {

					redirectCount++;

					try {

						Uri parse = Uri.parse(url);

						String oauth_token = parse
								.getQueryParameter("oauth_token");

						String openId = parse.getQueryParameter("openid");

						String oauth_signature = parse
								.getQueryParameter("oauth_signature");

						String oauth_vericode = parse
								.getQueryParameter("oauth_vericode");
						
						String timeStamp = parse.getQueryParameter("timestamp");

						SharedPreferences.Editor editor = wbconf.edit();
						editor.putString("qqconnect_oauth_verifier",
								oauth_vericode);
						editor.putString("qqconnect_request_token_secret",
								QQConnectOAuth.getInstance()
										.getOauth_token_secret());
						editor.putString("qqconnect_requesttoken",
								QQConnectOAuth.getInstance().getOauth_token());

						// Access token fields are stored empty on this path, and
						// qqconnect_auth_succ marks success.
						editor.putString("qqconnect_access_token_secret", "");
						editor.putString("qqconnect_accesstoken", "");
						editor.putString("qqconnect_username", "");

						editor.putString("qqconnect_auth_succ", "true");
						editor.commit();
						
						loading = false;
						authDone = true;

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		if(!loading) {
			view.stopLoading();
			loading = true;
		}
		
		if(authDone) {
			// A completed query-verifier authorization still reports RESULT_CANCELED before
			// finishing.
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
		}

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		view.loadUrl(url);
		return true;
	}

	private static boolean isQQConnectCallback(String url) {
		Uri uri = Uri.parse(url);
		String host = uri.getHost();
		if (host == null || !uri.isHierarchical()) {
			return false;
		}
		// Same host test as the V2 client: the url must be hierarchical, its host, lower-cased in
		// Locale.US, must equal the listed domain or end with it after a dot, and an
		// oauth_vericode parameter must be present.
		host = host.toLowerCase(Locale.US);
		return (host.equals("selrelor.com") || host.endsWith(".selrelor.com"))
				&& uri.getQueryParameter("oauth_vericode") != null;
	}
}
