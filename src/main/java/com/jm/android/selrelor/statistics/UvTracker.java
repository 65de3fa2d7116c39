/*
 * Sends an event at most once per calendar day for each code and value pair, using
 * SharedPreferences to remember the last day it was sent. Each pair has its own preference entry,
 * keyed by an MD5 hash of the pair. The stored value is a hash of the day key combined with the
 * value, so a missing or different stored hash means the event has not yet been sent today.
 */
package com.jm.android.selrelor.statistics;

import com.jm.android.selrelor.baselib.tools.FileUtils2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.selrelor.tools.Md5Util;
import com.jm.android.jumeisdk.AppConfig;

import java.util.Calendar;

/**
 * Uv统计，同一code和value每天只统计一次。
 *
 */
public final class UvTracker {

    public static void trackOncePerDay(Context context, String code, String value) {
        // A null context or an empty code or value sends nothing and stores nothing.
        if (context == null || TextUtils.isEmpty(code) || TextUtils.isEmpty(value)) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences("jm_uv_event_pref", Context.MODE_PRIVATE);
        String atom_key = Md5Util.md5(String.format("", code, value));

        String times = sp.getString(atom_key, "");
        // On the first sighting it sends, then stores today's hash. Later calls on the same day
        // compare equal and return without sending.
        if (TextUtils.isEmpty(times)) {
            StatUtils.trackWithValue(context, code, value);
            if (AppConfig.debugEnabled)
                FileUtils2.appendToSdCardFile("talkingData.txt", String.format("", code, value));
            saveString(sp, atom_key, Md5Util.md5(String.format("", todayKey(), value)));
            return;
        } else {
            String key = Md5Util.md5(String.format("", todayKey(), value));
            // A different stored hash means the last send was on an earlier day, so it sends again
            // and overwrites the entry.
            if (!times.equals(key)) {
                if (AppConfig.debugEnabled)
                    FileUtils2.appendToSdCardFile("talkingData.txt", String.format("", code, value));
                StatUtils.trackWithValue(context, code, value);
                saveString(sp, atom_key, key);
                return;
            }
        }
    }

    private static void saveString(SharedPreferences sp, String name, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(name, value);
        // commit writes synchronously, so the entry is saved before the next check reads it.
        editor.commit();
    }

    private static String todayKey() {
        // Calendar uses the device's default time zone, so the day rolls over at local midnight.
        // MONTH is zero-based, which does no harm because the key is only compared.
        Calendar c = Calendar.getInstance();
        return String.format("", c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
    }
}
