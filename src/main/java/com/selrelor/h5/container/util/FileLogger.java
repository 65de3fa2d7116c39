/*
 * Appends log lines to a per-day file in a configurable directory, which defaults to a folder on
 * external storage. getInstance lazily creates one shared logger, and both log methods go through
 * write. write is synchronized, so lines from different threads in the process do not interleave
 * and the shared SimpleDateFormat is used by one thread at a time. Each line starts with the
 * process id and a timestamp, and a throwable's stack trace follows its line.
 */
package com.selrelor.h5.container.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志记录到文件
 */
public class FileLogger {
    private static FileLogger instance = null;

    private String mLogDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/selrelor/hybrid_log/";

    private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());

    private FileLogger() {
    }

    public static FileLogger getInstance() {
        if (instance == null) {
            synchronized (FileLogger.class) {
                if (instance == null) {
                    instance = new FileLogger();
                }
            }
        }
        return instance;
    }

    /**
     * 如果不设置则使用默认路径
     *
     * @param logDir 自定义Log文件夹
     */
    public void setLogDir(String logDir) {
        // Takes effect on the next write, since the directory is resolved on every call; the value
        // is not checked here.
        mLogDirectory = logDir;
    }

    public void log(String message) {
        write(message, null);
    }

    public void log(Throwable throwable) {
        write("", throwable);
    }

    private synchronized void write(String msg, Throwable th) {
        PrintWriter pw = null;
        try {
            Date date = new Date();
            String formatTime = format.format(new Date(System.currentTimeMillis()));
            File dir = new File(mLogDirectory);
            dir.mkdirs();
            // %tF formats the date as year-month-day, so a new file starts each calendar day.
            File file = new File(dir, String.format("jm_hybrid_log-%tF.log", date));
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opened in append mode with auto-flush and closed in finally after each write, so
            // nothing stays buffered between calls.
            pw = new PrintWriter(
                    new FileOutputStream(file, true),
                    true);
            pw.append(String.valueOf(android.os.Process.myPid())).append(" -- ").append(formatTime).append(" ").append(msg).append("\n");
            if (th != null) {
                th.printStackTrace(pw);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
    }
}
