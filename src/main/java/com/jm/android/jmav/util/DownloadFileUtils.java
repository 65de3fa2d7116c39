/*
 * Helpers for fetching a URL into a file: downloadFile opens an instrumented HTTP connection,
 * copyStream moves the body into the destination file, closeQuietly releases the streams, and
 * buildFileName with getFileExtension derives local names from URLs. Failures are printed and
 * folded into return values rather than thrown.
 */
package com.jm.android.jmav.util;

import android.text.TextUtils;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

@Instrumented
@NBSInstrumented
public final class DownloadFileUtils {

    private static String lastName = null;

    public static String getFileExtension(String filename) {
        int lastDot = filename.lastIndexOf(".");
        // The dot counts only after the last slash: "a.com/x/img.png" gives "png", "a.com/file"
        // gives null, and a name ending in a dot gives an empty string.
        if (lastDot >= filename.lastIndexOf("/") && lastDot != -1) {
            return filename.substring(lastDot + 1);
        }
        return null;
    }

    /**
     *
     * @param url
     * @param keepExtension
     *            ：true需要保持原url的后缀名false不需要
     * @return 生成的文件名称
     */
    public static String buildFileName(String url, boolean keepExtension) {
        // A null URL or one ending in a slash gets only the current milliseconds as its name.
        if (url == null || url.endsWith("/")) {
            return "" + System.currentTimeMillis();
        }
        String name = null;
        String extension = keepExtension ? getFileExtension(url) : null;
        StringBuilder stringBuilder = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest;
            digest = messageDigest.digest(url.getBytes("UTF-8"));
            stringBuilder = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // toHexString drops leading zeros, so each byte adds one or two hex digits and the
                // hash part runs 16 to 32 characters.
                stringBuilder.append(Integer.toHexString(0xFF & digest[i]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (stringBuilder != null && extension != null) {
            // Appending the current milliseconds keeps two downloads of the same URL apart; the
            // hash alone would repeat.
            name = stringBuilder.toString() + System.currentTimeMillis() + '.' + extension;
        } else if (stringBuilder != null) {
            name = stringBuilder.toString() + System.currentTimeMillis();
        } else {
            name = "" + System.currentTimeMillis();
        }
        return name;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long copyStream(InputStream inputStream, OutputStream outputStream) {
        long done = 0;
        if (inputStream != null && outputStream != null) {
            try {
                byte[] buff = new byte[3 * 1024];

                int len;
                // A read returning -1 at the end, or 0, stops the loop; the output is flushed but
                // left open for the caller to close.
                while ((len = inputStream.read(buff)) > 0) {
                    outputStream.write(buff, 0, len);
                    done += len;
                }
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // A failure reports 0, the same as an empty stream, so callers cannot tell the two
                // apart.
                done = 0;
            }
        }
        return done;
    }

    public static long downloadFile(File dest, String url) {
        long length = 0;
        if (!TextUtils.isEmpty(url) && dest != null) {
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            HttpURLConnection urlConnection = null;
            try {
                URL uri = new URL(url);
                // uri is always a URL here, so the HttpInstrumentation branch is the one taken.
                urlConnection = (HttpURLConnection) (!(uri instanceof URL)
                        ? NBSInstrumentation.openConnection(uri.openConnection())
                        : HttpInstrumentation.openConnection(uri));
                urlConnection.setConnectTimeout(10 * 1000);
                urlConnection.setReadTimeout(10 * 1000);
                urlConnection.connect();
                // Any status but 200 returns 0; the early returns still pass through the finally
                // block.
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return length;
                }
                inputStream = urlConnection.getInputStream();
                if (inputStream == null) {
                    return length;
                }
                outputStream = new FileOutputStream(dest);
                length = copyStream(inputStream, outputStream);

            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(inputStream);
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                // The output is closed last; after a failure midway the partly written dest stays
                // on disk while 0 is returned.
                closeQuietly(outputStream);
            }
        }
        return length;
    }

}
