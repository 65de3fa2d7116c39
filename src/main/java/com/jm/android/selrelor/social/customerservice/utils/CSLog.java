/*
 * Mirrors messages to logcat and, when the `ServerUrls.flagCh` switch is on, appends selected ones
 * to a per-day file in the app's internal storage. The `d`/`i`/`w`/`e` entry points log first,
 * then hand off to `write`. `write` filters by level and tag prefix and serializes file appends
 * with one static lock. `sendCSLog` later walks the same directory and uploads each `.log` file.
 * Once a file has been uploaded and is no longer the current day's file, it is renamed so later
 * passes skip it.
 */
package com.jm.android.selrelor.social.customerservice.utils;

import android.content.Context;
import android.os.Process;
import android.util.Log;
import android.util.SparseArray;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CSLog
{
    /**
     * Tag used for this class's own diagnostic logcat lines, and by the one-argument `i`.
     */
    private static String TAG = "CService.Log";
    /**
     * Only tags starting with one of these prefixes reach the file. For example, "CService.Chat"
     * is written, while "Net" goes only to logcat.
     */
    private static String[] needWriteTAG = { "CService.", "System" };
    /**
     * Static lock shared by every `write` call, so lines appended from different threads do not
     * interleave in the day's file.
     */
    private static Lock writeLock = new ReentrantLock();
    /**
     * Minimum level that is written to the file. Values follow the `android.util.Log` priorities,
     * so 3 (debug) and above pass and 2 (verbose) is dropped.
     */
    private static int printLevel = 3;
    private static String LOG_FILE_DIR = "customerservice";
    /**
     * Maps priority numbers 2 to 6 to the single letter written in each file line; filled in the
     * static block at the end of the class.
     */
    private static SparseArray<String> tagMap = new SparseArray();

    public static CSLog getInstance() {
        return new CSLog();
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        write(4, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        write(6, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        write(6, tag, msg, throwable);
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        write(5, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        write(3, tag, msg, null);
    }

    /**
     * Goes to logcat only under the fixed tag; nothing is written to the file.
     */
    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    private static boolean isNeedWrite(String tag) {
        boolean ret = false;
        for (String s : needWriteTAG) {
            if (tag.startsWith(s)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Every file write needs three things: `flagCh` set, `level >= printLevel`, and a matching tag
     * prefix. Each written line has the form "time pid tid letter tag msg". A stack trace follows
     * it when `throwable` is non-null.
     */
    private static void write(int level, String tag, String msg, Throwable throwable) {
        if (ServerUrls.flagCh) {
            if ((level < printLevel) || (!isNeedWrite(tag))) {
                Log.i(TAG, "not write()...printLevel:" + printLevel + " level:" + level + " tag:" + tag + " msg:" + msg);
            } else {
                // Taken before the directory and file checks, so two threads cannot race on
                // `mkdirs`/`createNewFile` or on the append.
                writeLock.lock();
                PrintWriter writer = null;
                SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
                String logTime = timeFormat.format(new Date(System.currentTimeMillis()));
                try {
                    File currentLogFileDir = SelreLorApplication.getAppContext().getFileStreamPath(LOG_FILE_DIR);
                    if (!currentLogFileDir.exists())
                        if (!currentLogFileDir.mkdirs())
                            Log.e(TAG, "mkdirs false");
                    Date day = new Date();
                    SimpleDateFormat fileFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String dayString = fileFormat.format(day);
                    // One file per calendar day, named "customerService-" plus the yyyy-MM-dd date
                    // plus ".log". A message on a new day starts a new file.
                    String filName = "customerService" + "-" + dayString + ".log";
                    File currentLogFile = new File(currentLogFileDir, filName);
                    if (!currentLogFile.exists())
                        if (!currentLogFile.createNewFile()) Log.e(TAG, "create new file false");
                    // Opened in append mode, so earlier lines of the day are kept.
                    FileOutputStream fos = new FileOutputStream(currentLogFile, true);
                    writer = new PrintWriter(fos, true);
                    writer.append(logTime).append(" ").append(String.valueOf(Process.myPid())).append(" ").append(String.valueOf(Process.myTid())).append(" ").append(tagMap.get(level)).append(" ").append(tag).append(" ").append(msg).append("\n");
                    if (throwable != null)
                        throwable.printStackTrace(writer);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i(TAG, new StringBuilder().append("write()...").append(e).toString());
                } finally {
                    if (writer != null) {
                        writer.close();
                    }
                    writeLock.unlock();
                }
            }
            return;
        }
        Log.i(TAG, "not write because no debug development environment");
    }

    /**
     * Uploads each regular `.log` file in the log directory through `LogManager`. `context` is
     * passed to the upload call, but the directory is always resolved from the application
     * context.
     */
    public static void sendCSLog(Context context)
    {
        Log.i(TAG, "sendCSLog()...");

        File currentLogFileDir = SelreLorApplication.getAppContext().getFileStreamPath(LOG_FILE_DIR);

        if (currentLogFileDir.exists()) {
            File[] files = currentLogFileDir.listFiles();
            for (File file : files) {
                if ((!file.exists()) || (file.isDirectory()))
                    continue;
                String fileName = file.getName();
                Log.i(TAG, "sendCSLog()..." + fileName);
                Date oldCSLogFileModifyTime = getModifiedTime(file);
                if (!(fileName.endsWith(".log")))
                    continue;
                HashMap map = new HashMap();
                int iRet = LogManager.uploadLogToLive2(context, map, file);
                // A file is renamed only when the upload returns 1 and the file was last modified
                // on a different day than today. Today's file stays a `.log` file and is uploaded
                // again on the next call.
                if ((iRet != 1) || (isSameDate(new Date(), oldCSLogFileModifyTime))) {
                    Log.i(TAG, "sendCSLog()...failed" + fileName + " " + iRet);
                    continue;
                }
                // For example, "x.log" becomes "x.log.send". It no longer ends with ".log", so
                // later passes skip it.
                File newFile = new File(currentLogFileDir, fileName + ".send");
                if (file.renameTo(newFile))
                    continue;
                Log.e(TAG, "sendCSLog rename false");
            }
        }
    }

    /**
     * Compares `Calendar` YEAR (1), MONTH (2) and DAY_OF_MONTH (5) in the default time zone.
     * Returns false if either date is null.
     */
    private static boolean isSameDate(Date date1, Date date2) {
        boolean isSameDate = false;
        if ((date1 != null) && (date2 != null)) {
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date1);

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date2);
            boolean isSameYear = cal1.get(1) == cal2.get(1);
            boolean isSameMonth = (isSameYear) && (cal1.get(2) == cal2.get(2));
            boolean isSameDay = (isSameMonth) && (cal1.get(5) == cal2.get(5));

            if (isSameDay)
                isSameDate = true;
        }
        return isSameDate;
    }

    /**
     * Converts the file's `lastModified` millis into a `Date` and logs it as yyyy-MM-dd HH:mm:ss.
     */
    private static Date getModifiedTime(File file) {
        Calendar cal = Calendar.getInstance();
        long time = file.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        cal.setTimeInMillis(time);
        Log.i(TAG, "修改时间[2] " + formatter.format(cal.getTime()));
        return cal.getTime();
    }

    static
    {
        // Keys match the `Log` priority constants passed by `d`/`i`/`w`/`e` (3 to 6); 2 covers
        // verbose.
        tagMap.put(2, "V");
        tagMap.put(3, "D");
        tagMap.put(4, "I");
        tagMap.put(5, "W");
        tagMap.put(6, "E");
    }
}
