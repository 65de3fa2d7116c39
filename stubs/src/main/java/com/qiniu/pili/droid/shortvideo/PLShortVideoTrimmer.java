// Stand-in for the Qiniu short-video SDK (PLShortVideoTrimmer): a transcoder, not rebuilt. The
// whole source is written to the destination, whatever the range.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PLShortVideoTrimmer {
    public static final int ERROR_IO = -2;

    private final String sourcePath;
    private final String destPath;
    private volatile boolean cancelled;

    public PLShortVideoTrimmer(Context context, String sourcePath, String destPath) {
        this.sourcePath = sourcePath;
        this.destPath = destPath;
    }

    public void trim(long beginMs, long endMs, PLVideoSaveListener listener) {
        cancelled = false;
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (cancelled) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            new File(destPath).delete();
            listener.onSaveVideoFailed(ERROR_IO);
            return;
        }
        if (cancelled) {
            new File(destPath).delete();
            listener.onSaveVideoCanceled();
        } else {
            listener.onProgressUpdate(1f);
            listener.onSaveVideoSuccess(destPath);
        }
    }

    public void cancelTrim() {
        cancelled = true;
    }

    /** Holds no decoder of its own: ends a trim that is still running. */
    public void destroy() {
        cancelTrim();
    }
}
