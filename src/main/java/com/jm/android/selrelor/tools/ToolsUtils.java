/*
 * Static helpers for a launcher shortcut, bitmap downsampling and picking a size key.
 * createShortcut uses hasShortcut, which looks up the app's label in the launcher favorites
 * through a provider found by findProviderAuthority. It then uses the default preferences keys
 * isAppInstalled, phoneLanguage and appName to decide whether to remove and re-add the shortcut.
 * decodeSampledBitmap reads the image bounds first, then decodes with the power-of-two factor from
 * calculateInSampleSize. findNearestKey picks the integer JSON key closest to a width.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

@NBSInstrumented
public class ToolsUtils
{
    /**
     * Built once, when the class is initialized, from the external storage root.
     */
    private static String picsCacheDir = Environment.getExternalStorageDirectory().getPath() + "/selrelor/jmframe/cache/pics/";

    public static void createShortcut(Context context, Class activity, String title, int resourceId) {
        if (context == null) return;
        if (activity == null) return;
        // If the launcher already has a row titled with the app label, nothing is sent or saved.
        if (hasShortcut(context)) return;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        boolean appInstalled = settings.getBoolean("isAppInstalled", false);
        String phoneLanguage = Locale.getDefault().getDisplayLanguage();
        // The stored language defaults to the current one, so a first run with nothing saved
        // counts as unchanged.
        boolean languageChanged = !settings.getString("phoneLanguage", Locale.getDefault().getDisplayLanguage()).equals(phoneLanguage);
        // The shortcut is rebuilt only on a first install, or when the display language has
        // changed since the last save.
        if (appInstalled && !languageChanged) return;
        Intent intent = new Intent(context, activity);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(context, resourceId);
        Intent intentUninstall = new Intent();
        intentUninstall.putExtra("android.intent.extra.shortcut.INTENT", intent);
        // The removal uses the previously saved appName, so a shortcut created under an older
        // title is removed. The current title is used when nothing was saved.
        intentUninstall.putExtra("android.intent.extra.shortcut.NAME", settings.getString("appName", title));
        intentUninstall.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
        context.sendBroadcast(intentUninstall);
        Intent intentInstall = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intentInstall.putExtra("duplicate", false);
        intentInstall.putExtra("android.intent.extra.shortcut.NAME", title);
        intentInstall.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", icon);
        intentInstall.putExtra("android.intent.extra.shortcut.INTENT", intent);
        context.sendBroadcast(intentInstall);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isAppInstalled", true);
        editor.putString("phoneLanguage", phoneLanguage);
        editor.putString("appName", title);
        // Saving these values makes the next call return at the isAppInstalled check until the
        // language changes.
        editor.commit();
    }

    public static boolean hasShortcut(Context context) {
        String title = getLauncherTitle(context);
        if (TextUtils.isEmpty(title)) return false;
        return true;
    }

    /**
     * Returns null for a null context, when no favorites row matches, or on any exception.
     */
    public static String getLauncherTitle(Context context) {
        if (context == null) {
            return null;
        }
        String title = null;
        String uriStr;
        Cursor cursor = null;
        try {
            PackageManager pm = context.getPackageManager();
            // The app's label is both the query argument and the value that becomes the result
            // when a row matches.
            title = pm.getApplicationLabel(pm.getApplicationInfo(AppConfig.packageName, PackageManager.GET_META_DATA)).toString();
            // The launcher provider's authority is found at run time by its read or write
            // permission.
            uriStr = "content://" + findProviderAuthority(context, "com.android.launcher.permission.READ_SETTINGS") + "/favorites?notify=true";
            Uri uri = Uri.parse(uriStr);
            cursor = context.getContentResolver().query(uri, new String[] { "title" }, "title=?", new String[] { title }, null);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            } else {
                title = null;
            }
        } catch (Exception e) { return null;
        } finally {
            if (cursor != null) cursor.close();
        }

        return title;
    }

    public static String findProviderAuthority(Context context, String permission) {
        if (permission == null)
            return null;
        // Every installed package is scanned, so the cost grows with the number of installed apps.
        List<PackageInfo> apps = context.getPackageManager().getInstalledPackages(8);
        if (apps != null) {
            for (PackageInfo pack : apps) {
                ProviderInfo[] providers = pack.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        // The first provider, in package manager order, whose read or write
                        // permission equals the argument wins.
                        if (permission.equals(provider.readPermission)) return provider.authority;
                        if (!permission.equals(provider.writePermission)) continue; return provider.authority;
                    }
                }
            }
        }

        return null;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // An image no larger than the request in both dimensions keeps a factor of 1.
        if ((height > reqHeight) || (width > reqWidth)) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Doubling stops once either half-dimension divided by the factor is no longer above
            // the request. For example, a 4000×3000 image with a 500×500 request tests 2000/1 and
            // 1500/1, then 1000/2 and 750/2, then 375/4 fails the height test, so the result is 4.
            // That gives a 1000×750 decode, still at least the requested size.
            while ((halfHeight / inSampleSize > reqHeight) && (halfWidth / inSampleSize > reqWidth)) {
                inSampleSize *= 2;
            }
        }
        SelrelorLogManager.getInstance().info("WowUtils", "calculateInSampleSize=" + inSampleSize);
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass only fills outWidth and outHeight; no pixels are decoded.
        NBSBitmapFactoryInstrumentation.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Without clearing this flag, the second call would again return only bounds.
        options.inJustDecodeBounds = false;
        return NBSBitmapFactoryInstrumentation.decodeFile(path, options);
    }

    public static int findNearestKey(JSONObject json, int width) {
        List<Integer> listKey = new ArrayList<Integer>();
        Iterator<String> keIt = json.keys();
        // With no iterator, the default key is returned.
        if (keIt == null) {
            return ScreenUtils.getDefaultKey();
        }
        int nearestNum = 0;
        int diff = 0;
        while (keIt.hasNext()) {
            // Every key must be integer text, or parseInt throws NumberFormatException.
            listKey.add(Integer.parseInt(keIt.next()));
        }
        // An empty object returns 0, and on a tie the key met first is kept. For example, keys
        // 720, 1080 and 1440 with width 1000 give differences of 280, 80 and 440, so 1080 is
        // returned.
        for (int i = 0; i < listKey.size(); i++) {
            if (i == 0) {
                nearestNum = listKey.get(i);
                diff = Math.abs(listKey.get(i) - width);
            } else {
                int diff0 = Math.abs(listKey.get(i) - width);
                if (diff0 < diff) {
                    nearestNum = listKey.get(i);
                    diff = diff0;
                }
            }
        }
        return nearestNum;
    }
}
