/*
 * Static helpers for UI and device work: keyboard control, a one-second click debounce, URL
 * decoding, tip dialogs, status-bar styling, cart-count storage, device and process queries, and
 * copying images into files. Process-wide state lives in static fields: isFastClick reads and
 * writes the last accepted click time, getImei fills the cached device id, and downloadImage
 * writes the image suffix. Most methods stand alone. copyUriToFile opens a content uri and hands
 * the descriptor to copyFileDescriptor, which copies through copyStream, and getPathFromUri wraps
 * copyUriToFile to return a path.
 */
package com.jm.android.selrelor.baselib.tools;

import com.jm.android.device.ids.DeviceIdUtil;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.sasdk.track.ReturnUrlProvider;
import com.selrelor.ui.dialog.SelreLorDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 通用工具方法
 */
public class CommonUtils2 {

    /**
     * Time in milliseconds of the last click isFastClick accepted; 0 means none yet, so the first
     * call always returns false.
     */
    private static long lastClickTime = 0;

    /**
     * Set by each downloadImage call, which keeps its own copy for its saveBitmap callback to pick
     * both the file suffix and the compress format.
     */
    static String imageSuffix = ".jpg";
    /**
     * Cache filled by getImei on first use; once set it stays non-empty, because a failed lookup
     * stores "unknown".
     */
    public static String imei = "";
    public static String appTag = "";

