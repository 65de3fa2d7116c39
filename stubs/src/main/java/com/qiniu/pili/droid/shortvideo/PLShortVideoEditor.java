// Stand-in for the Qiniu short-video SDK (PLShortVideoEditor): preview and save of an edited
// video, a renderer, not rebuilt. It keeps the edit settings and a playback position; saving
// writes the source unchanged to the destination.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PLShortVideoEditor {
    public static final int ERROR_IO = -2;

    private final String sourcePath;
    private final String destPath;
    private PLVideoSaveListener saveListener;
    private String builtinFilter;
    private String audioMixFile;
    private long mixBeginMs;
    private long mixEndMs;
    private float fgVolume = 1f;
    private float bgVolume = 1f;
    private boolean playing;
    private long playStartedAt;
    private int positionMs;

    public PLShortVideoEditor(GLSurfaceView preview, String sourcePath, String destPath) {
        this.sourcePath = sourcePath;
        this.destPath = destPath;
    }

    public void setVideoSaveListener(PLVideoSaveListener listener) {
        saveListener = listener;
    }

    public void startPlayback(PLVideoFilterListener listener) {
        if (!playing) {
            playing = true;
            playStartedAt = SystemClock.elapsedRealtime() - positionMs;
        }
    }

    public void pausePlayback() {
        positionMs = getCurrentPosition();
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        positionMs = 0;
    }

    public int getCurrentPosition() {
        return playing ? (int) (SystemClock.elapsedRealtime() - playStartedAt) : positionMs;
    }

    public void seekTo(int positionMs) {
        this.positionMs = positionMs;
        playStartedAt = SystemClock.elapsedRealtime() - positionMs;
    }

    public void setBuiltinFilter(String name) {
        builtinFilter = name;
    }

    /** No filter assets are shipped with this stand-in. */
    public PLBuiltinFilter[] getBuiltinFilterList() {
        return new PLBuiltinFilter[0];
    }

    public void setAudioMixFile(String path) {
        audioMixFile = path;
    }

    public void setAudioMixFileRange(long beginMs, long endMs) {
        mixBeginMs = beginMs;
        mixEndMs = endMs;
    }

    public void setAudioMixVolume(float fgVolume, float bgVolume) {
        this.fgVolume = fgVolume;
        this.bgVolume = bgVolume;
    }

    public void save(PLVideoFilterListener listener) {
        if (saveListener == null) {
            return;
        }
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            new File(destPath).delete();
            saveListener.onSaveVideoFailed(ERROR_IO);
            return;
        }
        saveListener.onProgressUpdate(1f);
        saveListener.onSaveVideoSuccess(destPath);
    }
}
