/*
 * Appends timestamped log lines, optionally followed by a stack trace, to a per-day file under a
 * configurable directory. Callers reach one shared instance through getInstance. Both log
 * overloads go through a synchronized write, which creates the directory and file when they are
 * absent, opens the file in append mode, writes one entry and closes the file again.
 */
package com.jm.android.jmnetworkprobe.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 将日志追加输出到本地文件中.
 */
public class FileLogger {
    private static FileLogger instance = null;

    /**
     * 日志文件输出目录
     */
    private String mLogDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/selrelor/jmnetworkprobe_log/";

    /**
     * Used only inside the synchronized write, so this formatter is never used by two calls at
     * once.
     */
    private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());

    private FileLogger() {

    }

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two racing
     * first callers from each building one.
     */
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
     * Affects only later writes, since each write re-reads this field to locate the directory.
     */
    public void setLogDir(String logDir) {
        this.mLogDirectory = logDir;
    }


    public void log(String msg) {
        write(msg, null);
    }

    public void log(Throwable t) {
        write("", t);
    }

    /**
     * Each entry has the form "<pid> -- <MM-dd HH:mm:ss.SSS> <msg>" followed by a newline. An
     * IOException, such as failing to open the file, is printed and swallowed rather than thrown
     * to the caller.
     */
    private synchronized void write(String msg, Throwable t) {
        PrintWriter pw = null;
        try {
            String dateText = format.format(new Date(System.currentTimeMillis()));

            File parent = new File(mLogDirectory);
            parent.mkdirs();

            //创建日志文件对象
            File currentLogFile = getCurrentLogfile(parent);
            //创建流对象

            pw = new PrintWriter(new FileOutputStream(currentLogFile, true), true);

            //追加日志
            pw.append(String.valueOf(android.os.Process.myPid()))
                    .append(" -- ")
                    .append(dateText)
                    .append(" ").append(msg).append("\n");

            if (t != null) {
                t.printStackTrace(pw);
            }


        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            //及时关闭流
            if (pw != null) {
                pw.close();
            }
        }

    }


    /**
     * 按照年月日来命名文件，每天都会产生一个文件
     *
     * @param parent 日志目录
     * @return 当天的日志文件
     */
    private File getCurrentLogfile(File parent) throws IOException {
        Date now = new Date();
        // The %tF conversion gives the year-month-day form of the date, so entries from the same
        // calendar day share one file.
        String filename = String.format("jm_hybrid_log-%tF.log", now);
        File logFile = new File(parent, filename);

        if (!logFile.exists()) {
            logFile.createNewFile();
        }

        return logFile;
    }
}
