/*
 * Runnable carrying a DetectionInfo snapshot; when run, it passes that info to the activity's
 * overlay.
 */
package com.sensetime.card;

final class DetectionInfoUpdate implements Runnable {
    final CardActivity activity;
    private final DetectionInfo detectionInfo;

    DetectionInfoUpdate(CardActivity activity, DetectionInfo info) {
        this.activity = activity;
        this.detectionInfo = info;
    }

    @Override
    public void run() {
        // Any other overlay type, or a null overlay, silently drops the update.
        if (this.activity.mOverlay instanceof OverlayView) {
            ((OverlayView)this.activity.mOverlay).setDetectionInfo(this.detectionInfo);
        }

    }
}
