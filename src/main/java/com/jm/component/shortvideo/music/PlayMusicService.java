/*
 * Runs as a bound service that plays music and downloads music files into an app cache directory.
 * onCreate resolves that directory once into musicDir, ending with a slash. Each PlayBinder call
 * then acts on the single player field, and play replaces that player. download names the target
 * file from the URL and answers at once if the file is already cached. Otherwise it streams the
 * file into a .tmp file on an AsyncTask and renames it into place when done, reporting results and
 * progress only as messages on the given Handler.
 */
package com.jm.component.shortvideo.music;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.jm.android.jmav.util.DownloadFileUtils;
import com.jm.android.jumeisdk.LogManager;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class PlayMusicService extends Service {
    private final String logTag = "PlayMusicService";

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new PlayBinder, but every one is an inner instance sharing this
        // service's player and musicDir.
        return new PlayBinder();
    }

    private MusicPlayer player;
    /**
     * Written by doInBackground from the content length and read by onProgressUpdate as the
     * divisor; it is positive whenever progress is published, since non-positive sizes return
     * before the read loop.
     */
    private int downloadSize; // 下载文件的总大小
    private String musicDir; // 存放音频文件保存的路径

    @Override
    public void onCreate() {
        super.onCreate();
        File downloadFile = getMusicCacheDir(getApplicationContext());
        // The trailing slash lets musicDir be joined to plain file names here and in MusicPlayer.
        musicDir = downloadFile.getAbsolutePath() + "/";
    }

    public class PlayBinder extends Binder {

        public void stop() {
            if (player != null) {
                player.stop();
            }
        }

        /**
         * Each call releases the previous MusicPlayer and builds a new one for data.
         */
        public void play(MusicEntity data) {
            if (player != null) {
                player.release();
            }
            // The previous player is released first so its MediaPlayer does not keep playing
            // alongside the new one.
            player = new MusicPlayer(data,musicDir);
            player.play();
        }

        /**
         * The released player stays in the field; MusicPlayer.release checks its MediaPlayer for
         * null, so the release inside a later play call does nothing.
         */
        public void release() {
            if (player != null) {
                player.release();
            }
        }

        // Handler messages: 100 success, 200 failure, 300 progress, 400 cancelled
        @SuppressLint("StaticFieldLeak")
        public void download(final String downloadUrl, final Handler downloadHandler) {
            final String musicPath;
            final File realDownloadFile;

            // The cache name is the URL hash plus everything from the last dot with slashes
            // replaced by underscores, e.g. hash -42 and a URL ending in .mp3 give -42.mp3. The
            // URL must contain a dot, or substring(-1) throws.
            String fileName = downloadUrl.hashCode() + downloadUrl.substring(downloadUrl.lastIndexOf(".")).replace("/", "_");
            musicPath = musicDir + fileName;
            // _name drops the extension, so with the example above -42.mp3 gives -42 and the
            // temporary file below is -42.tmp.
            final String _name = fileName.substring(0, fileName.lastIndexOf("."));

            realDownloadFile = new File(musicPath);
            // A cached file is reported with code 100 straight away, without starting a task or
            // sending any progress message.
            if (realDownloadFile.exists()) {
                downloadHandler.obtainMessage(100, musicPath).sendToTarget();
            } else {
                final String tempMusicPath;
                final File tempDownloadFile;

                String tempFileName = _name + ".tmp";
                tempMusicPath = musicDir + tempFileName;
                tempDownloadFile = new File(tempMusicPath);
                // A leftover .tmp from an earlier run is removed so the new download starts from
                // an empty file.
                if (tempDownloadFile.exists()) {
                    tempDownloadFile.delete();
                }
                // Only doInBackground runs off the main thread, so the network and file work
                // happen there; the other callbacks run on the main thread and only post messages
                // and rename the file.
                new AsyncTask<String, Integer, String>() {


                    @Override
                    protected void onPreExecute() {
                        LogManager.getInstance().logInfo(logTag, "start download success | " + downloadUrl);
                        // Progress starts at 0 before any byte is read.
                        downloadHandler.obtainMessage(300, 0).sendToTarget();
                    }

                    @Override
                    protected void onProgressUpdate(Integer... values) {
                        // values[0] is the byte count so far, e.g. 512 of 1024 bytes gives 513 *
                        // 100 / 1024 = 50, and all 1024 bytes give 102500 / 1024 = 100.
                        int downloadProgress = (values[0] + 1) * 100 / downloadSize;
                        downloadHandler.obtainMessage(300, downloadProgress).sendToTarget();
                    }

                    @Override
                    protected void onCancelled() {
                        LogManager.getInstance().logInfo(logTag, "cancel download success | " + downloadUrl);
                        // onCancelled runs instead of onPostExecute, so a cancelled task sends 400
                        // and never 100 or 200.
                        downloadHandler.obtainMessage(400).sendToTarget();
                    }

                    @Override
                    protected String doInBackground(String... url) {
                        LogManager.getInstance().logInfo(logTag, "下载中 | " + downloadUrl);
                        InputStream is = null;
                        FileOutputStream fos = null;
                        try {
                            java.net.URL myURL = new java.net.URL(url[0]);
                            URLConnection conn = NBSInstrumentation.openConnection(HttpInstrumentation.openConnection(myURL));
                            conn.setDoInput(true);
                            conn.connect();
                            is = conn.getInputStream();

                            // getContentLength returns -1 when the server sends no length, which
                            // lands in the failure branch below, so such responses are never
                            // saved.
                            downloadSize = conn.getContentLength();
                            if (downloadSize <= 0) {
                                LogManager.getInstance().logError(logTag, "无法获知文件大小 ");
                                downloadHandler.obtainMessage(200).sendToTarget();
                                // An empty string makes onDownloadFinished do nothing, since
                                // failure message 200 was already sent here.
                                return "";
                            }

                            if (is == null) {
                                LogManager.getInstance().logError(logTag, "stream is null ");
                                downloadHandler.obtainMessage(200).sendToTarget();
                                return "";
                            }

                            fos = new FileOutputStream(tempDownloadFile);
                            // Reads in 1 KB chunks and publishes the running total after each, so
                            // one progress message follows each chunk.
                            byte[] buf = new byte[1024];
                            int fileCache = 0; //已下载的长度
                            int readLen;
                            while (true) {
                                readLen = is.read(buf);
                                if (readLen == -1) {
                                    break;
                                }
                                fos.write(buf, 0, readLen);
                                fileCache += readLen;
                                publishProgress(fileCache);

                            }

                            try {
                                is.close();
                                fos.close();
                                // The temp file's path is returned only after both streams close;
                                // the finally block then closes them again through closeQuietly.
                                return tempDownloadFile.getAbsolutePath();

                            } catch (Exception ex) {
                                LogManager.getInstance().logError(logTag, "error: " + ex.getMessage());
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            // a partial file must not be renamed into the cache
                            tempDownloadFile.delete();
                        } finally {
                            // closeQuietly covers the early returns and the exception path, where
                            // the streams were not closed above.
                            DownloadFileUtils.closeQuietly(is);
                            DownloadFileUtils.closeQuietly(fos);
                        }
                        return tempDownloadFile.getAbsolutePath();
                    }

                    @Override
                    protected void onPostExecute(String filePaht) {
                        onDownloadFinished(filePaht);
                    }

                    protected void onDownloadFinished(String path) {
                        if (!TextUtils.isEmpty(path)) {
                            // Any non-empty path leads to the rename from the .tmp file to the
                            // final cache name; success reports 100 with the final path, and a
                            // failed rename reports 200 with that same path.
                            boolean renameTo = tempDownloadFile.renameTo(realDownloadFile);
                            String realPath = realDownloadFile.getAbsolutePath();
                            LogManager.getInstance().logInfo(logTag, "download success music file: " + realPath);
                            if (renameTo) {
                                downloadHandler.obtainMessage(100, realPath).sendToTarget();
                            } else {
                                downloadHandler.obtainMessage(200, realPath).sendToTarget();
                            }
                        }
                    }
                }.execute(downloadUrl);

            }
        }
    }

    /**
     * Builds <cache root>/musicCache and a .nomedia entry inside it; mkdirs returns false both on
     * failure and when the directory already exists, so its result is not checked.
     */
    private File getMusicCacheDir(Context ctx) {
        File cacheParentDir = getAppCacheDir(ctx);
        File cacheDir = new File(cacheParentDir, "musicCache");
        //noinspection ResultOfMethodCallIgnored
        cacheDir.mkdirs();
        File _nomedia = new File(cacheDir, ".nomedia");
        //noinspection ResultOfMethodCallIgnored
        _nomedia.mkdirs();
        return cacheDir;
    }

    /**
     * Picks the cache root in order: the external cache when storage is mounted, else the
     * context's internal cache, else a path built from the package name.
     */
    private File getAppCacheDir(Context pCtx) {
        File appCacheDir = null;

        String externalStorageState = "";
        try {
            // If this throws NullPointerException, the mounted check below fails and the internal
            // cache is used.
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            // fall back to the internal cache directory below
        }
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
        	// getExternalCacheDir can still return null, e.g. when the directory cannot be
        	// created, which the next check handles.
        	appCacheDir = getExternalCacheDir();
        }

        if (appCacheDir == null) {
            appCacheDir = pCtx.getCacheDir();
        }

        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + pCtx.getPackageName() + "/cache/";
            appCacheDir = new File(cacheDirPath);
        }

        return appCacheDir;
    }
}
