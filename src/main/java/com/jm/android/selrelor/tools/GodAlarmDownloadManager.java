/*
 * Downloads an alarm resource zip on a background pool, unpacks it and records its images and
 * audio files, then reports back on the caller's thread. downloadGodAlarmRes builds a Handler and
 * submits a Task. The Task runs doDownloadTheFileToSD, which streams the zip to disk and calls
 * onDownloadComplete. That method checks the entry paths, unzips, and calls updateSQLite to fill
 * in the info and save it through AddressStore. Every outcome reaches the Handler as a message
 * code, and the Handler turns it into a callback on the GodAlarmInfo. Nothing is thrown back to
 * the caller.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.AddressStore;
import com.jm.android.selrelor.pojo.AudioInfo;
import com.selrelor.h5.container.util.L;
import unnamed.GodAlarmInfo;

/**
 * 管理闹铃包下载
 */
public class GodAlarmDownloadManager {
    // 闹铃铃声压缩包存放的ROM地址
    private String ALARM_RING_ROM_FOLDER;
    // 闹铃铃声压缩包存放的SD地址
    private final String ALARM_RING_SD_FOLDER = Environment
            .getExternalStorageDirectory() + "/selrelor/AlarmRing/";
    private static final String GOD_INFO_FILE = "god_info.txt";
    public static final String FLAG_DOWNLOAD_NOW = "FLAG_DOWNLOAD_NOW";

    private static final String TAG = "AlarmManager";

    /**
     * Values meant for nextStep; this class only carries nextStep through to onComplete and never
     * branches on it.
     */
    public static final int NEXT_STEP_WHEN_DOWNLOAD_COMPLETE_DEFAULT = 0;

    public static final int NEXT_STEP_WHEN_DOWNLOAD_COMPLETE_LISTEN = 1;

    public static final int NEXT_STEP_WHEN_DOWNLOAD_COMPLETE_SELECT = 2;

    public static final int NEXT_STEP_WHEN_DOWNLOAD_COMPLETE_ENTER = 3;

    public interface DownloadListener {
        public void updateProgress(GodAlarmInfo godInfo, int progress);

        public void onFail(GodAlarmInfo godInfo);

        public void onComplete(Context mContext, GodAlarmInfo info, int nextStep);

        public void onDownloadStart(GodAlarmInfo info);
    }

    /**
     * Message codes sent from the worker thread to the Handler; SUCCESS carries a progress update
     * and is not the end of the job, which is signalled by DOWN_Complete.
     */
    private final int DOWNLOAD_START = 11;

    private final int SUCCESS = 1;

    private final int FAILURE = 2;

    private final int NET_NotWorkUrl = 5;

    private final int DOWN_Complete = 8;

    public static final int RES_COMPLETE = 1;

    /**
     * onDownloadComplete treats any unzip result other than this value as success.
     */
    public static final int RES_Incomplete = -1;

    private ExecutorService service;

    private Context mContext;

    public GodAlarmDownloadManager(Context context) {
        // Up to three downloads run at once; the Handler and info of each download are captured in
        // its own Task.
        service = Executors.newFixedThreadPool(3);
        mContext = context;
    }

