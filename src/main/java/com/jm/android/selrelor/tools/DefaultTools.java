package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.util.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The legacy screens' helpers: the network check each request starts with, and the image files
 * that sharing writes before upload. Paths are joined as the callers join them (dir + name).
 */
public class DefaultTools {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final long MIN_SD_BYTES = 100L * 1024 * 1024;

    public static boolean isAccessNetwork(Context context) {
        return LoginHelper.isNetworkAvailable(context);
    }

    /** Tells the user that there is no network. */
    public static void netErrorToBack(Context context) {
        LoginHelper.notifyNetworkUnavailable(context);
    }

    /** Tells the user that there is no network and, when back is set, closes the screen. */
    public static void netErrorToBack(Context context, boolean back) {
        netErrorToBack(context);
        if (back && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** The hex MD5 of a string (cache file names). */
    public static String md5(String text) {
        return Md5Utils.md5(text);
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** True when the external storage has at least 100 MB free. */
    public static boolean isSDSizeAvailable() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() >= MIN_SD_BYTES;
    }

    /** The time now as yyyyMMddHHmmss, used to name new files. */
    public static String getNowTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** The last path segment of url, without its query. */
    public static String getFileNameFromURL(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Downloads url and decodes it; null when that fails. */
    public static Bitmap getBitmapFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static boolean saveImageToSD(Bitmap bitmap, String dir, String name) {
        if (dir == null) {
            return false;
        }
        new File(dir).mkdirs();
        return writeBitmap(bitmap, new File(dir + name), name);
    }

    public static boolean saveImageToCache(Context context, Bitmap bitmap, String name) {
        return writeBitmap(bitmap, new File(context.getCacheDir() + name), name);
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    private static boolean writeBitmap(Bitmap bitmap, File file, String name) {
        if (bitmap == null) {
            return false;
        }
        Bitmap.CompressFormat format = name != null && name.toLowerCase(Locale.US).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
