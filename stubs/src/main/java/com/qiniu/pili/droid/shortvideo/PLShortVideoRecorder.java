// Stand-in for the Qiniu short-video SDK (PLShortVideoRecorder): a camera recorder, a device,
// not rebuilt. It keeps the section bookkeeping (count, total time against the maximum); no
// frames are captured, so concatenating reports failure.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;

public class PLShortVideoRecorder {
    public static final int ERROR_NO_VIDEO_SECTION = -1;

    private PLRecordSetting recordSetting;
    private PLVideoFilterListener filterListener;
    private PLRecordStateListener stateListener;
    private boolean ready;
    private boolean inSection;
    private long sectionStartMs;
    private long totalDurationMs;
    private int sectionCount;
    private String musicFile;
    private int musicPositionMs;
    private boolean frontCamera;

    public void prepare(GLSurfaceView preview, PLRecordSetting setting) {
        recordSetting = setting;
    }

    public void setVideoFilterListener(PLVideoFilterListener listener) {
        filterListener = listener;
    }

    public void setRecordStateListener(PLRecordStateListener listener) {
        stateListener = listener;
    }

    public void resume() {
        ready = recordSetting != null;
        if (ready && stateListener != null) {
            stateListener.onReady();
        }
    }

    public void pause() {
        if (inSection) {
            endSection();
        }
        ready = false;
    }

    public void destroy() {
        ready = false;
        filterListener = null;
        stateListener = null;
    }

    /** Starts a section; false when not ready, already recording or the maximum is reached. */
    public boolean beginSection() {
        if (!ready || inSection || recordSetting == null
                || totalDurationMs >= recordSetting.getMaxRecordDuration()) {
            return false;
        }
        inSection = true;
        sectionStartMs = System.currentTimeMillis();
        return true;
    }

    public boolean endSection() {
        if (!inSection) {
            return false;
        }
        inSection = false;
        long duration = System.currentTimeMillis() - sectionStartMs;
        totalDurationMs += duration;
        sectionCount++;
        if (stateListener != null) {
            stateListener.onSectionIncreased(duration, totalDurationMs, sectionCount);
            if (totalDurationMs >= recordSetting.getMaxRecordDuration()) {
                stateListener.onRecordCompleted();
            }
        }
        return true;
    }

    public boolean deleteLastSection() {
        if (sectionCount == 0) {
            return false;
        }
        sectionCount--;
        long removed = sectionCount == 0 ? totalDurationMs : 0;
        totalDurationMs -= removed;
        if (stateListener != null) {
            stateListener.onSectionDecreased(removed, totalDurationMs, sectionCount);
        }
        return true;
    }

    public void concatSections(PLVideoSaveListener listener) {
        if (listener != null) {
            listener.onSaveVideoFailed(ERROR_NO_VIDEO_SECTION);
        }
    }

    public void cancelConcat() {
    }

    public void manualFocus(int indicatorWidth, int indicatorHeight, int x, int y) {
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setMusicFile(String path) {
        musicFile = path;
    }

    public void setMusicPosition(int positionMs) {
        musicPositionMs = positionMs;
    }

    /** No filter assets are shipped with this stand-in. */
    public PLBuiltinFilter[] getBuiltinFilterList() {
        return new PLBuiltinFilter[0];
    }
}