    /**
     * Runs on a pool thread. It writes the zip named in info.url into the chosen folder, posting
     * progress as it goes, then hands off to onDownloadComplete; IO errors propagate to Task.run,
     * which turns them into FAILURE.
     */
    final void doDownloadTheFileToSD(GodAlarmInfo info, Handler mHandler)
            throws IOException {
        String url = info.url;
        L.d("doDownloadTheFileToSD url = " + url);
        // A non-http(s) URL is rejected before any connection is made or file is created.
        if (!URLUtil.isNetworkUrl(url)) {
            mHandler.sendEmptyMessage(NET_NotWorkUrl);
        } else {
            URL myURL = new URL(url);

            URLConnection conn = myURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // 检测文件大小
            int totalLength = conn.getContentLength();
            // getContentLength returns -1 when the server sends no length; without a positive
            // total the progress percentage could not be computed, so the download fails here.
            if (totalLength < 1) {
                if (is != null) {
                    is.close();
                }
                mHandler.sendEmptyMessage(FAILURE);
            } else {
                if (is == null) {
                    mHandler.sendEmptyMessage(FAILURE);
                    throw new RuntimeException("stream is null");
                } else {
                    String folder = null;
                    // Prefers the external-storage folder and falls back to the app's internal
                    // files directory; ALARM_RING_ROM_FOLDER is written from worker threads but
                    // always gets the same value.
                    if (FileUtils.makesureFolder(ALARM_RING_SD_FOLDER)) {
                        folder = ALARM_RING_SD_FOLDER;
                    } else {
                        ALARM_RING_ROM_FOLDER = mContext.getFilesDir().getAbsolutePath()
                                + "/";
                        folder = ALARM_RING_ROM_FOLDER;
                    }
                    int startIndex = url.lastIndexOf("/");
                    String fileName = url.substring(startIndex + 1,
                            url.indexOf(".zip") + ".zip".length());
                    File file = new File(folder + fileName);
                    // FileOutputStream truncates any file of the same name left by an earlier
                    // download.
                    FileOutputStream fos = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    int ch = -1;
                    long lastTime = System.currentTimeMillis();
                    long currentLength = 0;

                    // Posts 0 bytes first so the listener sees progress start; obj is an autoboxed
                    // Long, which the Handler casts back.
                    mHandler.sendMessage(mHandler
                            .obtainMessage(SUCCESS, totalLength, 0, currentLength));
                    try {
                        while ((ch = is.read(buf)) > 0) {
                            fos.write(buf, 0, ch);
                            // The size is read back from the file rather than summed from ch, so
                            // it reflects what has reached the file.
                            currentLength = file.length();
                            // Progress messages are throttled to at most one per 200 ms to avoid
                            // flooding the main thread.
                            if (System.currentTimeMillis() - lastTime > 200) {
                                lastTime = System.currentTimeMillis();
                                mHandler.sendMessage(mHandler
                                        .obtainMessage(SUCCESS, totalLength, 0, currentLength));
                            }

                        }
                    } catch (IOException e) {
                        // Both streams are closed before the read error is rethrown, so the
                        // partial file is not held open.
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                        fos.close();
                        throw e;
                    }
                    try {

                        is.close();

                        fos.close();
                    } catch (Exception e3) {
                        mHandler.sendEmptyMessage(FAILURE);
                        L.e(TAG,
                                "doDownloadTheFileToSD ex = " + e3.getMessage());
                        return;
                    }

                    L.i(TAG, "onComplete");
                    onDownloadComplete(info, folder, fileName, mHandler, url);
                }
            }
        }
    }

    /**
     * Unpacks the downloaded zip into the same folder and deletes the archive whether or not
     * unzipping worked; only a successful unzip goes on to updateSQLite, and every other path
     * sends FAILURE.
     */
    public void onDownloadComplete(GodAlarmInfo info, String folder, String fileName,
                                   Handler mHandler, String url) {

        File zipFile = new File(folder + fileName);
        if (zipFile.exists()) {
            L.i(TAG, "zipFile.exists()");
            // upZipFile is only called when every entry resolves inside folder; otherwise the
            // result is forced to RES_Incomplete.
            int ok = entriesStayInside(zipFile, folder)
                    ? FileUtils.upZipFile(zipFile, folder) : RES_Incomplete;
            zipFile.delete();
            if (ok != RES_Incomplete) {

                updateSQLite(info, folder, mHandler, url);
            } else {
                mHandler.sendEmptyMessage(FAILURE);
            }
        } else {
            mHandler.sendEmptyMessage(FAILURE);
        }
    }

