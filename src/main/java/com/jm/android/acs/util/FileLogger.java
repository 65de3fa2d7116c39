/*
 * Appends each message to a per-day file under a log directory, prefixed with the process id and a
 * timestamp, and also echoes it to logcat. An exception is written to the file with its full stack
 * trace, but logcat gets only its string form.
 */
package com.jm.android.acs.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger extends AcsLogger {
    /**
     * Default directory on external storage; setLogDir replaces it for later writes.
     */
    private String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/acme/acs/log/";
    private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());

    public void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    @Override
    public void log(String msg) {
        writeLog(msg, null);
        Log.i("acs_log", "" + android.os.Process.myPid() + "--" + msg);
    }

    @Override
    public void logException(Throwable e) {
        writeLog("", e);
        Log.e("acs_log", "" + android.os.Process.myPid() + "--" + e);
    }


    /**
     * Synchronized so that lines from different threads do not interleave and the shared
     * SimpleDateFormat, which is not thread-safe, is used by one thread at a time. The file is
     * reopened in append mode for every line and named with %tF, the ISO year-month-day form, so
     * each day starts a new file.
     */
    private synchronized void writeLog(String msg, Throwable e) {
        PrintWriter writer = null;
        try {
            Date now = new Date();
            String nowStr = sdf.format(new Date(System.currentTimeMillis()));
            //日志目录
            File logDir = new File(this.logDir);
            logDir.mkdirs();
            //日志文件
            File outputFile = new File(logDir, String.format("acs_log-%tF.log",now));
            if(!outputFile.exists()) outputFile.createNewFile();
            //日志输出内容
            writer = new PrintWriter(new FileOutputStream(outputFile, true), true);

            writer.append(String.valueOf(android.os.Process.myPid()));

            writer.append(" -- ");
            writer.append(nowStr).append(" ").append(msg).append("\n");
            if (e != null) {
                e.printStackTrace(writer);
            }

        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (writer != null) {
                writer.close();
            }
        }


    }
}
