/*
 * Sends an event through AnalyticsTracker at most once per local calendar day for each event id
 * and label pair, remembering the last sending day in the private SharedPreferences file
 * "jm_uv_event_pref".
 */
package com.jm.android.selrelor.baselib.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.FileUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.HashUtils;

import java.util.Calendar;

public final class UvEventTracker {
    /**
     * Key is the hash of id plus label, and the stored value is the hash of today's date string
     * plus label; a missing or different value (first call or a new day) triggers one send and an
     * overwrite, while a match does nothing.
     */
    public static void trackUniqueEvent(Context context, String eventId, String eventLabel) {
        // A null context or an empty id or label sends nothing and stores nothing.
        if(context == null || TextUtils.isEmpty(eventId) || TextUtils.isEmpty(eventLabel)) return;
        SharedPreferences mPreferences = context.getSharedPreferences("jm_uv_event_pref", Context.MODE_PRIVATE);
        String key = HashUtils.hash(String.format("%s%s", eventId, eventLabel));
        String value = mPreferences.getString(key, "");
        if(TextUtils.isEmpty(value)) {
            AnalyticsTracker.trackEvent(context, eventId, eventLabel);
            if(ServerUrls.flagCh) {
                FileUtils2.appendToSdCardFile("talkingData.txt", String.format("%s---%s", eventId, eventLabel));
            }
            saveDailyMark(mPreferences, key, HashUtils.hash(String.format("%s%s", getTodayDate(), eventLabel)));
        } else {
            String newValue = HashUtils.hash(String.format("%s%s", getTodayDate(), eventLabel));
            if(!value.equals(newValue) ) {
                if(ServerUrls.flagCh) {
                    FileUtils2.appendToSdCardFile("talkingData.txt", String.format("%s---%s", eventId, eventLabel));
                }
                AnalyticsTracker.trackEvent(context, eventId, eventLabel);
                saveDailyMark(mPreferences, key, newValue);
            }
        }
    }

    private static void saveDailyMark(SharedPreferences mPreferences, String key, String value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, value);
        // commit writes the mark synchronously on the calling thread before returning.
        editor.commit();
    }

    /**
     * Year, zero-based month and day, concatenated with month and day padded to two digits.
     */
    private static String getTodayDate() {
        // Calendar.getInstance uses the default time zone, so the day boundary that resets the
        // mark follows local time; the first month gives "00" in the month slot.
        Calendar c = Calendar.getInstance();
        return String.format("%d%02d%02d", c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DATE));
    }
}
