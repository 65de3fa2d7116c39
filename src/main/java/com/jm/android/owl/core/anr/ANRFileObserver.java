/*
 * Watches a trace file with FileObserver and, after a write event, checks whether the dump belongs
 * to this process and reports it. onEvent logs the event, builds a full path and, if no check is
 * running, hands it to updateAnrState. updateAnrState waits 2 s, parses the file in isAnrEvent and
 * calls handleAnrEvent on a match. The isCatched flag is the only state shared across these calls,
 * and no events arrive until start is called.
 */
package com.jm.android.owl.core.anr;

import android.content.Context;
import android.os.FileObserver;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.owl.core.LogHooker;
import com.jm.android.owl.core.Utils.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ANRFileObserver extends FileObserver {

    public static long RESTART_WATCH_AFTER_WHILE = 60 * 1000;

    /**
     * Points at the most recently constructed observer; each constructor call overwrites it.
     */
    public static ANRFileObserver instance;
    public Thread watchThread;
    String TAG = "ANRFileObserver";
    public String observerPath;
    /**
     * This app's process name, compared exactly against the text after "Cmd line:" in the trace
     * file.
     */
    public String currentProcessName;
    /**
     * Keeps a second check from starting while one is in progress; onEvent sets it and
     * updateAnrState clears it.
     */
    public boolean isCatched = false;
    Context context;

    public ANRFileObserver(Context context, String path, int mask) {
        super(path, mask);
        this.context = context;
        instance = this;
        observerPath = path;
        currentProcessName = CommonUtils.getCurProcessName(context);
    }

    /**
     * 一个文件或文件夹被访问、修改、删除、移动、关闭时系统回调改方法
     */
    @Override
    public void onEvent(int event, String path) {
        try {
            // The switch only logs the kind of event; every event, whichever branch it takes, goes
            // on to the path build and the check below.
            switch (event) {
                case FileObserver.ACCESS:
                    Log.i("RecursiveFileObserver", "anr ACCESS: " + path);
                    break;
                case FileObserver.ATTRIB:
                    Log.i("RecursiveFileObserver", "ATTRIB: " + path);
                    break;
                case FileObserver.CLOSE_NOWRITE:
                    Log.i("RecursiveFileObserver", "anr CLOSE_NOWRITE: " + path);
                    break;
                case FileObserver.CLOSE_WRITE:
                    Log.i("RecursiveFileObserver", "anr CLOSE_WRITE: " + path);
                    break;
                case FileObserver.CREATE:
                    Log.i("RecursiveFileObserver", "anr CREATE: " + path);
                    break;
                case FileObserver.DELETE:
                    Log.i("RecursiveFileObserver", "anr DELETE: " + path);
                    break;
                case FileObserver.DELETE_SELF:
                    Log.i("RecursiveFileObserver", "anr DELETE_SELF: " + path);
                    break;
                case FileObserver.MODIFY:
                    Log.i("RecursiveFileObserver", "anr MODIFY: " + path);
                    break;
                case FileObserver.MOVE_SELF:
                    Log.i("RecursiveFileObserver", "anr MOVE_SELF: " + path);
                    break;
                case FileObserver.MOVED_FROM:
                    Log.i("RecursiveFileObserver", "anr MOVED_FROM: " + path);
                    break;
                case FileObserver.MOVED_TO:
                    Log.i("RecursiveFileObserver", "anr MOVED_TO: " + path);
                    break;
                case FileObserver.OPEN:
                    Log.i("RecursiveFileObserver", "anr OPEN: " + path);
                    break;
                default:
                    Log.i("RecursiveFileObserver", "anr DEFAULT(" + event + " : " + path);
            }


            String TitleCard;
            // The event's name is relative to the watched path, and an empty name means the
            // watched path itself. For example, "/data/anr" with "traces.txt" gives
            // "/data/anr/traces.txt".
            if (!TextUtils.isEmpty(path)) {
                TitleCard = observerPath + "/" + path;
            } else {
                TitleCard = observerPath;
            }


            // Only one event at a time runs the check. The flag is cleared once the check ends,
            // whichever process the trace file names.
            if (!isCatched) {
                isCatched = true;
                updateAnrState(TitleCard);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks the calling thread for 2000 ms before parsing; an interrupt is only logged and the
     * check still runs. The finally clears isCatched even if the check throws, so later events are
     * not locked out.
     */
    public void updateAnrState(String path) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            if (isAnrEvent(path)) {
                handleAnrEvent();
            }
        } finally {
            isCatched = false;
        }
    }

    /**
     * 判断anr事件是不是本进程的
     */
    public boolean isAnrEvent(String path) {
        // Only the first line containing "Cmd line:" decides: the rest of that line is trimmed and
        // compared, then reading stops. For example, "Cmd line:  app.main " yields "app.main",
        // which matches only if currentProcessName equals it exactly. A missing file, a read error
        // or a file with no such line gives false.
        boolean result = false;

        try {
            Log.e(TAG, "anr isAnrEvent path2:" + path);

            File file = new File(path);
            FileReader reader = new FileReader(file);
            BufferedReader in = new BufferedReader(reader);

            String line = "";

            try {
                while ((line = in.readLine()) != null) {
                    String sample = "Cmd line:";
                    if (line.contains(sample)) {
                        String processName = line.substring(sample.length()).trim();
                        Log.e(TAG, "anr catched path:" + path + "processName:" + processName + " current:" + currentProcessName + processName.equals(currentProcessName));

                        if (processName.equals(currentProcessName)) {
                            Log.e(TAG, "isAnrEvent true");
                            result = true;
                        }
                        break;
                    }
                }
            } finally {
                in.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void handleAnrEvent() {
        Log.e(TAG, "anr 捕获成功*****");
        // Takes the stack of the main looper's thread and sends it through LogHooker.sendANR
        // together with the output of CommonUtils.getAllStackFromThread.
        String stackTrack = CommonUtils.getStackFromThread(context.getMainLooper().getThread());
        CommonUtils.getProcessCpuRate();

        String cpuInfo = CommonUtils.getAllStackFromThread();
        LogHooker.sendANR(stackTrack, cpuInfo);
    }


    public void start() {
        // onEvent receives nothing until this runs; AnrUtils stops the observer with stopWatching.
        startWatching();
    }

    /**
     * Lines are joined with no separator, so "a\nb" reads as "ab". This is readFileContent as a
     * String.
     */
    public String readFile(String path) throws IOException {
        return readFileContent(path).toString();
    }

    public StringBuffer readFileContent(String path) throws IOException {
        // For a missing file, FileReader throws FileNotFoundException here, before the try, so
        // there is nothing to close. An empty file returns an empty buffer.
        File file = new File(path);
        FileReader reader = new FileReader(file);
        BufferedReader in = new BufferedReader(reader);
        StringBuffer sb = new StringBuffer();
        String line = "";
        try {
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            in.close();
        }
        return sb;
    }

}
