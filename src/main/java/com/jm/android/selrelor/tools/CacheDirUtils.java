package com.jm.android.selrelor.tools;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import java.io.File;

/**
 * Where downloaded files (fonts, splash covers, react bundles...) are kept: a sub directory of the
 * app's external files directory (its internal files directory when there is no external one),
 * and the suffix a downloaded file keeps from its URL.
 */
public class CacheDirUtils {

    /** The directory for sub (the files directory itself when sub is empty), made if missing. */
    public static String getDownloadPath(Context context, String sub) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = TextUtils.isEmpty(sub) ? base : new File(base, sub);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getExternalFilesPath(String sub) {
        return getDownloadPath(AppContextHolder.getApplicationContext(), sub);
    }

    /** The URL's file suffix with its dot (".ttf"), without query or fragment; "" when it has none. */
    public static String getFileSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }
}
