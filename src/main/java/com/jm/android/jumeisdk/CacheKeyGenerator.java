package com.jm.android.jumeisdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The SD cache of raw responses: one file per key (an MD5 of url, params and postcode) in the
 * app's cache directory. An entry's age is measured from its file's last write.
 */
public class CacheKeyGenerator {
    private static final String DIR_NAME = "jm_response_cache";
    private static final CacheKeyGenerator INSTANCE = new CacheKeyGenerator();

    public static CacheKeyGenerator getInstance() {
        return INSTANCE;
    }

    public String generateKey(String url, String params, String postcode) {
        return HashUtils.md5(url + "|" + params + "|" + postcode);
    }

    /** The entry, or null when there is none or it is older than maxAgeSeconds at the given time. */
    public synchronized HttpResponseInfo getResponse(String key, long maxAgeSeconds, long currentTimeMillis) {
        File file = fileOf(key);
        if (file == null || !file.exists()) {
            return null;
        }
        long ageSeconds = (currentTimeMillis - file.lastModified()) / 1000L;
        if (ageSeconds > maxAgeSeconds) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                return new HttpResponseInfo(key, new String(LoginHelper.readAll(in), "UTF-8"));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized void saveResponse(HttpResponseInfo info) {
        if (info == null || info.getResponseData() == null) {
            return;
        }
        File file = fileOf(info.getKey());
        if (file == null) {
            return;
        }
        try {
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(info.getResponseData().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Drops the entry of this key, so the next request goes to the server. */
    public synchronized void remove(String key) {
        File file = fileOf(key);
        if (file != null) {
            file.delete();
        }
    }

    public void save(HttpResponseInfo info) {
        saveResponse(info);
    }

    private File fileOf(String key) {
        Context context = AppContext.getContext();
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return new File(new File(context.getCacheDir(), DIR_NAME), key);
    }
}
