/*
 * Builds one log line from a timestamp, process and thread ids, level name, tag and message, and
 * appends it, plus any stack trace, to a file under JavLogger.logDirPath. Each run reads
 * JavLogger.levelNames and replaces JavLogger.currentLogFile, so that state is shared with
 * JavLogger. I/O failures are printed and swallowed.
 */
package com.jm.android.jmav.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends one record per run, reopening the file each time. levelIndex must be a valid index into
 * JavLogger.levelNames.
 */
final class LogWriteTask implements Runnable {
    final String message;
    final String tag;
    final int levelIndex;
    final Throwable throwable;
    LogWriteTask(int levelIndex, String tag, String message, Throwable throwable){
        this.levelIndex = levelIndex;
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        // A new SimpleDateFormat per run, because that class is not thread-safe and this instance
        // is never shared.
        SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
        String msgTime = f.format(new Date(System.currentTimeMillis()));

        PrintWriter pw = null;
        try {

            Date date = new Date();
            File output = new File(JavLogger.logDirPath);
            // The boolean result is ignored, since mkdirs returns false when the directory already
            // exists.
            output.mkdirs();
            // %tF gives yyyy-MM-dd, so each calendar day gets its own file and JavLogger.currentLogFile is
            // repointed on every run.
            JavLogger.currentLogFile = new File(output, String.format("JavCore-%tF.log", date));

            if (!JavLogger.currentLogFile.exists()) {
                JavLogger.currentLogFile.createNewFile();
            }

            // Opening in append mode keeps earlier records; close in the finally block flushes the
            // appended text.
            pw = new PrintWriter(new FileOutputStream(JavLogger.currentLogFile, true), true);
            pw.append(msgTime).append(" ").append(String.valueOf(android.os.Process.myPid())).append(" ").append(String.valueOf(android.os.Process.myTid())).append(" ").append((CharSequence) JavLogger.levelNames.get(this.levelIndex)).append(" ").append(this.tag).append(" ").append(this.message).append("\n");
            if (this.throwable != null) {
                this.throwable.printStackTrace(pw);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            // pw stays null when opening the stream failed, so there is nothing to close.
            if (pw != null) {
                pw.close();
            }

        }

    }
}
