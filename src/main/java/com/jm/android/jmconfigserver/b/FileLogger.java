/*
 * Logger that writes each message to logcat under tag acs_log. When the context held by
 * ConfigServerApi has WRITE_EXTERNAL_STORAGE granted, it also appends the message to a daily file
 * in logDir. Each file line holds the process id, a MM-dd time stamp and the message, followed by
 * a stack trace for throwables.
 */
package com.jm.android.jmconfigserver.b;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.jm.android.jmconfigserver.ConfigServerApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger extends Logger {
    private String logDir;
    private SimpleDateFormat dateFormat;

    public FileLogger() {
        // The default directory sits under external storage; setLogDir changes it for all later
        // writes.
        this.logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/examplecorp/acs/log/";
        this.dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
    }

    public void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    @Override
    public void log(String msg) {
        writeToFile(msg, null);
        Log.i("acs_log",  Process.myPid() + "--" + msg);
    }

    @Override
    public void log(Throwable e) {
        // A throwable gets an empty message line followed by its stack trace.
        writeToFile("", e);
        Log.e("acs_log",  Process.myPid() + "--" + e);
    }

    /**
     * synchronized keeps lines from threads of this process from interleaving. It also guards the
     * shared SimpleDateFormat, which is not thread safe.
     */
    synchronized private void writeToFile(String msg, Throwable e) {
        // With no context or no permission, the file write is skipped, but the caller still logs
        // to logcat.
        if (!hasStoragePermission()) {
            Log.e("acs_log",  Process.myPid() + "--" + "no sdcard permission");
            return;
        }
        PrintWriter pw = null;
        try {
            Date now = new Date();

            String s = dateFormat.format(new Date(System.currentTimeMillis()));
            File logFileDir = new File(logDir);
            // The result of mkdirs is ignored. If the directory is missing, opening the file below
            // throws an IOException, which is only printed.
            logFileDir.mkdirs();

            // %tF formats now as year-month-day, so a new file starts each calendar day.
            File logFile = new File(logFileDir, String.format("acs_log-%tF.log", now));
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // Opened in append mode with auto-flush, and closed in finally even when a write
            // fails.
            pw = new PrintWriter(new FileOutputStream(logFile, true), true);
            pw.append(String.valueOf(Process.myPid()));
            pw.append(" -- ");
            pw.append(s).append(" ").append(msg).append("\n");

            if (e != null) {
                e.printStackTrace(pw);
            }
        } catch (IOException ep) {
            ep.printStackTrace();
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
    }

    private boolean hasStoragePermission(){
        boolean hasPermission = false;
        if(ConfigServerApi.getInstance().getContext() != null){
            int permission = ActivityCompat.checkSelfPermission(ConfigServerApi.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                // We have permission to write to external storage.
                hasPermission = true;
            }
        }
        return hasPermission;
    }

}
