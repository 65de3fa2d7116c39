/*
 * Keeps a cached login state for the current user's wished activities in static fields that
 * LoginResultCallback updates. checkLogin compares the uid stored in the "httphead" preferences
 * with that cache, clears the locally stored likes on logout or a user change, and requests the
 * wished activities only when the cache is not valid. bindAccount and unbindAccount change the
 * local likes first and report success at once, then send the server request.
 */
package com.jm.android.selrelor.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.api.ActivityRequests;
import com.jm.android.selrelor.api.WishRequests;
import com.jm.android.selrelor.baselib.request.listener.JMNewDefaultRequestListener;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.SelrelorTools;

public class LoginSession {
	/**
	 * Shared with LoginResultCallback; loggedIn is only trusted while currentUid equals the uid
	 * now stored in preferences.
	 */
	public static boolean loggedIn = false;
	public static String currentUid = "";

	public static boolean bindAccount(final Context context, final String wish,
			final String like, final JMNewDefaultRequestListener callback) {
		if (!isLoggedIn(context)) {
			return false;
		}
		final SelreLorPreference jp = SelreLorPreference.getInstance(context);
		jp.storeActiveLike(wish, like);
		if (callback != null) {
			// The caller hears of success before the request is sent; if the add later fails,
			// LogoutCallback clears this like and passes the failure to the same callback, so it
			// may get onExSuccess followed by onExFailed or onExError.
			callback.onExSuccess(null);
		}
		WishRequests.addWishActivity(context, like, wish, new LogoutCallback(
				context, context, wish, like, callback));
		return true;
	}

	public static boolean unbindAccount(final Context context,
			final String wish, final String like, final JMNewDefaultRequestListener callback) {
		if (!isLoggedIn(context)) {
			return false;
		}
		SelreLorPreference.getInstance(context).clearActiveLike(wish, like);
		if (callback != null) {
			callback.onExSuccess(null);
		}
		// DefaultCallback ignores every outcome, so a failed delete is never reported and the like
		// stays cleared locally.
		WishRequests.deleteWishActivity(context, wish, like,
				new DefaultCallback(context));
		return true;
	}

	public static boolean isBound(final Context context, final String wish,
			final String like) {
		return SelreLorPreference.getInstance(context).hasActiveLike(wish, like);
	}

	public static void checkLogin(final Context context,
			final JMNewDefaultRequestListener callback) {
		// With this flag set and a context that is not a SelreLorBaseActivity, returns without ever
		// invoking callback.
		if (AppConfig.enableFeatureAO && !(context instanceof SelreLorBaseActivity)) {
			return;
		}
		final SharedPreferences prefs = context.getSharedPreferences(
				"httphead", Context.MODE_PRIVATE);
		final String uid = prefs.getString("uid", "");
		if (!SelrelorTools.isLoggedIn(context)) {
			SelreLorPreference.getInstance(context).clearActiveLikes();
			if (callback != null) {
				// A logged-out user still gets onExSuccess with a null result, the same call a
				// cached login receives.
				callback.onExSuccess(null);
			}
			currentUid = "";
			loggedIn = false;
			return;
		}
		// Example: the cache holds uid "a" with loggedIn true and preferences now hold "b"; the
		// likes are cleared and the flag reset, so the request below runs for "b".
		if (!currentUid.equals(uid)) {
			SelreLorPreference.getInstance(context).clearActiveLikes();
			loggedIn = false;
			currentUid = "";
		}
		if (loggedIn) {
			if (callback != null) {
				callback.onExSuccess(null);
			}
			return;
		}
		// uid is captured here and written to currentUid only when this request succeeds.
		ActivityRequests.loadWishedActivities(context,
				new LoginResultCallback(context, callback, uid));
	}

	/**
	 * When logged out this also opens the login screen before returning false, which is how
	 * bindAccount and unbindAccount show it.
	 */
	public static boolean isLoggedIn(final Context context) {
		if (!SelrelorTools.isLoggedIn(context)) {
			SelreLorBaseActivity.showLogin(context);
			return false;
		}
		return true;
	}

}
