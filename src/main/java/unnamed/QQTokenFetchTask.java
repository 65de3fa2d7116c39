/*
 * Exchanges the oauth_verifier from a callback url for an access token on a background thread. It
 * saves the verifier, the request token and the parsed access token into the given preferences,
 * then sends message 0 to the login activity's handler.
 */
package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;

import com.jm.android.selrelor.OAuthForLoginActivity;
import com.jm.android.selrelor.tools.MyOAuth;

class QQTokenFetchTask implements Runnable {
	
	final OAuthWebViewClient client;
	final String url;
	final SharedPreferences preferences;

	QQTokenFetchTask(OAuthWebViewClient client, String url,
			SharedPreferences wbconf) {
		this.client = client;
		this.url = url;
		this.preferences = wbconf;
	}

	@Override
	public void run() {
		String oauth_verifier = Uri.parse(url).getQueryParameter(
				"oauth_verifier");

		MyOAuth myoauth = MyOAuth.getInstance();
		myoauth.setOauthVerifier(oauth_verifier);
		String result = myoauth.getAccessToken();
		
		try {
			// the response is split on '=' into token key, token secret and user name
			String group[] = result.split("=");
			// With a result like "t=K&s=S&n=U", the parts are [t, K&s, S&n, U], giving username U,
			// key K and secret S after the '&' splits. A null result or fewer parts throws, and
			// nothing is saved.
			String username = group[3];
			String accesstoken_Key = group[1];
			String token_Secret = group[2];
			accesstoken_Key = accesstoken_Key.split("&")[0];
			token_Secret = token_Secret.split("&")[0];
			SharedPreferences.Editor editor = preferences.edit();
		
			editor.putString("qq_oauth_verifier", oauth_verifier);
			editor.putString("qq_request_token_secret", myoauth
					.getOauth_token_secret());
			editor.putString("qq_requesttoken", myoauth.getOauth_token());

			editor.putString("qq_access_token_secret", token_Secret);
			editor.putString("qq_accesstoken", accesstoken_Key);
			editor.putString("qq_username", username);

			editor.commit();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Sent after the try, so the handler is notified whether or not the token was saved.
		OAuthForLoginActivity.getHandler(client.activity).sendEmptyMessage(0);
		
	}
}
