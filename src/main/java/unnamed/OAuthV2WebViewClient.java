/*
 * Watches pages in the V2 OAuth web view for the first authorization callback. An oauth_verifier
 * url with bind "qq" exchanges the verifier for an access token and saves the token data in the
 * "weibo" preferences. A callback from the listed host with oauth_vericode saves that code and the
 * request token held by QQConnectOAuth. A saved result stops the page and finishes the activity.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jm.android.selrelor.OAuthV2Activity;
import com.jm.android.selrelor.tools.SelreLorLogMng;
import com.jm.android.selrelor.tools.MyOAuth;
import com.jm.android.selrelor.tools.QQConnectOAuth;

import java.util.Locale;

public class OAuthV2WebViewClient extends WebViewClient {

	final OAuthV2Activity activity;
	/**
	 * Counts handled callbacks. Every branch tests it for zero, so once it reaches 1 no later page
	 * is processed.
	 */
	private int redirectCount = 0;
	/**
	 * Set false by a successful branch so the load is stopped at the end of onPageStarted, then
	 * reset to true.
	 */
	boolean loading = true;
	boolean authDone = false;
	public OAuthV2WebViewClient(OAuthV2Activity activity) {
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
		SharedPreferences wbconf = activity.getSharedPreferences("weibo",
				0x8000);

		// the query may carry OAuth verifiers, so it is left out of the log
		int queryStart = url.indexOf('?');
		SelreLorLogMng.getInstance().i("TAG", "--url:" + (queryStart >= 0 ? url.substring(0, queryStart) : url));
		if (url.contains(callback_Key_Secret) && redirectCount == 0) {
			if ("qq".equals(activity.bind)) {
				
				// Incremented before the token exchange, so a failed exchange or parse is not
				// retried on a later page.
				redirectCount++;	
			String oauth_verifier = Uri.parse(url).getQueryParameter(
					"oauth_verifier");

			MyOAuth myoauth = MyOAuth.getInstance();
			myoauth.setOauthVerifier(oauth_verifier);
			String result = myoauth.getAccessToken();
			
			try {
			// the response is split on '=' into token key, token secret and user name
			String group[] = result.split("=");
			// For a result such as "t=K&s=S&n=U", the split gives [t, K&s, S&n, U]; index 3 is the
			// name, and the '&' splits below reduce K&s to K and S&n to S. A null result or fewer
			// than four parts throws, the catch swallows it, and nothing is saved.
			String username = group[3];
			String accesstoken_Key = group[1];
			String token_Secret = group[2];
			accesstoken_Key = accesstoken_Key.split("&")[0];
			token_Secret = token_Secret.split("&")[0];
			SharedPreferences.Editor editor = wbconf.edit();
			
			editor.putString("qq_oauth_verifier", oauth_verifier);
			editor.putString("qq_request_token_secret", myoauth
					.getOauth_token_secret());
			editor.putString("qq_requesttoken", myoauth.getOauth_token());

			editor.putString("qq_access_token_secret", token_Secret);
			editor.putString("qq_accesstoken", accesstoken_Key);
			editor.putString("qq_username", username);

			editor.commit();
			
			loading = false;
			authDone = true;
			}catch(Exception e) {
				e.printStackTrace();
			}
			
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

					// The access token fields are written as empty strings on this path, with
					// qqconnect_auth_succ marking success.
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
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		// Stopping here keeps the callback page from loading after its data is saved; the flag is
		// reset for the next page.
		if(!loading) {
			view.stopLoading();
			loading = true;
		}
		
		if(authDone) {
			activity.finish();
		}

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// Every url, including redirects, is loaded into this same web view, so onPageStarted sees
		// each callback.
		view.loadUrl(url);
		return true;
	}

	private static boolean isQQConnectCallback(String url) {
		Uri uri = Uri.parse(url);
		String host = uri.getHost();
		if (host == null || !uri.isHierarchical()) {
			return false;
		}
		// Locale.US keeps lower-casing independent of the device locale, and the leading dot in
		// the suffix test rejects hosts that merely end with the same letters.
		host = host.toLowerCase(Locale.US);
		return (host.equals("selrelor.com") || host.endsWith(".selrelor.com"))
				&& uri.getQueryParameter("oauth_vericode") != null;
	}
}
