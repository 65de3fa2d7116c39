/*
 * Applies pinch scaling to PhotoView. Each step's factor multiplies the view's running scale,
 * scales its matrix around the gesture focus and reapplies the matrix.
 */
package com.jm.android.selrelor.views;

import android.view.ScaleGestureDetector;

class PhotoScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    final PhotoView photoView;

    PhotoScaleListener(PhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        // Returning false leaves a NaN or infinite step unhandled, so the detector keeps measuring
        // from the last handled span.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)){
            return false;
        }
        // Running total: a scale of 1.0 times 1.2 and then 0.5 gives 0.6.
        photoView.scale*=scaleFactor;
        photoView.matrix.postScale(scaleFactor, scaleFactor,scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
        photoView.applyMatrix();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

    }
}
