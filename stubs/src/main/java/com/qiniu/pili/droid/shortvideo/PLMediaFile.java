// Stand-in for the Qiniu short-video SDK (PLMediaFile): reads a video's duration and frames
// through the platform MediaMetadataRetriever.
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class PLMediaFile {
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private boolean opened;

    public PLMediaFile(String path) {
        try {
            retriever.setDataSource(path);
            opened = true;
        } catch (RuntimeException e) {
            opened = false;
        }
    }

    /** Duration in milliseconds, 0 when the file can't be read. */
    public long getDurationMs() {
        if (!opened) {
            return 0;
        }
        String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The frame at timeMs (the closest key frame unless exact), or null. */
    public PLVideoFrame getVideoFrameByTime(long timeMs, boolean exact) {
        if (!opened) {
            return null;
        }
        Bitmap bitmap = retriever.getFrameAtTime(timeMs * 1000,
                exact ? MediaMetadataRetriever.OPTION_CLOSEST : MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        return bitmap == null ? null : new PLVideoFrame(bitmap, timeMs);
    }

    public void release() {
        try {
            retriever.release();
        } catch (java.io.IOException | RuntimeException e) {
            // already released
        }
        opened = false;
    }
}