    /**
     * 显示输入框
     *
     * @param mContext
     * @param view
     */
    public static void showSoftInput(Context mContext, View view) {
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED shows the keyboard even when the user did not ask for it; a null view
            // makes the method a no-op.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 隐藏输入框
     *
     * @param mContext
     * @param view
     */
    /** The same as {@link #hideSoftInputView(Context, View)}, under the name most callers use. */
    public static void hideSoftInput(Context mContext, View view) {
        hideSoftInputView(mContext, view);
    }

    public static void hideSoftInputView(Context mContext, View view) {
        if (view != null && mContext != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The view's window token identifies whose keyboard to hide; flag 0 sets neither
            // HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS, so the hide is not limited to implicit
            // shows.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 避免快速点击多次
     *
     * @return
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long diff_time = currentTime - lastClickTime;
        boolean isFastClick;
        // Only a click more than 0 and under 1000 ms after the last accepted click counts as fast,
        // and a fast click leaves lastClickTime unchanged, so the window runs from the accepted
        // click: after a click accepted at t=1000, clicks at 1500 and 1900 return true, and one at
        // 2100 returns false and becomes the new start.
        if (lastClickTime != 0 && 0 < diff_time && diff_time < 1 * 1000) {
            isFastClick = true;
        } else {
            isFastClick = false;
            // A zero or negative difference, as when the system clock moves back, also lands here
            // and resets the start time.
            lastClickTime = currentTime;
        }
        return isFastClick;
    }

    /**
     * 以UTF-8格式解码，解码失败时返回原字符串
     *
     * @param param
     * @return 解码后的字符串
     */
    public static String decodeUrl(String param) {
        String ret;
        // Null and empty input both give an empty string, not null.
        if (TextUtils.isEmpty(param)) {
            ret = "";
        } else {
            try {
                // "+" becomes a space and "%XX" escapes are read as UTF-8 bytes; a malformed
                // escape such as a trailing "%" throws IllegalArgumentException, which is caught
                // so the raw input comes back unchanged.
                ret = URLDecoder.decode(param, "UTF-8");
            } catch (Exception e) {
                ret = param;
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 唤起登录页返回时使用，该值由外部使用者（Activity）提供，如果外部没有提供则返回null
     *
     * @param context
     * @return
     */
    public static String getIsReturn(Context context) {
        String isReturn = null;
        // Only a Context that implements ReturnUrlProvider supplies a value; an application
        // context or any other context gives null and logs nothing.
        if (context != null && context instanceof ReturnUrlProvider) {
            isReturn = ((ReturnUrlProvider) context).isReturn();
            LogManager.getInstance().logInfo("wl-log", "Activity: " + context.getClass().getSimpleName() + ", is_return: " + isReturn);
        }
        return isReturn;
    }

    /**
     * Activity 隐藏键盘
     *
     * @param activity
     */
    public static void hideSoftInput(Activity activity) {
        // The focused view provides the window token; with no focused view, only the soft-input
        // mode below is changed.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard from reopening when the window regains
        // focus, and it is applied even when no view had focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 显示带确定按钮的弹窗， 弹窗关闭时会退出activity
     *
     * @param activity
     * @param msg
     */
    public static void showDialogAndFinish(final Activity activity, String msg) {
        // A null activity or empty message shows nothing, so the activity is not finished either.
        if (activity == null || TextUtils.isEmpty(msg)) return;
        // Finishing happens in the click callback of the single "确定" button, so the activity stays
        // open until the user taps it.
        SelreLorDialog mDialog = new SelreLorDialog(activity, AppConstants.tipTitle, msg, "确定", new SelreLorDialog.OnClickListener() {
            @Override
            public void onClick() {
                if (activity != null) {
                    activity.finish();
                }
            }
        }, null, null);
        mDialog.show();
    }

    /**
     * 显示带确定按钮的弹窗
     *
     * @param activity
     * @param msg
     * @param listener
     */
    public static void showDialog(Activity activity, String msg, SelreLorDialog.OnClickListener listener) {
        if (activity == null || TextUtils.isEmpty(msg)) return;
        // Same title and single "确定" button as showDialogAndFinish, but the caller's listener
        // decides what the tap does.
        SelreLorDialog mDialog = new SelreLorDialog(activity, AppConstants.tipTitle, msg, "确定", listener, null, null);
        mDialog.show();
    }

    public static String formatTime(long time) {
        String timeStr = "";
        try {
            // A new SimpleDateFormat is made per call because that class is not thread-safe; it
            // uses the default time zone and locale, and any exception leaves the result as an
            // empty string.
            SimpleDateFormat formate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date = new Date(time);
            timeStr = formate.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStr;
    }

    /**
     * 判断当前进程是否为主进程，取不到进程列表时视为主进程
     *
     * @return
     */
    public static boolean isMainProcess() {
        Context context = AppContextHolder.getApplicationContext();
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        // A null process list is treated as the main process; otherwise this pid must appear with
        // the package name as its process name, so a process named "pkg:remote" returns false.
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && TextUtils.equals(mainProcessName, info.processName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * 保存购物车数量，小于0时按0保存
     *
     * @param mContext
     * @param count
     */
    public static final void setShopCartNum(Context mContext, int count) {
        // A null context skips the write silently; the key and the USER database must match what
        // getShopCartNum reads.
        if (mContext != null) {
            SettingManager carSetting = new SettingManager(mContext).useDb(JmSettingConfig.DB_NAME.USER);
            carSetting.putInt("KEY_SHOPCARTNUM", count > 0 ? count : 0);
        }
    }

    /**
     * 读取购物车数量
     *
     * @param context
     * @return
     */
    public static final int getShopCartNum(Context context) {
        int cartNum = 0;
        if (context != null) {
            SettingManager carSetting = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER);
            // A null context and a missing key both give 0.
            cartNum = carSetting.getInt("KEY_SHOPCARTNUM", 0);
        }
        return cartNum;
    }

    /**
     * 沉浸式状态栏，api 19 ～ 20 使用透明状态栏标志，api >= 21 使用setStatusBarColor()
     *
     * @param activity
     */
    public static void setTranslucentStatusBar(Activity activity) {
        // Below API 19 nothing changes; API 19 and 20 take the translucent-flag branch because
        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar with
                // stable insets, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the
                // transparent color to take effect.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                int flagTranslucentNavigation = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                attributes.flags |= flagTranslucentStatus;
                // This older branch also makes the navigation bar translucent, which the API 21
                // branch does not.
                attributes.flags |= flagTranslucentNavigation;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * 下载图片并保存到相册
     *
     * @param mContext
     * @param imgUrl
     */
    public static void downloadImage(final Context mContext, final String imgUrl) {
        // The check is case-sensitive and needs ".png" at the very end, so "a.PNG" or
        // "a.png?w=100" is saved as JPEG.
        if (imgUrl.endsWith(".png")) {
            imageSuffix = ".png";
        } else {
            imageSuffix = ".jpg";
        }
        final String suffix = imageSuffix;
        // Glide delivers the decoded Bitmap to onResourceReady on the main thread, so the
        // compression and file write below run there too.
        Glide.with(mContext).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                saveBitmap(resource, transition);
            }

            public void saveBitmap(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                if (mContext == null) {
                    ToastUtils.show3(mContext, "保存图片失败");
                    return;
                }
                // Files go to the "SelreLor" entry under the app's private files directory.
                File appDir = mContext.getFileStreamPath("SelreLor");
                // If the directory cannot be created, the FileOutputStream below throws and the
                // failure toast is shown.
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                // The millisecond timestamp plus suffix, such as "<millis>.png", gives each save
                // its own name.
                String fileName = System.currentTimeMillis() + suffix;
                File file = new File(appDir, fileName);
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    boolean isSuccess = false;
                    if (".png".equals(suffix)) {
                        // Quality 100 is ignored for lossless PNG and gives the highest JPEG
                        // quality.
                        isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } else {
                        isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    }
                    // The stream is flushed and closed before the media store reads the file, so
                    // it sees the whole image.
                    fos.flush();
                    fos.close();
                    if (isSuccess) {
                        // insertImage copies the file into the system image collection and the
                        // broadcast asks the media scanner to index it; only after both is success
                        // reported with the path.
                        MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), fileName, null);
                        Uri uri = Uri.fromFile(file);
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        ToastUtils.showLong(mContext, "保存图片: " + file.getAbsolutePath());
                    } else {
                        ToastUtils.show3(mContext, "保存图片失败");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show3(mContext, "保存图片失败");
                }
            }
        });
    }

    /**
     * 设备标识，读取imei并缓存，如果失败则设备标识为unknown
     *
     * @param context
     * @return
     */
    public static String getImei(Context context) {
        String imei = "";
        // After the first call, the cached value, including "unknown", is returned without asking
        // DeviceIdUtil again, so an id that becomes readable later is not picked up in this
        // process.
        if (!TextUtils.isEmpty(CommonUtils2.imei)) {
            imei = CommonUtils2.imei;
        } else {
            imei = DeviceIdUtil.getImei(context);
            if (TextUtils.isEmpty(imei)) {
                imei = "unknown";
            }
            CommonUtils2.imei = imei;
        }
        return imei;
    }

    /**
     * androidid，如果失败则设备标识为unknown
     *
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        // Unlike getImei, nothing is cached, so DeviceIdUtil is queried on every call.
        String androidId = DeviceIdUtil.getAndroidId(context);
        if (TextUtils.isEmpty(androidId)) {
            androidId = "unknown";
        }
        return androidId;
    }

    /**
     * Copies everything readable from the descriptor into outputFile, creating or overwriting it;
     * the finally block closes the descriptor, so callers must not use it afterwards.
     */
    public static void copyFileDescriptor(File outputFile, ParcelFileDescriptor parcelFileDescriptor) {
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
            fos = new FileOutputStream(outputFile);
            copyStream(fis, fos);
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Each close has its own try, so a failure closing one stream still lets the other
            // stream and the descriptor close.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            try {
                parcelFileDescriptor.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    private static void copyStream(InputStream ist, OutputStream ost) throws IOException {
        // Copies in 4 KB chunks until read returns -1, writing only byteCount bytes because a read
        // may fill less than the buffer; neither stream is closed here.
        byte[] buffer = new byte[4096];
        int byteCount;
        while ((byteCount = ist.read(buffer)) != -1) {
            ost.write(buffer, 0, byteCount);
        }
    }

    /**
     * 判断Activity是否Destroy
     *
     * @param context
     */
    public static boolean isActivityDestroyed(Context context) {
        // A non-Activity context, such as the application context, is never treated as destroyed;
        // isFinishing also catches an activity that has begun finishing but is not yet destroyed,
        // and isDestroyed needs API 17.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        // copyUriToFile always returns a File, so this never returns null, but the path may name a
        // file that was never written.
        File copyUriToFile = copyUriToFile(context, uri);
        String path = copyUriToFile.getAbsolutePath();
        return path;
    }

    public static File copyUriToFile(Context context, Uri uri) {
        File pictureDir = StorageUtils.getPicturesDir(context);
        // Each call creates a new "copy_<millis>.jpg" in the pictures directory whatever the
        // source type, and earlier copies are not removed here.
        File dest = new File(pictureDir, "copy_" + System.currentTimeMillis() + ".jpg");
        ParcelFileDescriptor parcelFileDescriptor;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            // When the uri cannot be opened, the unwritten destination File is still returned;
            // callers can tell only by checking whether it exists.
            if (parcelFileDescriptor == null) {
                return dest;
            }
        } catch (FileNotFoundException e) {
            return dest;
        }
        // copyFileDescriptor closes the descriptor once the copy ends.
        copyFileDescriptor(dest, parcelFileDescriptor);
        return dest;
    }

    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        // The result is the empty string, never null, when the service or process list is missing
        // or no entry has the given pid.
        if (am == null) {
            return "";
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return "";
    }

    public static boolean isHuaweiDevice() {
        // True for a HUAWEI manufacturer with one of the listed models, compared ignoring case, or
        // for any manufacturer whose device reports the posture-sensor feature.
        return ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                && ("TAH-AN00".equalsIgnoreCase(Build.MODEL)
                || "TAH-N29".equalsIgnoreCase(Build.MODEL)
                || "TAH-AN00m".equalsIgnoreCase(Build.MODEL)
                || "TAH-N29m".equalsIgnoreCase(Build.MODEL)
                || "TET-AL00".equalsIgnoreCase(Build.MODEL)))
                || hasPostureSensor();
    }

    public static boolean hasPostureSensor() {
        // Uses the application context, so this check needs no Context argument.
        return AppContextHolder.getApplicationContext().getPackageManager().hasSystemFeature("com.huawei.hardware.sensor.posture");
    }

    public static boolean isXLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 适用于华为分屏
     * @param context
     * @return
     */
    public static boolean isMultiWindow(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // The check relies on the text of Configuration.toString; a configuration whose text holds
        // neither marker gives false.
        String configStr = configuration.toString();
        return configStr.contains("hwMultiwindow-magic") || configStr.contains("hw-magic-windows");
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    /**
     * dp转为px
     *
     * @param dip
     * @return int
     */
    public static int dipToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28.
        return (int) (dip * scale + 0.5f);
    }

    /**
     * 获取屏幕像素密度
     *
     * @param context
     * @return
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
