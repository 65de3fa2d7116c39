package com.jm.android.jumeisdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Login state and entry, and the small device, network, screen and file helpers the screens
 * use with it. {@link NetworkUtils} and {@link NetworkUtils2} carry the same helpers.
 */
public class LoginHelper {
    public static final String LOGIN_URL = "jumeimall://page/login";
    public static final String NO_NETWORK_TIP = "网络不可用，请检查网络设置";
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final long MIN_SD_SPACE = 10L * 1024 * 1024;

    // ---- login ----

    /** Logged in when the stored account and token are both set. */
    public static boolean isLoggedIn(Context context) {
        SettingManager preferences = new SettingManager(context);
        preferences.useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        return !TextUtils.isEmpty(preferences.getString("account", ""))
                && !TextUtils.isEmpty(preferences.getString("tk", ""));
    }

    public static boolean isLogin(Context context) {
        return isLoggedIn(context);
    }

    /** "login" or "unlogin", the label statistics file events under. */
    public static String getSessionLabel(Context context) {
        return isLoggedIn(context) ? "login" : "unlogin";
    }

    /** The logged-in account, "" when logged out. */
    public static String getIdentifier(Context context) {
        SettingManager preferences = new SettingManager(context);
        preferences.useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        return preferences.getString("account", "");
    }

