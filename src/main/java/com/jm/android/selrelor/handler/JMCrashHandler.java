/*
 * Installs itself as the process-wide default uncaught exception handler and turns each fatal
 * throwable into a crash report before the process ends. On a crash, uncaughtException first runs
 * the Tinker patch checks: handleFastCrash counts crashes soon after startup for each patch
 * version, and handleXposedCrash cleans the patch on Tinker-flagged exceptions. It then stores OOM
 * or stack-overflow timestamps, and handleException reports the error, shows a toast, fills
 * extraInfo, writes a crash file, uploads pending logs and records React Native errors. extraInfo
 * is shared state that collectDeviceInfo fills and writeCrashFile and reportTinkerCrash read. init
 * must run before any crash so that context and the previous handler are set.
 */
package com.jm.android.selrelor.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.jm.rn.base.ReactNative;
import com.facebook.react.common.JavascriptException;
import com.jm.android.eagleeye.db.model.OwlEventRecord;
import com.jm.android.eagleeye.EagleEyeReportSession;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.util.log.DeprecatedLogger;
import com.jm.android.selrelor.react.RnRouteManager;
import com.jm.android.selrelor.tinker.app.HotPatchManager;
import com.jm.android.selrelor.tinker.app.PatchStateStore;
import com.jm.android.selrelor.tinker.crash.TinkerCrashState;
import com.jm.android.selrelor.tinker.util.TinkerExceptionUtils;
import com.jm.android.selrelor.tinker.util.TinkerManager;
import com.jm.android.selrelor.cache.CacheCleaner;
import com.jm.android.selrelor.tools.ToastHelper;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.selrelor.tools.AppPackageTools;
import com.jm.android.jumeisdk.CommonParams;
import com.jm.android.jumeisdk.SdkLogManager;
import com.jm.android.jumeisdk.SdkConstants;
import com.selrelor.h5.container.manager.CacheManager;
import com.jm.android.watcher.hook.ExceptionHook;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class JMCrashHandler implements UncaughtExceptionHandler {

    /**
     * Eager singleton created during class initialization, so the private constructor runs when
     * the class is first loaded.
     */
    private static JMCrashHandler instance = new JMCrashHandler();

    /**提示*/
    private final String tag = "CrashHandler";
    /**
     * Appended to the external storage root in writeCrashFile, and passed as the log folder to
     * SdkLogManager.sendPendingLogs.
     */
    public static String crashLogDir = "/selrelor/jmframe/CrashLog/";
    /**系统默认的deftHandler*/
    private UncaughtExceptionHandler deftHandler;
    /**context*/
    private Context context;

    /**用于格式化日期，作为日志文件名的一部分*/
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Key/value lines written at the top of each crash report; collectDeviceInfo adds to it and
     * nothing here clears it, so a later collection overwrites equal keys and keeps the rest.
     */
    private Map<String, String> extraInfo = new HashMap<String, String>();

    /**
     * Reassigned by each timestamp save; the static getter opens its own instance instead.
     */
    private SharedPreferences preferences;

    /**保证只有一个CrashHandler实例*/
    private JMCrashHandler() {
        crashLogDir = AppConstants.APP_DIR + "/jmframe/CrashLog/";
    }

    /**获取JMCrashHandler实例*/
    public static JMCrashHandler getInstance() {
        return instance;
    }

    /**
     * 
     * 初始化方法
     * 
     * @param context
     */
    public void init(Context context) {
        this.context = context;
        // The previous handler must be read before this one is installed; reading it afterwards
        // would return this object, and the fallback call would then recurse.
        deftHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Patch checks run before any reporting, so a crashing patch is dealt with even when
        // handleException later kills the process; their return values are ignored here.
        handleFastCrash(ex);
        handleXposedCrash(ex);
        if (SdkConstants.debug) {
            Log.e("lll", "", ex);
        }

        ex.printStackTrace();
        DeprecatedLogger.logThrowableDebug(ex);

        // The two error kinds are stored under separate keys in the "sp" preferences, so each can
        // be read later without the crash file.
        if (ex instanceof OutOfMemoryError) {
            saveOomTimeStamp();
        }
        if (ex instanceof StackOverflowError) {
            saveSsoTimeStamp();
        }

        // 处理.
        if (!handleException(ex) && deftHandler != null) {
            deftHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The three-second pause gives the toast thread and the log upload thread time to
                // run before the process is killed.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                SdkLogManager.getInstance().logError("CrashHandler", "error : " + e);
            }
            CacheCleaner.clean(SelreLorApplication.appContext);
            CacheManager.getInstance().clearCache();
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }

    private void saveOomTimeStamp() {
        preferences = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
        long oomTimeStamp = System.currentTimeMillis();
        Log.d("oomTimeStamp", "saveOomTimeStamp=" + oomTimeStamp);
        // commit writes synchronously, which matters because the process is killed shortly
        // afterwards.
        preferences.edit().putLong("oomTimeStamp", oomTimeStamp).commit();
    }

    public static long getOomTimeStamp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
        // Returns 0 when no OOM has ever been recorded.
        long oomTimeStamp = preferences.getLong("oomTimeStamp", 0);
        Log.d("oomTimeStamp", "getOomTimeStamp=" + oomTimeStamp);
        return oomTimeStamp;
    }

    /**
     * 
     * 自定义错误处理
     * 
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        ExceptionHook.reportException(context, ex);
        MobclickAgent.reportError(context, ex);
        // A toast needs a Looper, and the crashing thread may be any thread, so a new thread
        // prepares its own Looper and loops; Looper.loop does not return, so this thread lives
        // until the process dies.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                ToastHelper.makeToast(context, AppConstants.appName + ":很抱歉,程序出现异常,即将退出.", Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();

        // Empty in this class; it runs after reporting and before device info is gathered.
        onCrashHandled();
        // 收集设备参数信息
        collectDeviceInfo(context);
        // 保存日志文件
        writeCrashFile(ex);

        // The upload runs on its own thread and swallows its exceptions, so a failure there cannot
        // throw back into the crash handler.
        new Thread() {
            @Override
            public void run() {
                try {
                    SdkLogManager.sendPendingLogs(context, crashLogDir, "fatal");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        handleRnCrash(ex);
        return true;
    }

    private void handleRnCrash(Throwable ex) {
        // Only a JavascriptException with a non-empty message is recorded; all other throwables
        // leave this method without effect.
        if (ex instanceof JavascriptException && !TextUtils.isEmpty(ex.getMessage())) {
            OwlEventRecord event = new OwlEventRecord();
            event.setOwlId("jm_rn_crash");
            event.setOwlExtra(ex == null ? "RN JavascriptException" : ex.getMessage());
            event.setOwlTime(String.valueOf(System.currentTimeMillis()));
            EagleEyeReportSession.getInstance().enqueueOwlEvent(event);
            // Records the current main component name as a load error, using the React Native app
            // cache that is live at crash time.
            RnRouteManager.recordLoadError(ReactNative.getInstance().getAppCache().getMainComponentName());
        }
    }

    public void onCrashHandled() {

    }

    /**
     * 
     * 收集设备参数信息
     * 
     * @param ctx
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // Looks up SdkConstants.packageName rather than the context's own package; if that
            // lookup fails, the version keys are skipped but the Build fields below are still
            // collected.
            PackageInfo pi = pm.getPackageInfo(SdkConstants.packageName, PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                extraInfo.put("versionName", versionName);
                extraInfo.put("versionCode", versionCode);
                extraInfo.put("errortime", formatTime(System.currentTimeMillis()));
                extraInfo.put("errorclient_v", versionName);
                CommonParams collect = new CommonParams();
                Map<String, String> HttpMap = collect.collectParams(ctx);
                // Common parameters are added last, so any key they share with the entries above
                // replaces those values.
                extraInfo.putAll(HttpMap);
            }
        } catch (NameNotFoundException e) {
            SdkLogManager.getInstance().logError("CrashHandler",
                    "an error occured when collect package info" + e);
        }
        // Reflects over every declared Build field and reads it as static with get(null); a field
        // whose value is null or unreadable throws, and the per-field catch keeps the loop going.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                extraInfo.put(field.getName(), field.get(null).toString());
                SdkLogManager.getInstance().logDebug("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                SdkLogManager.getInstance().logError("CrashHandler",
                        "an error occured when collect crash info" + e);
            }
        }
    }

    public String formatTime(long time) {
        Date date = new Date(time);
        // Uses colons, unlike the hyphen-only dateFormat field; writeCrashFile parses this output
        // back with the same pattern, so the two must stay in step.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        String dateString = formatter.format(date);
        return dateString;
    }

    /**
     * Writes a Tinker crash report to /selrelor/jmframe/CrashLog on external storage. The file is
     * named tinker_patch_<extra>_7402_<versionName>_<yyyy-MM-dd-HH_mm_ss>.log. Device info is
     * collected only if extraInfo is still empty.
     */
    public void reportTinkerCrash(String extra, String crashLog) {
        StringBuffer sb = new StringBuffer();
        if (extraInfo.size() <= 0) {
            collectDeviceInfo(SelreLorApplication.getAppContext());
        }
        for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // These two keys are inserted at the front so that they head the report, while all
            // other keys follow in HashMap iteration order; the order between the two front keys
            // also follows that iteration.
            if (key.equals("errortime") || key.equals("errorclient_v")) {
                sb.insert(0, key + "=" + value + "\n");
            } else {
                sb.append(key + "=" + value + "\n");
            }
        }
        sb.append(crashLog);
        sb.append("\n" + HotPatchManager.getInstance().getPatchLog());
        Log.e("tinker", "logfile:" + sb.toString());
        // The patch log is appended and then reset, so each report carries only the log gathered
        // since the previous reset.
        HotPatchManager.getInstance().resetCurrentVersionLog();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH_mm_ss");
        String dateString = formatter.format(new Date());
        String logFileName = "tinker_patch_" + extra + "_7402_"
                + AppPackageTools.getAppVersionName(SelreLorApplication.getAppContext(), SelreLorApplication.getAppContext().getPackageName()) + "_" + dateString + ".log";
        // saveLogFile appends, so the second-resolution timestamp in the name keeps reports from
        // merging unless two are written in the same second.
        saveLogFile(logFileName, sb.toString(), "/selrelor/jmframe/CrashLog");
    }

    /**
     * Save the log file to the memory card
     * 
     * @param strFilename Log file name
     * @param strContent Log content
     * @param strPath Log file storage path
     * @return result message
     */

    public static String saveLogFile(String strFilename, String strContent, String strPath) {
        // Failures come back as message strings instead of exceptions; the only caller here
        // ignores the result.
        if (!isSdCardMounted()) {
            return "Memory card not found";
        }
        // A storage check separate from the mount test, with its own message; writeCrashFile does
        // only the mount test.
        if (!LoginHelper.isSdCardAvailable()) {
             return "SD card is not available, size < 100 MB";
        }
        FileWriter fwriter = null;

        try {
            String mCachePath = Environment.getExternalStorageDirectory().getPath() + strPath;
            File dir = new File(mCachePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir, strFilename);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opened in append mode, and the content is framed by CRLF, so repeated saves to one
            // name stay separated.
            fwriter = new FileWriter(file, true);
            // Use the print line feed.
            fwriter.write("\r\n");
            fwriter.write(strContent);
            fwriter.write("\r\n");
            // This value is decided before finally runs; if flush or close then throws, the return
            // inside finally replaces it with "Save failed".
            return "Save successfully";
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fwriter != null) {
                try {
                    fwriter.flush();
                    fwriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return "Save failed";
                }
            }
        }
        return "Save failed";
    }

    /**
     * Prints the throwable and then each cause in turn into one string; the same walk is repeated
     * inline in writeCrashFile.
     */
    public static String getStackTraceString(Throwable e) {
        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        e.printStackTrace(printWriter);
        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        return info.toString();
    }

    /**
     * 保存错误信息到文件中
     * 
     * @param ex
     * @return 是否保存成功
     */
    private boolean writeCrashFile(Throwable ex) {
        SdkLogManager.getInstance().logDebug("qqqqqqq", ex.toString());
        // Without mounted external storage, nothing is written and false is returned; the device
        // info is still only in memory.
        if (!isSdCardMounted()) {
            return false;
        }
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key.equals("errortime") || key.equals("errorclient_v")) {
                sb.insert(0, key + "=" + value + "\n");
            } else {
                sb.append(key + "=" + value + "\n");
            }
        }

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // Yields names such as crash-<yyyy-MM-dd-HH-mm-ss>-<epoch millis>.log, and the
            // millisecond part keeps names distinct within one second.
            String fileName = "crash-" + time + "-" + timestamp + ".log";

            String path = Environment.getExternalStorageDirectory().getPath() + crashLogDir;
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Unlike saveLogFile, this overwrites rather than appends, and the bytes use the
            // platform default charset.
            FileOutputStream fos = new FileOutputStream(path + fileName);
            try {
                fos.write(sb.toString().getBytes());
            } finally {
                fos.close();
            }
            // The size check and the pruning run on the fixed /selrelor/jmframe/CrashLog folder, not
            // on crashLogDir.
            String CrashLogDir = Environment.getExternalStorageDirectory().getPath() + "/selrelor/jmframe/CrashLog";
            File crashLogFile = new File(CrashLogDir);
            long size = getFolderSize(crashLogFile);
            // 1048576 bytes is 1024 × 1024, one mebibyte; pruning only starts once the folder
            // reaches this size.
            long maxFolderSize = 1048576;// 1024x1024=1M
            if (size >= maxFolderSize) {// 判断文件夹是否超过限制大小
                // 文件夹下所有文件
                File[] crashFiles = crashLogFile.listFiles();
                // The reference time is the modification time of the last entry that listFiles
                // returns.
                long lastModifitedTime = crashFiles[crashFiles.length - 1].lastModified();
                // 将最后访问文件的时间换成时间标准格式
                String lastFile_ModifiedTime = formatTime(lastModifitedTime);
                // 获取前天时间
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
                // Formatting and parsing again drops the milliseconds, so the cutoff is on a whole
                // second.
                Date beginDate = formatter.parse(lastFile_ModifiedTime);
                Calendar date = Calendar.getInstance();
                date.setTime(beginDate);
                // Calendar is lenient, so subtracting 2 from DATE rolls across months; a reference
                // time on day 10 at 12:00:00 gives a cutoff of day 8 at 12:00:00, and day 1 gives
                // the second-to-last day of the previous month.
                date.set(Calendar.DATE, date.get(Calendar.DATE) - 2);// 前天
                Date endDate = formatter.parse(formatter.format(date.getTime()));
                // 用for循环遍历文件夹内的所有文件
                for (int i = 0; i < crashFiles.length; i++) {
                    File file = crashFiles[i];
                    // 获取每个文件的最后修改时间
                    Date thisFileModifitedDate = new Date(file.lastModified());
                    // 如果该文件的最后修改时间在前天及之前，则删除该文件
                    if (thisFileModifitedDate.before(endDate)) {
                        file.delete();
                    }
                }
            }
            // True once the file is written, whether or not pruning removed anything.
            return true;
        } catch (Exception e) {
            SdkLogManager.getInstance().logError("CrashHandler",
                    "an error occured while writing file..." + e + ",message=" + result);
        }
        return false;
    }

    /**
     * 递归遍历文件夹及子目录下所有文件的总大小
     * 
     **/
    public long getFolderSize(File folder) throws Exception {
        // Sums the lengths of files recursively; a null from listFiles, as for a non-directory or
        // an I/O error, counts as zero.
        long size = 0;
        File[] datFile = folder.listFiles();
        if (datFile != null) {
            for (int i = 0; i < datFile.length; i++) {
                if (datFile[i].isDirectory()) {
                    size = size + getFolderSize(datFile[i]);
                } else {
                    size = size + datFile[i].length();
                }
            }
        }
        return size;
    }

    /**
     * Whether external storage is mounted and writable
     * 
     * @return true if mounted and not read-only
     */
    private static boolean isSdCardMounted() {
        String removableValue = Environment.getExternalStorageState();
        // Only the exact MEDIA_MOUNTED state passes; every other state, including read-only,
        // returns false.
        if (removableValue.equals(Environment.MEDIA_MOUNTED)
                && !removableValue.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            return true;
        }
        return false;
    }

    private void saveSsoTimeStamp() {
        preferences = context.getSharedPreferences("sp", Context.MODE_PRIVATE);
        long ssoTimeStamp = System.currentTimeMillis();
        Log.d("ssoTimeStamp", "saveSsoTimeStamp=" + ssoTimeStamp);
        preferences.edit().putLong("ssoTimeStamp", ssoTimeStamp).commit();
    }

    private void handleXposedCrash(Throwable ex) {
        if (TinkerExceptionUtils.isTinkerException(ex)) {
            ApplicationLike applicationLike = TinkerManager.getApplicationLike();
            if (applicationLike != null && applicationLike.getApplication() != null) {
                boolean isEnablePatch = TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike);
                if (isEnablePatch) {
                    boolean isHaveXposed = false;
                    // On ART every Tinker-flagged exception with a loaded patch leads to cleanup;
                    // on other VMs only an IllegalAccessError with this verifier message does.
                    if (ShareTinkerInternals.isVmArt()) {
                        // ART 下直接视为需要清除补丁
                        isHaveXposed = true;
                    } else if (ex instanceof IllegalAccessError
                            && ex.getMessage().contains("Class ref in pre-verified class resolved to unexpected implementation")) {
                        // 类校验冲突，视为被 Xposed 修改
                        isHaveXposed = true;
                    }

                    if (isHaveXposed) {
                        // Order: mark the state, kill other processes of the app, write the
                        // report, clean the patch, then disable Tinker in shared preferences; the
                        // disable step runs even when cleaning throws.
                        TinkerCrashState.markXposedCrash();
                        TinkerLog.e(tag, "have xposed: just clean tinker");
                        ShareTinkerInternals.killAllOtherProcess(applicationLike.getApplication());
                        getInstance().reportTinkerCrash("Xposed", getStackTraceString(ex));
                        try {
                            TinkerApplicationHelper.cleanPatch(applicationLike);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getInstance().reportTinkerCrash("clean", getStackTraceString(e));
                        }
                        ShareTinkerInternals.setTinkerDisableWithSharedPreferences(applicationLike.getApplication());
                    }
                }
            }
        }
    }

    private boolean handleFastCrash(Throwable ex) {
        ApplicationLike applicationLike = TinkerManager.getApplicationLike();
        if (applicationLike == null || applicationLike.getApplication() == null || !TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)) {
            return false;
        }

        long applicationStartElapsedTime = applicationLike.getApplicationStartElapsedTime();
        long applicationDistanceTimeMillis = SystemClock.elapsedRealtime() - applicationStartElapsedTime;
        // 60 * 1000 * 1 / 3 is 20000 in integer arithmetic, so only crashes within 20 seconds of
        // application start count as fast.
        if (applicationDistanceTimeMillis < 60 * 1000 * 1 / 3) {
            final String patchVersion = TinkerApplicationHelper.getCurrentVersion(applicationLike);
            if (!ShareTinkerInternals.isNullOrNil(patchVersion)) {
                // The counter is keyed by patch version in "tinker_share_config", so a new patch
                // version starts again from zero.
                SharedPreferences sp = applicationLike.getApplication().getSharedPreferences("tinker_share_config", Context.MODE_MULTI_PROCESS);
                int count = sp.getInt(patchVersion, 0);
                // Trace: the first fast crash stores 1, the second stores 2, and the third reads 2
                // and cleans the patch, so a patch survives two fast crashes.
                if (count >= 2) {
                    PatchStateStore.getInstance().setHasFastProtectCrash(true);
                    TinkerCrashState.markFastCrash();
                    reportTinkerCrash("fast_crash", getStackTraceString(ex));
                    try {
                        TinkerApplicationHelper.cleanPatch(applicationLike);
                        // Restarts only after a successful clean; if cleaning throws, the restart
                        // is skipped and a "clean" report is written instead.
                        HotPatchManager.getInstance().restartApp();
                    } catch (Exception e) {
                        e.printStackTrace();
                        getInstance().reportTinkerCrash("clean", getStackTraceString(e));
                    }
                    TinkerLog.e(tag, "tinker has fast crash more than %d, we just clean patch!", count);
                    return true;
                } else {
                    PatchStateStore.getInstance().setFirstStartupOk(false);
                    SharedPreferences.Editor ed = sp.edit();
                    // Prefix increment, so both the stored value and the logged value are the new
                    // count.
                    ed.putInt(patchVersion, ++count).commit();
                    TinkerLog.e(tag, "tinker has fast crash %d times", count);
                }
            }
        }
        return false;
    }
}
