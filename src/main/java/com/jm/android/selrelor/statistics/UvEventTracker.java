/*
 * Sends a labelled event at most once a day for each event and label pair, keeping a marker for
 * the last day sent in private shared preferences.
 */
package com.jm.android.selrelor.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.selrelor.tools.CacheKeyUtils;
import com.jm.android.selrelor.tools.ChannelUtil2;
import com.jm.android.jumeisdk.SdkConstants;

import java.util.Calendar;

public final class UvEventTracker {

	public static void trackUniqueVisit(Context context,String eventId, String eventLabel) {
		if (context == null || TextUtils.isEmpty(eventId)
				|| TextUtils.isEmpty(eventLabel)) {
			return;
		}
		SharedPreferences mPreferences = context.getSharedPreferences("jm_uv_event_pref",
				Context.MODE_PRIVATE);
		
		// The key hashes id plus label, and the stored value hashes today's date plus label, so on
		// a new day the value no longer matches.
		String key = CacheKeyUtils.hash(String.format("%s%s", eventId,eventLabel));
		String value = mPreferences.getString(key, "");
		
		// No stored value means the pair was never sent, so it is sent now.
		if (TextUtils.isEmpty(value)) {
			Statistics.trackEventWithLabel2(context, eventId, eventLabel);
			if(SdkConstants.DEBUG){
				ChannelUtil2.writeToFile("talkingData.txt", String.format("%s---%s", eventId,eventLabel));
			}
			putPrefValue(mPreferences, key,
					CacheKeyUtils.hash(String.format("%s%s", todayKey(), eventLabel)));
		} else {
			String newValue = CacheKeyUtils.hash(String.format("%s%s", todayKey(), eventLabel));
			// A marker from an earlier day triggers a send, and a second call on the same day does
			// nothing.
			if (!value.equals(newValue)) {
				if(SdkConstants.DEBUG){
					ChannelUtil2.writeToFile("talkingData.txt", String.format("%s---%s", eventId,eventLabel));
				}
				Statistics.trackEventWithLabel2(context,eventId,eventLabel);
				putPrefValue(mPreferences, key, newValue);
			}
		}
    }

	private static void putPrefValue(SharedPreferences mPreferences, String key,
			String value) {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString(key, value);
		// commit writes synchronously, so the marker is saved before the method returns.
		editor.commit();
	}

	private static String todayKey() {
		Calendar c1 = Calendar.getInstance();
		// Calendar.MONTH counts from zero, so March gives 02; the string only has to change from
		// day to day.
		return String.format("%04d%02d%02d", c1.get(Calendar.YEAR),
				c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH));
	}
}
