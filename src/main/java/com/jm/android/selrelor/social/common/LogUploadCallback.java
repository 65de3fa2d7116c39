/*
 * Records in SharedPreferences that the logs for one date were uploaded, writing true under the
 * date key when the upload reports result 0; any other result leaves the preference as it was.
 */
package com.jm.android.selrelor.social.common;

import android.content.SharedPreferences;

import com.jm.android.jmav.core.JavLogger;

class LogUploadCallback implements JavLogger.UploadCallback {
    final ConfigMessageHandler parentHandler;
    final SharedPreferences preferences;
    final String date;

    LogUploadCallback(ConfigMessageHandler parent, SharedPreferences prefs, String dateStr) {
        parentHandler = parent;
        preferences = prefs;
        date = dateStr;
    }

    @Override
    public void onUploadResult(int result) {
        if (result == 0) {
            preferences.edit().putBoolean(date, true).apply();
        }
    }
}
