/*
 * Keeps home-screen JSON text as files in a "home" folder of the app cache directory, one file per
 * key, named by the MD5 of the key and holding the Base64 of the data's bytes. save writes only
 * when the preferences from PrefsChangeDispatcher hold a positive "<key>max_age_valid_time" value,
 * and skips the write when the stored text hashes the same as the new text. load reads a file back
 * into a JSONObject without looking at its age. isMaxAgeValid compares that same preference with
 * the current time and answers false within two minutes of each full hour.
 */
package com.jm.android.selrelor.home.antifraud;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.selrelor.crypto.Md5Util;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.jumeisdk.LogManager;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;
import okio.Source;

import org.json.JSONObject;

public final class HomeCache {

    /**
     * 以Base64编码缓存数据，文件名为key的md5；未设置max age时不缓存，内容相同时不重复写入
     */
    public static void save(Context context, String key,String data) {
        if (context != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(data)) {
            // getMaxAge answers -1 when the preference is absent, so a missing or zero value means
            // nothing is cached.
            if(getMaxAge(context, key) <= 0){
                return;
            }
            try {
                File cacheDir = new File(context.getCacheDir(), "home");
                ByteString byteString = ByteString.of(data.getBytes());
                // From here data holds the Base64 form, so both the comparison below and the write
                // use the encoded text, which is plain ASCII and survives readUtf8 unchanged.
                data = byteString.base64();
                if (cacheDir.exists() || cacheDir.mkdir()) {
                    String md5 = Md5Util.md5(key);//file name is the md5 of the key
                    File file = new File(cacheDir, md5);
                    Source source = null;
                    BufferedSource bufferedSource = null;
                    if (file.exists()) {
                        try {
                            source = Okio.source(file);
                            bufferedSource = Okio.buffer(source);
                            String dataPre = bufferedSource.readUtf8();
                            if (!TextUtils.isEmpty(dataPre)) {
                                // Equal MD5 digests of the old and new encoded text end the call
                                // without rewriting; an empty old file falls through and is
                                // overwritten.
                                String pre = Md5Util.md5(dataPre);
                                String now = Md5Util.md5(data);
                                if (!pre.equals(now)) {
                                    LogManager.getInstance().logDebug("HomeCache", key + "缓存不同");
                                } else {
                                    //缓存内容相同
                                    LogManager.getInstance().logDebug("HomeCache", key + "缓存相同");
                                    // Returning here still runs the finally block, which closes
                                    // both streams.
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // unreadable cache is overwritten below
                        } finally {
                            if (source != null) {
                                source.close();
                            }
                            if (bufferedSource != null) {
                                bufferedSource.close();
                            }
                        }
                    }
                    if (file.exists() || file.createNewFile()) {
                        // Okio.sink on a File opens it without append, so the old content is
                        // replaced as a whole.
                        BufferedSink sink = Okio.buffer(Okio.sink(file));
                        try {
                            sink.writeUtf8(data);
                            sink.flush();
                            LogManager.getInstance().logDebug("HomeCache", "key: " +key +", md5: " + md5 + ", save cache.");
                        } catch (Exception e) {
                        } finally {
                            sink.close();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 只查缓存，不考虑缓存时效
     */
    public static JSONObject load(Context context, String key) {
        JSONObject jsonObject = null;
        if (context != null && !TextUtils.isEmpty(key)) {
            Source source = null;
            BufferedSource bufferedSource = null;
            try {
                //read cache
                String md5 = Md5Util.md5(key);
                // This path must match the one save builds: the cache dir, then "home", then the
                // MD5 of the key.
                File cache = new File(context.getCacheDir() + File.separator + "home" + File.separator + md5);
                if (cache.exists()) {
                    source = Okio.source(cache);
                    bufferedSource = Okio.buffer(source);
                    String cacheData = bufferedSource.readUtf8();
                    if (!TextUtils.isEmpty(cacheData)) {
                        // decodeBase64 returns null for text that is not Base64, and invalid JSON
                        // throws into the catch below; both cases leave the result null.
                        ByteString byteString = ByteString.decodeBase64(cacheData);
                        if(byteString != null) {
                            cacheData = byteString.utf8();
                            jsonObject = new JSONObject(cacheData);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (source != null) {
                        source.close();
                    }
                    if (bufferedSource != null) {
                        bufferedSource.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The result is also null when context is null, the key is empty or no file exists.
        return jsonObject;
    }

    public static boolean isMaxAgeValid(Context context, String key) {
        boolean rst = false;
        // The hour check comes first, so in minutes 58, 59, 0, 1 and 2 the cache counts as stale
        // whatever the stored time; e.g. at 10:59 this returns false, and at 11:03 it compares
        // times.
        if (!isNearHourBoundary() && context != null && !TextUtils.isEmpty(key)) {

            PrefsChangeDispatcher prefsWrapper = PrefsChangeDispatcher.getInstance(context);
            SharedPreferences prefs = prefsWrapper.getPrefs();
            // A missing value defaults to 0, which the current time exceeds, so it counts as
            // stale.
            long validTime = prefs.getLong(key + "max_age_valid_time", 0);

            if (System.currentTimeMillis() < validTime) {
                rst = true;
            }
            LogManager.getInstance().logDebug("HomeCache", key + "max_age_valid_time: isMaxAgeValid = " + rst);
        }
        return rst;
    }

    private static long getMaxAge(Context context, String key) {
        long rst = -1;
        if (context != null && !TextUtils.isEmpty(key)) {
            PrefsChangeDispatcher prefsWrapper = PrefsChangeDispatcher.getInstance(context);
            SharedPreferences prefs = prefsWrapper.getPrefs();
            // Same preference as isMaxAgeValid but with default -1, which save treats as no
            // caching.
            rst = prefs.getLong(key + "max_age_valid_time", -1);
        }
        return rst;
    }

    private static boolean isNearHourBoundary() {
        Calendar calendar = Calendar.getInstance();
        int currentMinute = calendar.get(Calendar.MINUTE);
        boolean reA = currentMinute <= 2;
        boolean reB = currentMinute >= 58;
        return reA || reB;
    }
}