    /** Opens the login page. */
    public static void startLogin(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LOGIN_URL));
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startLogin(Context context, boolean finishCurrent) {
        startLogin(context);
        if (finishCurrent && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void toLogin(Context context) {
        startLogin(context);
    }

    public static void showLogin(Context context) {
        startLogin(context);
    }

    public static void showLoginPage(Context context) {
        startLogin(context);
    }

    public static void showLoginDialog(Context context) {
        startLogin(context);
    }

    public static void gotoLogin(Context context) {
        startLogin(context);
    }

    public static void gotoLogin(Context context, boolean finishCurrent) {
        startLogin(context, finishCurrent);
    }

    public static void goToLogin(Context context) {
        startLogin(context);
    }

    public static void launchLogin(Context context, boolean finishCurrent) {
        startLogin(context, finishCurrent);
    }

    public static void login(Context context) {
        startLogin(context);
    }

    public static void requestLogin(Context context) {
        startLogin(context);
    }

    public static void handleNotLoggedIn(Context context) {
        startLogin(context);
    }

    // ---- network state ----

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean checkAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isInitialized(Context context) {
        return isNetworkAvailable(context);
    }

    /** The active network's type (ConnectivityManager.TYPE_*), -1 when offline. */
    static int activeNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isWifiConnected(Context context) {
        return activeNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isMobileNetwork(Context context) {
        return activeNetworkType(context) == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileConnected(Context context) {
        return isMobileNetwork(context);
    }

    // ---- no-network tips ----

    /** Shows the no-network tip; safe to call from any thread. */
    public static void showNetworkError(Context context) {
        toast(context, NO_NETWORK_TIP);
    }

    public static void showNetworkError(Context context, boolean cancelable) {
        showNetworkError(context);
    }

    public static void showNetworkUnavailable(Context context) {
        showNetworkError(context);
    }

    public static void showNoNetworkTip(Context context) {
        showNetworkError(context);
    }

    public static void showNoNetworkTip(Context context, boolean cancelable) {
        showNetworkError(context);
    }

    public static void showNoNetworkToast(Context context) {
        showNetworkError(context);
    }

    public static void showNoNetwork(Context context) {
        showNetworkError(context);
    }

    public static void showNoNetworkHint(Context context) {
        showNetworkError(context);
    }

    public static void showNoNetworkHint(Context context, boolean cancelable) {
        showNetworkError(context);
    }

    public static void showNetworkTip(Context context) {
        showNetworkError(context);
    }

    public static void showNetworkTip(Context context, boolean cancelable) {
        showNetworkError(context);
    }

    public static void alertNoNetwork(Context context) {
        showNetworkError(context);
    }

    public static void alertNoNetwork(Context context, boolean cancelable) {
        showNetworkError(context);
    }

    public static void notifyNoNetwork(Context context) {
        showNetworkError(context);
    }

    public static void notifyNoNetwork(Context context, boolean cancelable) {
        showNetworkError(context);
    }

    public static void notifyNetworkUnavailable(Context context) {
        showNetworkError(context);
    }

    public static void notifyNetworkUnavailable(Context context, boolean cancelable) {
        showNetworkError(context);
    }

    public static void notifyUnavailable(Context context) {
        showNetworkError(context);
    }

    public static void showUnavailable(Context context) {
        showNetworkError(context);
    }

    public static void showUnavailableTip(Context context, boolean cancelable) {
        showNetworkError(context);
    }

    public static void handleNetworkError(Context context) {
        showNetworkError(context);
    }

    public static void initialize(Context context, boolean cancelable) {
        showNetworkError(context);
    }

    /** Asks to open the network settings; a toast where no dialog can be shown. */
    public static void showNetworkDialog(final Context context, boolean cancelable) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            showNetworkError(context);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(NO_NETWORK_TIP)
                .setCancelable(cancelable)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openNetworkSettings(context);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void showNetworkDialog(Context context) {
        showNetworkDialog(context, true);
    }

    public static void showNoNetworkDialog(Context context) {
        showNetworkDialog(context, true);
    }

    public static void showNoNetworkDialog(Context context, boolean cancelable) {
        showNetworkDialog(context, cancelable);
    }

    public static void showNetworkErrorDialog(Context context) {
        showNetworkDialog(context, true);
    }

    public static void showNetworkErrorDialog(Context context, boolean cancelable) {
        showNetworkDialog(context, cancelable);
    }

    public static void openNetworkSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showNetworkSettings(Context context) {
        openNetworkSettings(context);
    }

    static void toast(final Context context, final String text) {
        if (context == null) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    // ---- apps ----

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQQInstalled(Context context) {
        return isAppInstalled(context, QQ_PACKAGE);
    }

    public static boolean isQqInstalled(Context context) {
        return isQQInstalled(context);
    }

    public static boolean isWeChatAvailable(Context context) {
        return isAppInstalled(context, WECHAT_PACKAGE);
    }

    public static void showWeChatUnavailable(Context context) {
        toast(context, "请先安装微信");
    }

    // ---- screen ----

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPxFloat(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** "width*height" in pixels. */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getWidthParam(Context context) {
        return String.valueOf(getScreenWidth(context));
    }

    /** Perceived brightness (0-255) of a colour such as "#ff8800"; 255 when it can't be parsed. */
    public static int getGrayLevel(String color) {
        try {
            int c = Color.parseColor(color.startsWith("#") ? color : "#" + color);
            return (int) (Color.red(c) * 0.299 + Color.green(c) * 0.587 + Color.blue(c) * 0.114);
        } catch (RuntimeException e) {
            return 255;
        }
    }

    public static int getBrightness(String color) {
        return getGrayLevel(color);
    }

    public static int getColorBrightness(String color) {
        return getGrayLevel(color);
    }

    // ---- device ----

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    // ---- text ----

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    public static boolean isPhoneNumber(String number) {
        return isMobileNumber(number);
    }

    public static boolean isValidMobile(String number) {
        return isMobileNumber(number);
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /** Lower-case hex MD5 of the text, "" for null. */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }

    public static String urlHash(String url) {
        return md5(url);
    }

    public static String hashName(String name) {
        return md5(name);
    }

    /** A cache file name for a URL (its hash, no extension). */
    public static String toFileName(String url) {
        return md5(url);
    }

    public static String urlToFileName(String url) {
        return md5(url);
    }

    public static String toCacheFileName(String url) {
        return md5(url);
    }

    public static String getFileNameByUrl(String url) {
        return md5(url);
    }

    /** The last path segment of the URL, without its query. */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getFileName(String url) {
        return getFileNameFromUrl(url);
    }

    public static String uniqueSuffix() {
        return "_" + System.currentTimeMillis();
    }

    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    // ---- files and images ----

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasEnoughSdSpace() {
        if (!isSdCardAvailable()) {
            return false;
        }
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return fs.getAvailableBytes() > MIN_SD_SPACE;
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /** Downloads and decodes an image; null on failure. */
    public static Bitmap fetchImage(String url) {
        byte[] bytes = download(url);
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap getImage(String url) {
        return fetchImage(url);
    }

    /** Saves the bitmap as JPEG into dir/name; true when written. */
    public static boolean saveImage(Bitmap bitmap, String dir, String name) {
        if (bitmap == null || dir == null || name == null) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, name));
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean saveImageToCache(Context context, Bitmap bitmap, String name) {
        return saveImage(bitmap, context.getCacheDir().getAbsolutePath(), name);
    }

    static byte[] download(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = conn.getInputStream();
            return readAll(in);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Posts the params and files as multipart/form-data and returns the response body, or null
     * when the request fails.
     */
    public static String uploadFiles(Context context, String url, Map<String, String> params,
            Map<String, File> files) {
        return doFilePost(context, url, params, files, "application/octet-stream");
    }

    public static String uploadFile(Context context, String url, Map<String, String> params,
            Map<String, File> files) {
        return uploadFiles(context, url, params, files);
    }

    public static String uploadFile(Context context, String url, Map<String, String> params,
            Map<String, File> files, String contentType) {
        return doFilePost(context, url, params, files, contentType);
    }

    public static String doFilePost(Context context, String url, Map<String, String> params,
            Map<String, File> files, String contentType) {
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = null;
        DataOutputStream out = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n").getBytes("UTF-8"));
                }
            }
            if (files != null) {
                for (Map.Entry<String, File> e : files.entrySet()) {
                    File file = e.getValue();
                    if (file == null || !file.exists()) {
                        continue;
                    }
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: " + contentType
                            + "\r\n\r\n").getBytes("UTF-8"));
                    InputStream fin = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = fin.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        fin.close();
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.flush();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = conn.getInputStream();
            return new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
