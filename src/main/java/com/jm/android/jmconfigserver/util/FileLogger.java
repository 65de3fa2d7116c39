/*
 * Writes each message to logcat under the tag acs_log and, when write-external-storage permission
 * is granted, appends it to a per-day file in logDir. Both log overloads go through the
 * synchronized writeLog, which serializes file appends and use of the shared SimpleDateFormat. The
 * permission check needs ConfigServer's context; without that context, file output is skipped and
 * only logcat receives the message.
 */
package com.jm.android.jmconfigserver.util;

import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.jm.android.jmconfigserver.ConfigServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger extends ConfigServerLogger {


    /**
     * Each write reads this field, so a change made through setLogDir takes effect from the next
     * entry.
     */
    private String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/selrelor/acs/log/";

    public void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());


    @Override
    public void log(String log) {

        writeLog(log, null);
        Log.i("acs_log", android.os.Process.myPid() + "--" + log);
    }

    @Override
    public void log(Throwable throwable) {
        writeLog("", throwable);
        Log.e("acs_log", android.os.Process.myPid() + "--" + throwable);
    }

    private synchronized void writeLog(String log, Throwable throwable) {
        if (!hasStoragePermission()) {
            Log.e("acs_log", android.os.Process.myPid() + "--no sdcard permission");
            return;
        }
        PrintWriter out = null;
        try {
            Date date = new Date();
            String timeStr = dateFormat.format(new Date(System.currentTimeMillis()));
            File dir = new File(logDir);
            dir.mkdirs();
            // %tF formats the date as yyyy-MM-dd, so a new file begins each calendar day and all
            // entries of one day share it.
            File logFile = new File(dir, String.format("acs_log-%tF.log", date));
            if (!logFile.exists()) logFile.createNewFile();
            // Append mode with autoflush adds to the day's file without truncating earlier
            // entries.
            out = new PrintWriter(new FileOutputStream(logFile, true), true);
            // Each line is the pid, " -- ", the time from dateFormat and then the message. For a
            // throwable, the message is empty and the stack trace follows on its own lines.
            out.append(String.valueOf(android.os.Process.myPid())).append(" -- ").append(timeStr).append(" ").append(log).append("\n");
            if (null != throwable)
                throwable.printStackTrace(out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != out)
                out.close();
        }
    }

    private boolean hasStoragePermission() {
        if (ConfigServer.getInstance().getContext() != null) {
            int checkSelfPermission = ActivityCompat.checkSelfPermission(ConfigServer.getInstance().getContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
            // 0 is PackageManager.PERMISSION_GRANTED. A null context counts as not granted.
            return checkSelfPermission == 0;
        }
        return false;
    }

}
