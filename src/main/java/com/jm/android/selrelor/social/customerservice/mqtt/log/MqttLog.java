/*
 * Mirrors log calls to logcat. For tags starting with "Mqtt." or "System" at DEBUG level or above,
 * it also appends a timestamped line to a per-day file in the app's private "selrelor_mqtt"
 * directory. Writes are serialized by one static lock, and each write opens, appends to and closes
 * the file. sendMttpLog later walks that directory on a worker thread and uploads each matching
 * ".log" file not last modified today. It renames each uploaded file with a ".send" suffix, so
 * later scans pass over it because its name no longer ends in ".log".
 */
package com.jm.android.selrelor.social.customerservice.mqtt.log;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.WorkerHandler;
import com.jm.android.jumeisdk.LogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Sends messages to logcat, and writes them to a per-day file under the app's "selrelor_mqtt" files
 * directory when the level and tag allow it.
 */
public class MqttLog {

    static String TAG = "MqttLog";

    /**
     * Prefixes are matched with startsWith, so a tag like "Mqtt.Client" goes to file while
     * "MqttClient" does not, because the dot is part of the prefix.
     */
    static String[] needWriteTAG = {"Mqtt.", "System"};

    /**
     * Shared by every thread that calls write, so only one thread at a time opens and appends to
     * the day's file.
     */
    static Lock writeLock = new ReentrantLock();
    /**
     * Minimum level written to file; with Log.DEBUG (3), a VERBOSE (2) entry would be skipped
     * while DEBUG through ERROR pass.
     */
    static int printLevel = Log.DEBUG;
    static String LOG_FILE_DIR = "selrelor_mqtt";
    /**
     * Maps android.util.Log level constants to the one-letter level column of each file line; a
     * level outside 2..6 gives null, which append writes as "null".
     */
    static SparseArray<String> tagMap = new SparseArray<>();
    static {
        tagMap.put(2, "V");
        tagMap.put(3, "D");
        tagMap.put(4, "I");
        tagMap.put(5, "W");
        tagMap.put(6, "E");
    }

    /**
     * Returns a fresh object on each call; every logging member is static, so the instance carries
     * no state.
     */
    public static MqttLog getInstance() {
        return new MqttLog();
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
        write(Log.INFO, tag, message, null);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
        write(Log.ERROR, tag, message, null);
    }

