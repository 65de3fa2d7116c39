/*
 * Writes captured requests to a file on external storage, one text line each. openFile must run
 * before writeBean. All state is static, so the singleton is only a handle. close leaves writer
 * null, and later writes are skipped until the next openFile.
 */
package com.jm.android.selrelor.floatwindow;

import android.os.Environment;

import com.jm.android.jumeisdk.trace.RequestTrace;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;

public class LogWriter {


    public static File logFile; // 记录请求日志的文件
    private static Writer writer = null;
    private static SimpleDateFormat dateFormat;
    private static LogWriter instance;

    private LogWriter() {
    }

    public synchronized static LogWriter getInstance() {
        if (instance == null) {
            instance = new LogWriter();
        }
        return instance;
    }

    // 创建一个txt文件, 并打开写io
    public void openFile(String filename) throws IOException {
        String sdStatus = Environment.getExternalStorageState();
        // Without mounted external storage no file is created and writer keeps its previous value.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            throw new IOException("SD card is not avaiable");
        }
        String path = Environment.getExternalStorageDirectory() + File.separator;

        logFile = new File( path + filename);
        if (!logFile.exists()) {
            logFile.createNewFile();
        }

        // FileWriter without append truncates an existing file; with the 2048-char buffer, lines
        // reach disk only when it fills or close flushes it.
        writer = new BufferedWriter(new FileWriter(logFile.getAbsolutePath()), 2048);
        dateFormat = new SimpleDateFormat("[yy-MM-dd hh:mm:ss]: ");
    }

    public void close() throws IOException {
        if (writer != null) {
            writer.close();
            writer = null;
        }
    }

    public void writeBean(RequestTrace msg) throws IOException {
        if (writer == null || msg == null) {
            return;
        }
        writer.write(msg.toString());
        writer.write("\n");
    }


}
