/*
 * Writes text to one log file on external storage through a buffered writer. The writer and file
 * are static, so every caller of the singleton shares them. Call open before write, and close to
 * flush. write does nothing while no file is open.
 */
package com.jm.android.watcher.utils;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class LogFileWriter {

    private static Writer writer = null;
    public static File logFile = null;


    private static LogFileWriter instance;

    private LogFileWriter() {
        writer = null;
    }

    public synchronized static LogFileWriter getInstance() {
        if (instance == null) {
            instance = new LogFileWriter();
        }
        return instance;
    }

    public void open(String fileName) throws IOException {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            throw new IOException("SD card is not avaiable");
        }
        File dir = Environment.getExternalStorageDirectory();
        String tmpFileName = dir + File.separator;

        String tmpName = fileName == null ? "JMWATCHER_LOG.txt" : fileName;
        logFile = new File(tmpFileName + tmpName);
        // An existing file with the same name is deleted, so each open starts an empty log.
        if (logFile.exists()) {
            logFile.delete();
        }
        logFile.createNewFile();
        // Buffered with 2048 chars. There is no flush method, so text may not reach the file until
        // close.
        writer = new BufferedWriter(new FileWriter(logFile.getAbsolutePath()), 2048);
    }

    public void close() throws IOException {
        if (writer != null) {
            writer.close();
            writer = null;
        }
    }

    public void write(String text) throws IOException {
        if (writer != null && text != null) {
            writer.write(text);
        }
    }
}
