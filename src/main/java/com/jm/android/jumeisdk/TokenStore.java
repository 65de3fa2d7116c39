/*
 * Keeps the access token and its related values in a private shared-preferences file behind one
 * process-wide instance. getAccessToken returns "" when nothing is stored, and clearToken removes
 * the token together with its expiry, store time and refresh token.
 */
package com.jm.android.jumeisdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 该类用于access_token存取
 */
public class TokenStore
{
    private static TokenStore instance = null;
    private final String preferenceName = "token_preference";
    private final String accessTokenKey = "access_token";
    private final String expiresInKey = "expires_in";
    private final String storeTimeKey = "store_time";
    private final String refreshTokenKey = "refresh_token";

    private Context appContext;
    private String packageName;
    private SharedPreferences preferences;

    private TokenStore(Context context)
    {
        // The application context is kept instead of the caller's, so the static instance does not
        // hold on to an Activity.
        appContext = context.getApplicationContext();
        packageName = context.getPackageName();
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context decides which preferences are opened and later contexts are
     * ignored; synchronized stops two concurrent first calls from making two instances.
     */
    public static synchronized TokenStore getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new TokenStore(context);
        }
        return instance;
    }

    public String getAccessToken()
    {
        return preferences.getString(accessTokenKey, "");
    }

    /** Drops the stored token, its expiry and the refresh token (on logout). */
    public void clearToken()
    {
        // apply writes to disk asynchronously but updates the in-memory values at once, so
        // getAccessToken returns "" right after this call.
        preferences.edit().remove(accessTokenKey).remove(expiresInKey).remove(storeTimeKey).remove(refreshTokenKey).apply();
    }

}
