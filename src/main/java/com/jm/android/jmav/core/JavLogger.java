/*
 * Writes log lines to a per-day file on external storage and, when ServerUrls.flagCh is set, to
 * logcat, and uploads zipped log files. Each level method calls writeLog, which filters by
 * minLevel and tag prefix and queues the file append on the single JavLog HandlerThread, so
 * entries are written in posting order off the caller's thread. currentLogFile holds the file of
 * the latest write and is what reportError uploads. uploadLogs zips, posts and deletes the archive
 * on WorkerHandler while holding writeLock.
 */
package com.jm.android.jmav.core;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.jm.android.selrelor.WorkerHandler;
import com.jm.android.selrelor.baselib.tools.ZipUtils;
import com.jm.android.selrelor.tools.ImageUploader;
import com.jm.android.jumeisdk.ServerUrls;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志类
 */
@NBSInstrumented
public class JavLogger {
    public static final String logDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/selrelor/av/log/";
    public static final String imsdkLogDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/imsdklogs/com/jm/android/selrelor/";
    /**
     * File threshold; at DEBUG, verbose lines reach logcat only.
     */
    private static int minLevel = Log.DEBUG;
    private static final String lineSeparator = System.getProperty("line.separator");
    static Lock writeLock = new ReentrantLock();
    static SparseArray<String> levelNames = new SparseArray<String>();
    static File currentLogFile;
    /**
     * A tag must start with one of these to reach the file; any other tag is logcat-only.
     */
    private static String[] tagPrefixes = {"JmIM", "JavCore", "sampleUserTest"};
    private static String tagPrefix = "";
    /**
     * Created and started in the static block; every file write is queued here and runs one at a
     * time.
     */
    private static HandlerThread logThread;
    private static Handler logHandler;

    static {
        levelNames.put(Log.VERBOSE, "V");
        levelNames.put(Log.DEBUG, "D");
        levelNames.put(Log.INFO, "I");
        levelNames.put(Log.WARN, "W");
        levelNames.put(Log.ERROR, "E");
        logThread = new HandlerThread("JavLog");
        logThread.start();
        logHandler = new Handler(logThread.getLooper());
    }

    private static void writeLog(final int level, final String tag, final String msg) {
        writeLog(level, tag, msg, null);
    }

