package com.jm.component.shortvideo.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * The short videos' download cache. A video that has been cached plays from its local file (the
 * "proxy" URL); any other URL is returned unchanged. Caching downloads into a temporary file
 * that is renamed when complete, so a partial download is never played.
 */
public class VideoCacheHelper {
    static final String CACHE_DIR = "short_video_cache";

    private static volatile VideoCacheHelper instance;

    private final File cacheDir;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, Future<?>> tasks = new ConcurrentHashMap<>();

    VideoCacheHelper(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static VideoCacheHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoCacheHelper.class) {
                if (instance == null) {
                    instance = new VideoCacheHelper(new File(context.getApplicationContext().getCacheDir(), CACHE_DIR));
                }
            }
        }
        return instance;
    }

    /** The local file's URL when url is cached, else url itself. */
    public String getProxyUrl(String url) {
        if (!isRemote(url)) {
            return url;
        }
        File file = fileFor(url);
        return file.isFile() ? Uri.fromFile(file).toString() : url;
    }

    public String toProxyUrl(String url) {
        return getProxyUrl(url);
    }

    /** Starts caching url in the background unless it is cached or being cached. */
    public void cache(String url) {
        if (!isRemote(url) || fileFor(url).isFile() || tasks.containsKey(url)) {
            return;
        }
        final String target = url;
        FutureTask<Void> task = new FutureTask<>(new Runnable() {
            @Override
            public void run() {
                try {
                    download(target);
                } finally {
                    tasks.remove(target);
                }
            }
        }, null);
        tasks.put(url, task);
        executor.execute(task);
    }

    public void preload(String url) {
        cache(url);
    }

    /** Stops every download in progress. */
    public void cancelAll() {
        for (Future<?> task : tasks.values()) {
            task.cancel(true);
        }
        tasks.clear();
    }

    public void release() {
        cancelAll();
    }

    /** Deletes the cached videos. */
    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    File fileFor(String url) {
        return new File(cacheDir, md5(url) + ".mp4");
    }

    private static boolean isRemote(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private void download(String url) {
        File target = fileFor(url);
        File temp = new File(cacheDir, target.getName() + ".tmp");
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    out.write(buffer, 0, n);
                }
            }
            temp.renameTo(target);
        } catch (IOException e) {
            temp.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (temp.exists() && !target.exists()) {
                temp.delete();
            }
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return String.valueOf(text.hashCode());
        }
    }
}
