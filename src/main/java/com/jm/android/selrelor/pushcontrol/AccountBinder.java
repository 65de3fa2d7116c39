package com.jm.android.selrelor.pushcontrol;

import android.content.Context;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.api.WishActivityApis;
import com.jm.android.selrelor.api.WishApis2;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.UrlParamParser;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import java.util.HashSet;
import java.util.Set;

public class AccountBinder {

    public static boolean loggedIn = false; // whether logged in, use this for
    // quick reading
    public static String uid = ""; // which user logged in, use this for quick
    // reading
    static boolean syncing = false; // whether syncing login, use this for quick
    // reading
    private static Set<String> bindAliases = new HashSet<String>();

    public static void setSingleAlias(String alias) {
        bindAliases.clear();
        bindAliases.add(alias);
    }

    public static boolean hasAlias(String alias) {
        return bindAliases.contains(alias);
    }

    public static void clearAliases() {
        bindAliases.clear();
    }

    public static boolean bindUser(Context context, String likeType, String likeId, ApiRequest.ApiWithParamListener listener) {
        // refuse if not logged in
        if (ensureLoggedIn(context) == false)
            return false;

        // set preferences
        AppPreferences.getInstance(context).storeActiveLike(likeType, likeId);

        // make request
        if (listener != null)
            listener.onSuccess(null);
        WishApis2.addWishActivity(context, likeId, likeType, new BindRollbackListener(context, likeType, likeId, listener));
        return true;
    }

    public static boolean unbindUser(Context context, String likeType, String likeId, ApiRequest.ApiWithParamListener listener) {
        // refuse if not logged in
        if (ensureLoggedIn(context) == false)
            return false;

        // set preferences
        AppPreferences.getInstance(context).removeActiveLike(likeType, likeId);

        // make request
        if (listener != null)
            listener.onSuccess(null);
        WishApis2.deleteWishActivity(context, likeType, likeId,
                new UnbindRollbackListener(context, likeType, likeId, listener));
        return true;
    }

    public static boolean checkBinding(Context context, String likeType, String likeId) {
        return AppPreferences.getInstance(context).hasActiveLike(likeType, likeId);
    }

    public static boolean syncLoginState(Context context, ApiTool.ApiListener listener) {
        // ignore if in debug mode
        if (AppConfig.debugEnabled && context instanceof SelreLorBaseActivity == false)
            return false;

        String myUid = new SettingsManager(SelreLorApplication.appContext).useType(SettingsRegistry.SettingType.USER).get(
                "uid", "");

        // user has logged out
        if (UrlParamParser.isLoggedIn(context) == false) {
            // clear preferences
            AppPreferences.getInstance(context).clearActiveLikes();
            // success
            if (listener != null)
                listener.onSuccess();

            // clear variables
            uid = "";
            loggedIn = false;
            return false;
        }

        // during syncing, do nothing
        if (syncing == true) {
            return true;
        }

        // check whether uid has changed, if changed, clear preferences
        // because it is
        // another user
        if (uid.equals(myUid) == false) {
            AppPreferences.getInstance(context).clearActiveLikes();
            // clear variables
            loggedIn = false;
            uid = "";
        }

        // if already logged in, jump over, otherwise sync data from server
        if (loggedIn == true) {
            if (listener != null)
                listener.onSuccess();
            return false;
        } else {
            syncing = true;
            WishActivityApis.loadAllWishActivities(new LoginSyncListener(myUid, listener));
            return false;
        }
    }

    public static boolean ensureLoggedIn(Context context) {
        if (UrlParamParser.isLoggedIn(context) == false) {
            SelreLorBaseActivity.intentToLoginActivity(context);
            return false;
        }
        return true;
    }
}