    /**
     * Unlike the other overloads this writes to file before logcat, and only the file receives the
     * stack trace; the logcat line carries the message alone.
     */
    public static void e(String tag, String message, Throwable ex) {
        write(Log.ERROR, tag, message, ex);
        android.util.Log.e(tag, message);
    }

    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
        write(Log.WARN, tag, message, null);
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
        write(Log.DEBUG, tag, message, null);
    }

    /**
     * Goes to logcat only, under a fixed tag, and never reaches the file.
     */
    public static void i(String message) {
        android.util.Log.i("cxtestim", message);
    }

    /**
     * True when the tag starts with any prefix in needWriteTAG; a null tag throws
     * NullPointerException from startsWith.
     */
    static boolean isNeedWrite(String tag) {
        boolean result = false;
        for(String item : needWriteTAG) {
            if(tag.startsWith(item)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Drops the entry, noting that in logcat, when the level is below printLevel or the tag
     * matches no prefix. Otherwise it appends one line of the form "MM-dd HH:mm:ss.SSS pid tid L
     * tag msg", e.g. "... 1234 1250 I Mqtt.Conn connected", followed by the throwable's stack
     * trace if one is given.
     */
    static void write(int level, String tag, String msg, Throwable ex) {
        if(level < printLevel || !isNeedWrite(tag)) {
            android.util.Log.i(TAG, "not write()...printLevel:"+printLevel+" level:"+level+" tag:"+tag+" msg:"+msg);
            return;
        }

        if(level < printLevel || !isNeedWrite(tag)) {
            return;
        }
        // The lock is taken before the try, so the unlock in finally always pairs with a held
        // lock, even when opening the file fails.
        writeLock.lock();
        PrintWriter pw = null;
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
        String dateStr = format.format(new Date(System.currentTimeMillis()));
        try {
            // getFileStreamPath resolves the name inside the app's private files directory; the
            // directory is created on the first write.
            File currentLogFileDir = SelreLorApplication.getAppContext().getFileStreamPath(LOG_FILE_DIR);
            if(!currentLogFileDir.exists()) {
                currentLogFileDir.mkdirs();
            }
            Date date = new Date();
            // The file name is derived from the date at write time, so entries after midnight
            // start a new mqtt-yyyy-MM-dd.log file.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String dateName = formatter.format(date);
            String fileName = "mqtt-" + dateName +  ".log";
            File currentLogFile = new File(currentLogFileDir, fileName);
            if(!currentLogFile.exists()) {
                currentLogFile.createNewFile();
            }
            // Append mode keeps the day's earlier lines; autoflush is on, and the close in finally
            // flushes in any case.
            pw = new PrintWriter(new FileOutputStream(currentLogFile, true), true);
            pw.append(dateStr)
                .append(" ").append(String.valueOf(android.os.Process.myPid()))
                .append(" ").append(String.valueOf(android.os.Process.myTid()))
                .append(" ").append(tagMap.get(level)).append(" ").append(tag)
                .append(" ").append(msg)
                .append("\n");
            if(ex != null) {
                ex.printStackTrace(pw);
            }
        } catch (IOException e) {
            // Only creating the directory or file, or opening the stream, can throw here;
            // PrintWriter records its own write errors instead of throwing.
            e.printStackTrace();
            android.util.Log.i(TAG, "write()..." + e);
        } finally {
            if(pw != null) {
                pw.close();
            }
            writeLock.unlock();
        }
    }

    /**
     * Returns at once; the scan and uploads run later on the WorkerHandler thread. datafilter is a
     * substring that a file name must contain to be uploaded.
     */
    public static void sendMttpLog(final Context context, final String datafilter) {
        android.util.Log.i(TAG, "sendMttpLog()...datafilter:"+datafilter);
        WorkerHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                File currentLogFileDir = SelreLorApplication.getAppContext().getFileStreamPath(LOG_FILE_DIR);
                if(currentLogFileDir.exists()) {
                    File[] files = currentLogFileDir.listFiles();
                    for (final File file : files) {
                        if(!file.exists() || file.isDirectory()|| !file.getName().contains(datafilter)) {
                            continue;
                        }
                        String fileName = file.getName();
                        android.util.Log.i(TAG, "sendMttpLog()...begin "+fileName);
                        Date lastModify = getModifiedTime(file);
                        // Skips any file modified today, which is the file write may still be
                        // appending to; only names ending in ".log" qualify, so renamed ".send"
                        // files are passed over.
                        if(fileName.endsWith(".log") && !isToday(new Date(), lastModify)) {
                            HashMap<String, String> fieldMap = new HashMap<>();
                            // The upload runs synchronously on the worker thread; a return of 1
                            // counts as success, and any other value leaves the file in place for
                            // the next call.
                            int iRet = LogManager.uploadLogToLive2(context, fieldMap, file);
                            if (1 == iRet) {
                                // mark the uploaded file so it is not sent again
                                file.renameTo(new File(currentLogFileDir, fileName+".send"));
                                android.util.Log.i(TAG, "sendMttpLog()..." + fileName + " send ok");
                            } else {
                                android.util.Log.i(TAG, "sendMttpLog()...fialed "+fileName + " " + iRet);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * True when both dates fall on the same year, month and day in the default calendar and time
     * zone; null on either side returns false.
     */
    static boolean isToday(Date date1, Date date2) {
        if(date1 == null || date2 == null) {
            return false;
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean isSameDate = isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2
                .get(Calendar.DAY_OF_MONTH);

        return isSameDate;
    }

    /**
     * Converts lastModified milliseconds to a Date; a missing file yields 0, the epoch, which
     * isToday never matches against the current date.
     */
    static Date getModifiedTime(File f) {
        Calendar cal = Calendar.getInstance();
        long time = f.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        android.util.Log.i(TAG, "最后修改时间[2] " + formatter.format(cal.getTime()));
        cal.setTimeInMillis(time);
        return cal.getTime();
    }

}
