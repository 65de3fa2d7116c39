/*
 * Static helpers for fetching a URL into a local file and naming cache files. downloadToFile opens
 * an HTTP connection and, on a 200 response, hands the body and a new FileOutputStream to
 * copyStream. Its finally block then closes everything through closeQuietly. buildCacheFileName
 * joins the MD5 of the URL with the current time, optionally keeping the extension from
 * getFileExtension. Errors are printed and turned into 0 or a fallback name instead of being
 * thrown.
 */
package com.jm.android.jmav.util;

import android.text.TextUtils;

import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.albetor.sdk.instrumentation.Instrumented;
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
public final class DownloadUtils {
    private static String cacheDir = null;

    public static String getFileExtension(String fileName) {
        int dotPoint = fileName.lastIndexOf(".");
        int slPoint = fileName.lastIndexOf("/");
        String fileExtension = null;
        // A dot before the last slash belongs to a directory, so it gives null. For example
        // "a/b.c.png" gives "png", "v1.0/file" gives null and "name." gives an empty string; a
        // null fileName throws.
        if (dotPoint >= slPoint && dotPoint != -1) {
            fileExtension = fileName.substring(dotPoint + 1);
        }
        return fileExtension;
    }

    public static String buildCacheFileName(String url, boolean needExt) {
        StringBuilder sb = null;

        String filename = "";
        String ext = null;
        // A null URL or one ending in "/" skips hashing and returns only the millisecond
        // timestamp.
        if (url != null && !url.endsWith("/")) {
            if (needExt) {
                ext = getFileExtension(url);
            } else {
                ext = null;
            }
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] dstbytes = digest.digest(url.getBytes("UTF-8"));
                sb = new StringBuilder();
                for (int i = 0; i < dstbytes.length; i++) {
                    // Each byte becomes one or two lowercase hex digits with no padding, so 0x0a
                    // adds "a" and 0xff adds "ff".
                    sb.append(Integer.toHexString(dstbytes[i] & 0xff));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Because the timestamp follows the hash, the same URL gets a new name in each
            // millisecond. If hashing failed, sb stays null and the extension is dropped.
            if (sb != null && ext != null) {
                filename = sb.toString() + System.currentTimeMillis() + "." + ext;
            } else if (sb != null) {
                filename = sb.toString() + System.currentTimeMillis();
            } else {
                filename = filename + System.currentTimeMillis();
            }
        } else {
            filename = filename + System.currentTimeMillis();
        }
        return filename;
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

    /**
     * * Copy data from a source stream to a destination stream.
     * * Return the number of bytes copied, or 0 if failed.
     */
    public static long copyStream(InputStream inputStream, OutputStream os) {
        long total = 0;
        try {
            if (inputStream == null || os == null) {
                return total;
            }
            byte[] buffer = new byte[1024 * 3];
            int bytesRead = -1;
            // Reading stops when read returns -1 at end of stream; neither stream is closed here.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                os.write(buffer, 0, bytesRead);
                total += bytesRead;
            }
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A copy cut short by an IOException reports 0, the same as an empty source.
            total = 0;
        }
        return total;
    }

    public static long downloadToFile(File file, String url) {
        long start = 0;
        // Returns the copied byte count, or 0 for an empty URL, a null file, a non-200 response or
        // any caught error.
        if (!TextUtils.isEmpty(url) && file != null) {
            FileOutputStream os = null;
            HttpURLConnection connection = null;
            InputStream input = null;
            try {
                URL imageUrl = new URL(url);
                connection = (HttpURLConnection) NBSInstrumentation.openConnection(imageUrl instanceof URL ? HttpInstrumentation.openConnection(imageUrl) : imageUrl.openConnection());
                // Connect and read each time out after 10 seconds, which lands in a catch block
                // and gives 0.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.connect();
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) { // 200
                    input = connection.getInputStream();
                    if (input != null) {
                        // The file is opened, and so created or truncated, only after a 200
                        // response with a body.
                        os = new FileOutputStream(file);//open stream
                        start = copyStream(input, os);
                    }
                }

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(input);
                if (connection != null) {
                    connection.disconnect();
                }
                closeQuietly(os);
            }
        }

        return start;
    }
}
