package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * How often each ad has been shown, kept in the "ad_statistics" preferences: an ad with a show
 * limit (show_times above 0) is not shown again once it reached it.
 */
public class AdStatistics {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences("ad_statistics", Context.MODE_PRIVATE);
        }
    }

    public static boolean canShow(String adId, int showTimes) {
        if (preferences == null || TextUtils.isEmpty(adId) || showTimes <= 0) {
            return true;
        }
        return preferences.getInt(adId, 0) < showTimes;
    }

    public static void onShow(String adId) {
        if (preferences == null || TextUtils.isEmpty(adId)) {
            return;
        }
        preferences.edit().putInt(adId, preferences.getInt(adId, 0) + 1).apply();
    }
}
