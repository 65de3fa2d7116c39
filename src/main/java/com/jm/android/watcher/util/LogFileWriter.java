/*
 * Writes text to a single log file on external storage through a lazily created singleton. open
 * must come first: it needs mounted storage, replaces any existing file and creates a buffered
 * writer. write appends only while that writer exists, and close flushes it and clears it. The
 * writer and the file are static, so every caller shares one open file.
 */
package com.jm.android.watcher.util;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class LogFileWriter {

    private static LogFileWriter instance;
    private static Writer writer = null;
    public static File logFile;

    private LogFileWriter() {
        writer = null;
    }

    public synchronized static LogFileWriter getInstance() {

        if (instance == null) {
            instance = new LogFileWriter();
        }
        return instance;
    }

    public void open(String logPath) throws IOException {

        // Without mounted external storage, open throws an IOException and leaves the previous
        // writer and file untouched.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            throw new IOException("SD card is not avaiable");
        } else {
            String baseDir = Environment.getExternalStorageDirectory() + File.separator;
            if (logPath == null) {
                logPath = "JMWATCHER_LOG.txt";
            }

            // The path is relative to the external storage root; a null path falls back to the
            // default file name set just above.
            logFile = new File(baseDir + logPath);
            if (logFile.exists()) {
                // Deleting first means each open starts an empty file instead of appending to the
                // old log.
                logFile.delete();
            }
            logFile.createNewFile();
            // The 2048-character buffer means written text may reach the file only when the buffer
            // fills or close runs.
            writer = new BufferedWriter(new FileWriter(logFile.getAbsolutePath()), 2048);
        }
    }

    public void close() throws IOException {

        if (writer != null) {
            writer.close();
            // Clearing the writer makes a second close a no-op and makes later writes be ignored
            // until open runs again.
            writer = null;
        }
    }

    public void write(String message) throws IOException {

        // Before open, after close, or for a null message, the text is silently dropped.
        if (writer != null && message != null) {
            writer.write(message);
        }
    }

}
