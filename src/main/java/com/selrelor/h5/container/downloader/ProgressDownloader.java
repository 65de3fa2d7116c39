package com.selrelor.h5.container.downloader;

import com.selrelor.h5.container.util.L;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a url into a file on the calling thread, resuming from a byte offset: the bytes from
 * the offset on are asked for with a Range header and written from that offset. The listener gets
 * the length still to come, then the bytes written so far after each chunk, and done=true once
 * the body has been read to its end. A failed download keeps what was written, for the next try.
 */
public class ProgressDownloader {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final File destination;
    private final ProgressListener listener;

    public ProgressDownloader(String url, File destination, ProgressListener listener) {
        this.url = url;
        this.destination = destination;
        this.listener = listener;
    }

    public void download(long startPoint) {
        Request.Builder builder = new Request.Builder().url(url);
        if (startPoint > 0) {
            builder.header("Range", "bytes=" + startPoint + "-");
        }
        Response response = null;
        RandomAccessFile file = null;
        try {
            response = CLIENT.newCall(builder.build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                L.e("download failed: " + response.code() + " " + url);
                return;
            }
            // A server that ignores the Range header sends the whole file: write it from the start.
            long offset = response.code() == 206 ? startPoint : 0;
            listener.onPreExecute(body.contentLength());
            file = new RandomAccessFile(destination, "rw");
            file.setLength(offset);
            file.seek(offset);
            InputStream in = body.byteStream();
            byte[] buffer = new byte[8192];
            long written = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                file.write(buffer, 0, n);
                written += n;
                listener.update(written, false);
            }
            file.close();
            file = null;
            listener.update(written, true);
        } catch (IOException e) {
            L.e("download failed: " + url + " " + e);
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                    // nothing more to do with a file that will not close
                }
            }
            if (response != null) {
                response.close();
            }
        }
    }
}
