/*
 * Appends timestamped lines to a per-day text file under external storage, and is the concrete
 * LogWriter that the shared instance returns. The public methods info, debug and warn, and the
 * inherited write, all pass their text into one synchronized writeLog. That method opens the day's
 * file in append mode, writes one line and closes the file again, so no stream stays open between
 * calls.
 */
package com.jm.android.jumeisdk.logging;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogger
        extends LogWriter {
    private final int debug = 1;
    private final int errorLevel = 3;
    private final int info = 0;
    private String logDirPath;
    private SimpleDateFormat dateFormat;
    private final int warn = 2;

    public FileLogger() {
        // Logs go under external storage in selrelor/log/.
        this.logDirPath = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/selrelor/log/");


        // SimpleDateFormat keeps mutable state; it is only used inside the synchronized writeLog,
        // so two callers never format with it at the same time.
        this.dateFormat =

                new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
    }

    public void info(String msg) {
        writeLog(msg, null, 0);
    }

    public void debug(String msg) {
        writeLog(msg, null, 1);
    }

    public void warn(String msg) {
        writeLog(msg, null, 2);
    }

    @Override
    public void write(String msg) {
        writeLog(msg, null, 3);
    }

    private synchronized void writeLog(String msg, Throwable throwable, int level) {
        PrintWriter writer = null;
        try {
            Date date = new Date();

            String dateStr =
                    this.dateFormat.format(new Date(System.currentTimeMillis()));


            File currentLogFileDir = new File(this.logDirPath);

            // Runs on every write, so the directory is recreated if it was removed; the result is
            // not checked, and a failure shows up as an exception when the file is opened.
            currentLogFileDir.mkdirs();


            // %tF renders the date as yyyy-MM-dd, so each calendar day gets its own
            // log-yyyy-MM-dd.logD file; the name comes from date, while the line's timestamp reads
            // the clock separately.
            File currentLogFile = new File(currentLogFileDir, String.format("log-%tF.logD", new Object[]{date}));
            if (!currentLogFile.exists()) {
                currentLogFile.createNewFile();
            }

            // Append mode keeps the day's earlier lines; auto-flush covers only println and format
            // calls, so the appended text is flushed when the writer is closed in finally.
            writer = new PrintWriter(new FileOutputStream(currentLogFile, true), true);


            // Each entry has the form pid -- MM-dd HH:mm:ss.SSS message, followed by a stack trace
            // when a throwable is given.
            writer.append(String.valueOf(android.os.Process.myPid()));
            writer.append(" -- ");
            writer.append(dateStr).append(" ").append(msg).append("\n");

            if (null != throwable) {
                throwable.printStackTrace(writer);
            }
        } catch (IOException e) {
            e.printStackTrace();

            if (null == writer) {
                return;
            }
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();

            if (null == writer) {
                return;
            }
            writer.close();
        } finally {
            if (null != writer) {
                writer.close();
            }
        }
    }
}
