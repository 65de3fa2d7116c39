/*
 * Helpers for the analytics SDK: integer parsing with a fallback, a CPU ABI list, and cleanup of
 * an event's JSON properties before tracking. sanitizeProperties sorts the keys into empty and
 * non-empty lists, coerces is_return to an int and is_login to a boolean, and removes other empty
 * keys. When a SensorsTracker debug flag is on, it passes both lists to printTrackLog, which uses
 * wrapLongText to build one boxed Log.w report.
 */
package com.jm.android.sasdk.helper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.sasdk.track.SensorsTracker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class StatisticsUtils {

    /**
     * Falls back to defaultValue for null, empty or non-integer text, e.g. "12" gives 12 while
     * "1.5" or "abc" gives defaultValue.
     */
    public static int parseIntOrDefault(String text, int defaultValue) {
        if (!TextUtils.isEmpty(text)) {
            try {
                defaultValue = Integer.parseInt(text);
            } catch (NumberFormatException e) {
            }
        }

        return defaultValue;
    }

    public static String getCpuAbi() {
        String abiList = "";
        // API 21 and up joins every supported ABI with commas, e.g. "arm64-v8a,armeabi-v7a"; a
        // null array leaves "", and older devices give only Build.CPU_ABI.
        if (Build.VERSION.SDK_INT >= 21) {
            StringBuilder abiListBuilder = new StringBuilder();
            if (Build.SUPPORTED_ABIS != null) {
                for (String abi : Build.SUPPORTED_ABIS) {
                    if (abiListBuilder.length() > 0) {
                        abiListBuilder.append(",");
                    }
                    abiListBuilder.append(abi);
                }
                abiList = abiListBuilder.toString();
            }
        } else {
            abiList = Build.CPU_ABI;
        }

        return abiList;
    }

    /**
     * Cuts text into wrapLength-sized chunks joined by a newline plus prefix, recursing on the
     * rest; e.g. 100 chars with wrapLength 40 give 40, newline+prefix, 40, newline+prefix, 20.
     */
    public static String wrapLongText(String text, int wrapLength, String prefix) {
        if (TextUtils.isEmpty(text)) return "";

        int length = text.length();
        if (length > wrapLength) {
            String str1 = text.substring(0, wrapLength);
            String str2 = text.substring(wrapLength);
            if (str2.length() > wrapLength) {
                str2 = wrapLongText(str2, wrapLength, prefix);
            }
            return str1 + "\n" + prefix + str2;
        } else {
            return text;
        }
    }

    public static void sanitizeProperties(Context context, String eventName, JSONObject properties) {
        if (properties == null) return;

        Iterator<String> iterator = properties.keys();
        List<String> nullValue = null, nonullValue = null;
        boolean interrupted = false;
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                if (TextUtils.isEmpty(key)) continue;

                // JSON null becomes null; any other value goes through optString as text, so a
                // number 0 becomes "0" and counts as non-empty.
                String value = properties.isNull(key) ? null : properties.optString(key);
                if (TextUtils.isEmpty(value)) {
                    if (nullValue == null) {
                        nullValue = new ArrayList<>();
                    }
                    nullValue.add(key);
                } else {
                    if (nonullValue == null) {
                        nonullValue = new ArrayList<>();
                    }
                    nonullValue.add(key);
                }

                // the return and login flags are normalized even when empty
                if (TextUtils.equals(key, "is_return")) {
                    // "1" gives 1, while an empty or non-numeric value gives 0.
                    properties.put(key, StatisticsUtils.parseIntOrDefault(value, 0));
                } else if (TextUtils.equals(key, "is_login")) {
                    // Only text equal to "true", ignoring case, gives true; null or empty gives
                    // false.
                    properties.put(key, Boolean.valueOf(value));
                }

            } catch (Exception e) {
                // After an exception the two lists may be incomplete, but they are still printed
                // below in debug mode.
                e.printStackTrace();
                interrupted = true;
                break;
            }
        }

        // empty keys are dropped only after a complete pass, except the return and login flags
        if (!interrupted && nullValue != null) {
            for (int i = 0; i < nullValue.size(); i++) {
                String key = nullValue.get(i);
                // These two keys are kept because the loop already replaced their empty values
                // with 0 and false.
                if (!TextUtils.equals(key, "is_return") && !TextUtils.equals(key, "is_login")) {
                    properties.remove(key);
                }
            }
        }

        if (SensorsTracker.debugEnabled || SensorsTracker.sensorsDebug) {
            printTrackLog(eventName, properties, nullValue, nonullValue);
        }
    }

    /**
     * Builds one multi-line box: a header with the event name, then an empty-keys section and a
     * keys-with-values section. Each section is left out when its list is null or empty. The box
     * is logged as a single warning under tag SAStatistics.
     */
    public static void printTrackLog(String eventName, JSONObject properties, List<String> nullValue, List<String> nonullValue) {
        final String tabs = "     \n";
        final String hr1 = "╔════════════════════════════════════════════════════════════════════════════\n";
        final String hr4 = "╚════════════════════════════════════════════════════════════════════════════\n";
        final String hr2 = "║ ╭----------------------------------------\n";
        final String hr3 = "║ ╰----------------------------------------\n";
        StringBuilder line = new StringBuilder();
        line.append(tabs);
        line.append(hr1);
        line.append("║ * onTrack方法调用了:eventName = ");
        line.append(eventName);
        line.append("\n");

        if (nullValue != null && nullValue.size() > 0) {
            line.append("║ * 空数据参数：\n");
            line.append(hr2);
            for (int i = 0; i < nullValue.size(); i++) {
                line.append("║ ├ ");
                line.append(nullValue.get(i));
                line.append("\n");
            }
            line.append(hr3);
        }
        if (nonullValue != null && nonullValue.size() > 0) {
            line.append("║ * 有值参数：\n");
            line.append(hr2);
            for (int i = 0; i < nonullValue.size(); i++) {
                String key = nonullValue.get(i);
                // When called from sanitizeProperties, this reads the value after is_return and
                // is_login were coerced.
                String value = properties.optString(key);
                // Values over 40 characters are split into 40-character lines, and each
                // continuation line starts with prefix.
                if (value.length() > 40) {
                    String prefix = "║ ├                        ";
                    value = StatisticsUtils.wrapLongText(value, 40, prefix);
                }
                line.append("║ ├ ");
                line.append(key);

                // 将Key多余部分填充空格，结果对齐
                if (key.length() < 20) {
                    for (int j = 0; j < 20 - key.length(); j++) {
                        line.append(" ");
                    }
                }
                line.append(" = ");
                line.append(value);
                line.append("\n");
            }
            line.append(hr3);
        }

        line.append(hr4);
        Log.w("SAStatistics", line.toString());
    }
}
