/*
 * Bound service that plays and downloads music. Clients bind, get a MusicBinder and call its
 * methods directly; each playMusic call replaces the service's single MusicPlayHelper.
 * downloadMusicFile fetches a file into the cache directory through a temporary file and reports
 * progress and outcome to the caller's Handler, using the DOWNLOAD_ codes as message what values.
 */
package com.selrelor.videorelease.music;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jm.android.jmav.util.DownloadFileUtils;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.videorelease.cache.VideoReleaseCache;
import com.selrelor.videorelease.music.entity.MusicEntity;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class PlayMusicService extends Service {
    private final String TAG = "PlayMusicService";

    /**
     * Message codes for the download Handler: SUCCESS carries the final path, PROGRESS a
     * percentage, FAIL sometimes a path, CANCEL nothing.
     */
    public static final int DOWNLOAD_SUCCESS = 100;
    public static final int DOWNLOAD_FAIL = 200;
    public static final int DOWNLOAD_PROGRESS = 300;
    public static final int DOWNLOAD_CANCEL = 400;

    private MusicPlayHelper musicPlayHelper;
    private String downloadMusicDir;
    /**
     * Content length of the current download, written on the background thread and read by
     * onProgressUpdate to compute percentages.
     */
    private int fileSize;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // A new binder is returned per bind, but every binder acts on this service's shared helper
        // and directory.
        return new MusicBinder();
    }

    public PlayMusicService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // mkdirs also creates missing parents; its false result when the directory already exists
        // is ignored.
        downloadMusicDir = VideoReleaseCache.MUSIC_CACHE_DIR;
        File downloadDir = new File(downloadMusicDir);
        downloadDir.mkdirs();
    }

    public class MusicBinder extends Binder {

        public void pauseMusic() {
            if (musicPlayHelper != null) {
                musicPlayHelper.pauseMusic();
            }
        }

        public void stopMusic() {
            if (musicPlayHelper != null) {
                musicPlayHelper.stopMusic();
            }
        }

        public void playMusic(MusicEntity data) {
            // Each call releases the previous helper and replaces it with a new one for the entry.
            closePlay();
            musicPlayHelper = new MusicPlayHelper(data, downloadMusicDir);
            musicPlayHelper.playMusic();
        }

        public void closePlay() {
            if (musicPlayHelper != null) {
                musicPlayHelper.closePlay();
            }
        }

        /**
         * 下载并保存音乐文件
         *
         * @param downloadUrl     音乐文件的下载地址
         * @param downloadHandler 下载的进度回调
         */
        @SuppressLint("StaticFieldLeak")
        public void downloadMusicFile(final String downloadUrl, final Handler downloadHandler) {
            //文件名
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
            // The file name is appended directly to the directory string, so the path lies inside
            // the directory only when that string ends with a separator.
            final String musicPath = downloadMusicDir + fileName;
            // The last segment must contain a dot; the extension is dropped for the temporary
            // name, so a URL ending in /song.mp3 downloads to song.tmp and is renamed to song.mp3.
            String baseName = fileName.substring(0, fileName.lastIndexOf("."));
            //最终下载的文件
            final File realDownloadFile = new File(musicPath);
            //已经下载过了，不用再下载
            if (realDownloadFile.exists()) {
                // Success is queued on the Handler with the cached path, and no task is started.
                downloadHandler.obtainMessage(DOWNLOAD_SUCCESS, musicPath).sendToTarget();
                return;
            }

            String tempFileName = baseName + ".tmp";
            final String tempMusicPath = downloadMusicDir + tempFileName;
            //下载过程的临时文件
            final File tempDownloadFile = new File(tempMusicPath);
            //上一次可能下载失败了，这里将上次的文件删除
            if (tempDownloadFile.exists()) {
                tempDownloadFile.delete();
            }
            // The network read runs on a background thread; the pre, progress, cancel and post
            // callbacks run on the main thread.
            new AsyncTask<String, Integer, String>() {

                @Override
                protected void onPreExecute() {
                    LogManager.getInstance().logInfo(TAG, "start download success | " + downloadUrl);
                    downloadHandler.obtainMessage(DOWNLOAD_PROGRESS, 0).sendToTarget();
                }

                @Override
                protected void onCancelled() {
                    LogManager.getInstance().logInfo(TAG, "cancel download success | " + downloadUrl);
                    downloadHandler.obtainMessage(DOWNLOAD_CANCEL).sendToTarget();
                }

                @Override
                protected void onProgressUpdate(Integer... values) {
                    // values[0] is the byte count so far; with fileSize 2048 the first 1024-byte
                    // chunk gives 100 * 1025 / 2048 = 50.
                    int downloadProgress = 100 * (values[0] + 1) / fileSize;
                    downloadHandler.obtainMessage(DOWNLOAD_PROGRESS, downloadProgress).sendToTarget();
                }

                @Override
                protected String doInBackground(String... params) {
                    LogManager.getInstance().logInfo(TAG, "下载中 | " + downloadUrl);
                    URL myURL = null;
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        myURL = new URL(params[0]);
                        URLConnection conn = NBSInstrumentation.openConnection(!(myURL instanceof URL) ? myURL.openConnection() : HttpInstrumentation.openConnection(myURL));
                        conn.setDoInput(true);
                        conn.connect();
                        is = conn.getInputStream();
                        fileSize = conn.getContentLength();
                        // A zero or unknown length would make the progress division fail, so the
                        // download is refused before any bytes are read.
                        if (fileSize <= 0) {
                            LogManager.getInstance().logError(TAG, "无法获知文件大小 ");
                            downloadHandler.obtainMessage(DOWNLOAD_FAIL).sendToTarget();
                            // An empty result makes onPostExecute do nothing, because the failure
                            // message has already been sent here.
                            return "";
                        }
                        if (is == null) {
                            LogManager.getInstance().logError(TAG, "stream is null ");
                            downloadHandler.obtainMessage(DOWNLOAD_FAIL).sendToTarget();
                            return "";
                        }
                        fos = new FileOutputStream(tempDownloadFile);
                        byte[] buf = new byte[1024];
                        int fileCache = 0;
                        while (true) {
                            int readLen = is.read(buf);
                            if (readLen == -1) {
                                break;
                            }
                            fos.write(buf, 0, readLen);
                            fileCache += readLen;
                            // Each chunk publishes the running total, not the chunk size.
                            publishProgress(fileCache);
                        }
                        fos.close();
                        try {
                            is.close();
                        } catch (Exception ex) {
                            LogManager.getInstance().logError(TAG, "error: " + ex.getMessage());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        DownloadFileUtils.closeQuietly(fos);
                        tempDownloadFile.delete();
                        downloadHandler.obtainMessage(DOWNLOAD_FAIL).sendToTarget();
                        return "";
                    } finally {
                        // Runs on every exit path, including early returns that leave the stream
                        // open.
                        DownloadFileUtils.closeQuietly(fos);
                        DownloadFileUtils.closeQuietly(is);
                    }
                    return tempDownloadFile.getAbsolutePath();
                }

                @Override
                protected void onPostExecute(String path) {
                    if (!TextUtils.isEmpty(path)) {
                        // The finished temp file only gets its final name here, so a file under
                        // that name is complete, which the exists check at the top of this method
                        // relies on.
                        boolean success = tempDownloadFile.renameTo(realDownloadFile);
                        String realPath = realDownloadFile.getAbsolutePath();
                        LogManager.getInstance().logInfo(TAG, "download success music file: " + realPath);
                        if (success) {
                            downloadHandler.obtainMessage(DOWNLOAD_SUCCESS, realPath).sendToTarget();
                        } else {
                            downloadHandler.obtainMessage(DOWNLOAD_FAIL, realPath).sendToTarget();
                        }
                    }
                }
            }.execute(downloadUrl);
        }
    }
}