    /**
     * Returns true only if each entry name, resolved against folder as a canonical path, stays
     * under that folder. Any IOException, including an unreadable archive, counts as false.
     */
    private static boolean entriesStayInside(File archive, String folder) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(archive);
            String base = new File(folder).getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String target = new File(folder, entry.getName()).getCanonicalPath();
                // With base "/x/AlarmRing/", the entry "../evil" resolves to "/x/evil" and is
                // rejected, while an entry resolving to the folder itself matches the second test
                // and is allowed.
                if (!target.startsWith(base) && !(target + File.separator).equals(base)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Expects the zip to unpack into a directory named after it, holding "image/" and "audio/". It
     * fills info's picture paths, saves info, stores one audio record per track, then sends
     * DOWN_Complete.
     */
    private void updateSQLite(GodAlarmInfo info, String folder, Handler mHandler,
                              String url) {
        L.i(TAG, "updateSQLite");
        if (TextUtils.isEmpty(url)) {
            mHandler.sendEmptyMessage(FAILURE);
            return;
        }
        int startIndex = url.lastIndexOf("/");
        String zipName = url.substring(startIndex + 1);
        // Strips any query and the extension, e.g. "god1.zip?v=2" gives "god1", so path becomes
        // folder + "god1/".
        String fileName = zipName
                .substring(0, zipName.indexOf(".zip") + ".zip".length())
                .replace(".zip", "");
        String path = folder + fileName + "/";

        String imgFolderName = path + "image/";
        File imgFolder = new File(imgFolderName);
        File[] imgList = imgFolder.listFiles();
        String audioFolderName = path + "audio/";
        File audioFolder = new File(audioFolderName);
        File[] audioList = audioFolder.listFiles();
        // listFiles returns null when a folder is missing or unreadable, so both subfolders must
        // exist for the resource to count as complete.
        if (imgList == null || audioList == null) {
            mHandler.sendEmptyMessage(FAILURE);
            return;
        }

        // The flag is set before the images are scanned; a picture that is absent just leaves its
        // path field unchanged.
        info.resIsComplete = 1;
        for (File imageFile : imgList) {
            L.d("imageFile.name = " + imageFile.getName());
            // Names containing "._" are skipped, and the rest are matched by substring, so the
            // first branch that matches decides the field.
            if (!imageFile.getName().contains("._")) {
                if (imageFile.getName().contains("god_img")) {
                    info.thumbnailUrl = imageFile.getAbsolutePath();
                } else if (imageFile.getName().contains("lock_screen_img")) {
                    info.lockScreenPicPath = imageFile.getAbsolutePath();
                } else if (imageFile.getName().contains("wakeup_succ_window_img")) {
                    info.wakeUpSuccPicPath = imageFile.getAbsolutePath();
                } else if (imageFile.getName().contains("god_home_img")) {
                    info.homePicPath = imageFile.getAbsolutePath();
                }
            }
        }

        // Saves the info with its new paths before any audio records are written.
        AddressStore.saveAddress(mContext, info);

        AudioInfo trackInfo = new AudioInfo();
        trackInfo.godId = info.godId;
        trackInfo.godLabel = info.label;
        trackInfo.artist = info.name;
        // The same trackInfo is reused. Only audioFilePath changes, and saveArea is called once for
        // each file with an accepted extension.
        for (File file : audioList) {
            String filePathString = file.getAbsolutePath();
            if (TextUtils.isEmpty(filePathString) || filePathString.contains("._")) {
                continue;
            }
            // Only these five extensions are stored; other files in the audio folder are ignored.
            if (filePathString.endsWith(".mp3") || filePathString.endsWith(".3gp")
                    || filePathString.endsWith(".mp4") || filePathString.endsWith(".m4a")
                    || filePathString.endsWith(".wav")) {
                trackInfo.audioFilePath = file.getAbsolutePath();
                AddressStore.saveArea(mContext, trackInfo);
            }
        }

        // Sent only after all saves, so onComplete sees the stored data.
        mHandler.sendEmptyMessage(DOWN_Complete);

    }

    public void deleteGodInDb(Context context, String name) {
        AddressStore.deleteAddress(context, name);
    }

    /**
     * Wraps one download so that any exception, checked or runtime, becomes a FAILURE message
     * instead of killing the pool thread.
     */
    class Task implements Runnable {
        private Handler mHandler = null;

        private GodAlarmInfo mGodInfo;

        public Task(GodAlarmInfo info, Handler handler) {
            mGodInfo = info;
            mHandler = handler;
        }

        public void run() {

            try {
                doDownloadTheFileToSD(mGodInfo, mHandler);
            } catch (Exception e) {
                L.e(TAG, "e = " + e.getMessage());
                mHandler.sendEmptyMessage(FAILURE);
            }
        }
    }

    /**
     * Starts an asynchronous download of info's resource; results arrive as callbacks on info, and
     * nextStep is handed back unchanged in onComplete.
     */
    public void downloadGodAlarmRes(final Context context, final GodAlarmInfo info,
                                    final int nextStep) {
        L.d("downloadGodAlarmRes");
        // The no-argument Handler binds to the calling thread's Looper, so this method must be
        // called from a thread that has one, usually the main thread, and the callbacks run there.
        final Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == SUCCESS) {
                    int totalLength = msg.arg1;
                    long currentLength = (Long) msg.obj;
                    // 100L forces long arithmetic so large files do not overflow, e.g. 1024 of
                    // 2048 bytes gives 100*1024/2048 = 50.
                    int progress = (int) (100L * currentLength / totalLength);
                    SelreLorLogMng.getInstance().i(TAG, "下载进度=" + progress);
                    SelreLorLogMng.getInstance().i(TAG, "完成大小=" + progress + "%  "
                            + String.format("%1$04.2f", (float) currentLength / 1024) + "KB/"
                            + String.format("%1$04.2f", (float) totalLength / 1024) + "KB");
                    info.updateProgress(info, progress);
                } else if (msg.what == FAILURE) {
                    info.onFail(info);
                } else if (msg.what == NET_NotWorkUrl) {
                    info.onFail(info);
                } else if (msg.what == DOWN_Complete) {
                    L.i(TAG, "handler DOWN_Complete");
                    info.onComplete(context, info, nextStep);
                } else if (msg.what == DOWNLOAD_START) {
                    info.onDownloadStart(info);
                }
            }
        };
        Task ask = new Task(info, mHandler);
        service.execute(ask);
    }
}
