/*
 * Runnable holding instruction text and its color; when run, it shows both on the activity's
 * overlay.
 */
package com.sensetime.card;

final class ScanInstructionsUpdate implements Runnable {
    final CardActivity activity;
    private final String text;
    private final int textColor;

    ScanInstructionsUpdate(CardActivity activity, String text, int textColor) {
        this.activity = activity;
        this.text = text;
        this.textColor = textColor;
    }

    @Override
    public void run() {
        // A null overlay or one that is not an OverlayView makes this a no-op, dropping the text.
        if (this.activity.mOverlay instanceof OverlayView) {
            ((OverlayView)this.activity.mOverlay).updateScanInstructions(this.text, this.textColor);
        }

    }
}
