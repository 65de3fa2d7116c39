/*
 * Completes the OAuth exchange once the callback URL is reached. It passes the URL's
 * oauth_verifier to the shared OAuthSigner, fetches the access token, saves the request and access
 * tokens and the user name in the given preferences, then posts 0 to the activity's handler.
 */
package com.jm.android.selrelor;

import android.content.SharedPreferences;
import android.net.Uri;

import com.jm.android.selrelor.tools.OAuthSigner;

class OAuthVerifierTask implements Runnable {
    final OAuthActivity.OAuthWebViewClient holder;
    final String callbackUrl;
    final SharedPreferences preferences;

    OAuthVerifierTask(OAuthActivity.OAuthWebViewClient holder, String callbackUrl, SharedPreferences preferences) {
        this.holder = holder;
        this.callbackUrl = callbackUrl;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        String queryParameter = Uri.parse(callbackUrl).getQueryParameter("oauth_verifier");
        OAuthSigner signer = OAuthSigner.getInstance();
        signer.setVerifier(queryParameter);
        String signedUrl = signer.fetchAccessToken();
        try {
            // Pull token, token secret and user name out of the key=value response
            String[] parts = signedUrl.split("=");
            // Example: "k1=A&k2=B&k3=C" splits on "=" into ["k1", "A&k2", "B&k3", "C"]. Cutting
            // parts 1 and 2 at "&" gives A and B, and part 3 is C.
            String username = parts[3];
            String accessToken = parts[1].split("&")[0];
            String accessTokenSecret = parts[2].split("&")[0];
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("qq_oauth_verifier", queryParameter);
            editor.putString("qq_request_token_secret", signer.getTokenSecret());
            editor.putString("qq_requesttoken", signer.getToken());
            editor.putString("qq_access_token_secret", accessTokenSecret);
            editor.putString("qq_accesstoken", accessToken);
            editor.putString("qq_username", username);
            // commit writes synchronously, so the values are stored before the handler is
            // signalled.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.activity.handler.sendEmptyMessage(0);
    }
}