    /**
     * Each accepted entry becomes one line "MM-dd HH:mm:ss.SSS pid tid level tag msg", with the
     * level letter from levelNames (E for ERROR), followed by the stack trace when tr is given.
     */
    private static void writeLog(final int level, final String tag, final String msg, final Throwable tr) {
        if (level >= minLevel) {
            boolean isProgress = isTagEnabled(tag);
            if (isProgress) {
                logHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
                        String dateStr = dateFormat.format(new Date(System.currentTimeMillis()));
                        PrintWriter pw = null;
                        try {
                            Date now = new Date();
                            File dir = new File(logDirPath);
                            dir.mkdirs();
                            // Rebuilt per entry from %tF (JavCore-<ISO date>.log), so a new day
                            // starts a new file and currentLogFile follows the newest one.
                            currentLogFile = new File(dir, String.format("JavCore-%tF.log", now));
                            if (!currentLogFile.exists()) {
                                currentLogFile.createNewFile();
                            }
                            // Append mode keeps earlier entries; the writer is closed in finally
                            // after each line.
                            pw = new PrintWriter(new FileOutputStream(currentLogFile, true), true);
                            pw.append(dateStr).append(" ").append(String.valueOf(android.os.Process.myPid())).append(" ").append(String.valueOf(android.os.Process.myTid())).
                                    append(" ").append(levelNames.get(level)).append(" ").append(tag).append(" ").
                                    append(msg).append("\n");
                            if (tr != null) {
                                tr.printStackTrace(pw);
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        } finally {
                            if (pw != null) {
                                pw.close();
                            }
                        }
                    }
                });
            }
        }
    }

    private static boolean isTagEnabled(String tag) {
        boolean isProgress = false;
        for (String prefix : tagPrefixes) {
            if (tag.startsWith(prefix)) {
                isProgress = true;
                break;
            }
        }
        return isProgress;
    }

    public static void logWithCaller(String msg) {
        StackTraceElement callerElement = getCallerElement();
        String tag = getCallerTag(callerElement);
        String msgHeader = getCallerHeader(callerElement);
        error(tag, msgHeader + msg, (Throwable) null);
    }

    public static void logWithCaller(String msg, Throwable tr) {
        StackTraceElement callerElement = getCallerElement();
        String tag = getCallerTag(callerElement);
        String msgHeader = getCallerHeader(callerElement);
        error(tag, msgHeader + msg, tr);
    }

    public static void debug(String tag, String msg) {
        // The Throwable cast selects the three-argument overload; a bare null would fit both it
        // and the varargs format overload and not compile.
        debug(tag, msg, (Throwable) null);
    }

    public static void warn(String tag, String msg) {
        warn(tag, msg, null);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, (Throwable) null);
    }

    public static void info(String tag, String msg) {
        info(tag, msg, (Throwable) null);
    }

    public static void verbose(String tag, String msg) {
        verbose(tag, msg, null);
    }

    /**
     * Uses the default locale; args that don't match formatString make String.format throw.
     */
    public static void debug(String tag, String formatString, Object... args) {
        debug(tag, String.format(formatString, args));
    }

    public static void info(String tag, String formatString, Object... args) {
        info(tag, String.format(formatString, args));
    }

    public static void error(String tag, String formatString, Object... args) {
        error(tag, String.format(formatString, args));
    }

    /**
     * The file write happens whatever flagCh is; only the logcat copy depends on it.
     */
    public static void debug(String tag, String msg, Throwable e) {
        writeLog(Log.DEBUG, tag, msg, e);
        if (ServerUrls.flagCh) {
            Log.d(tag, msg, e);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        writeLog(Log.ERROR, tag, msg, tr);
        if (ServerUrls.flagCh) {
            Log.e(tag, msg, tr);
        }
    }

    public static void warn(String tag, String msg, Throwable tr) {
        writeLog(Log.WARN, tag, msg, tr);
        if (ServerUrls.flagCh) {
            Log.w(tag, msg, tr);
        }
    }

    public static void info(String tag, String msg, Throwable tr) {
        writeLog(Log.INFO, tag, msg, tr);
        if (ServerUrls.flagCh) {
            Log.i(tag, msg, tr);
        }
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        writeLog(Log.VERBOSE, tag, msg, tr);
        if (ServerUrls.flagCh) {
            Log.v(tag, msg, tr);
        }
    }

    /**
     * Uploads only the file in currentLogFile with today's date and fixed type and level fields;
     * before any file write in this process that list entry is null.
     */
    public static void reportError(String errorDesc) {
        Date now = new Date();
        Map<String, String> descriptions = new HashMap<>();
        descriptions.put("logDate", String.format(Locale.getDefault(), "%tF", now));
        descriptions.put("logType", "1");
        descriptions.put("logLevel", "1");
        descriptions.put("errorDesc", errorDesc);
        final List<File> fileList = new ArrayList<File>();
        fileList.add(getCurrentLogFile());
        uploadLogs(descriptions, fileList, null);
    }

    /**
     * Zips logs and posts them with descriptions as form fields to the live server's uploadlog
     * endpoint. event gets the server code (0 on success) on the worker thread, or -1 when zipping
     * returns null or the response has no parseable code.
     */
    public static void uploadLogs(final Map<String, String> descriptions, final List<File> logs, final UploadCallback event) {
        WorkerHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                // Held across zip and upload so uploads through this method never overlap.
                writeLock.lock();
                File outFile = ZipUtils.zipFiles(logs, "log");
                if (outFile != null) {
                    Map<String, String> fileMap = new HashMap<String, String>();
                    fileMap.put("file", outFile.getAbsolutePath());
                    String response = ImageUploader.postMultipartWithCookies(ServerUrls.liveDefaultUrl + "api/file/uploadlog", descriptions, fileMap);
                    try {
                        JSONObject jsonResp = new JSONObject(response);
                        code = jsonResp.getInt("code");
                        String message = jsonResp.getString("message");
                        if (code != 0) {
                            error("JavCore.JavLog", "Upload log error:" + message);
                        } else {
                            debug("JavCore.JavLog", "Upload log success");
                        }
                    } catch (JSONException e) {
                        error("JavCore.JavLog", "Upload log failure");
                    } finally {
                        // The temporary archive is deleted whatever the response.
                        outFile.delete();
                    }
                }
                writeLock.unlock();
                if (event != null) {
                    event.onUploadResult(code);
                }
            }
        });
    }

    private static File getCurrentLogFile() {
        return currentLogFile;
    }

    private static StackTraceElement getCallerElement() {
        // Index 4 skips the stack-walk frames, getCallerElement and logWithCaller to reach
        // logWithCaller's caller; adding a call level in between would shift the result.
        return Thread.currentThread().getStackTrace()[4];
    }

    private static String getCallerTag(StackTraceElement callerElement) {
        String callerClazzName = callerElement.getClassName();
        // Keeps the text after the last dot, e.g. com.a.Foo gives Foo, or prefix:Foo when
        // tagPrefix is non-empty.
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        if (!TextUtils.isEmpty(tagPrefix)) {
            callerClazzName = tagPrefix + ":" + callerClazzName;
        }
        return callerClazzName;
    }

    private static String getCallerHeader(StackTraceElement callerElement) {
        String msgHeader = "%s(L:%d)...";
        String methodName = callerElement.getMethodName();
        int lineNumber = callerElement.getLineNumber();
        msgHeader = String.format(Locale.ENGLISH, msgHeader, methodName, lineNumber);
        return msgHeader;
    }

    public interface UploadCallback {
        void onUploadResult(int code);
    }
}
