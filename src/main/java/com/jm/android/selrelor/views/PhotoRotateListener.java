/*
 * Turns rotation gesture deltas into PhotoView matrix rotation, but only after the accumulated
 * turn reaches 35 degrees in either direction.
 */
package com.jm.android.selrelor.views;

class PhotoRotateListener implements RotateListener {

    final PhotoView photoView;

    PhotoRotateListener(PhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public void onRotate(float deltaAngle,float px, float py){

        photoView.gestureRotation+=deltaAngle;
        // For example, deltas of 20 and 20 reach 40, switch rotating on and reset the sum without
        // turning. The next delta of 5 is applied around (px, py).
        if(photoView.rotating){
            photoView.appliedRotation+=deltaAngle;
            photoView.matrix.postRotate(deltaAngle, px, py);
        }else if(Math.abs(photoView.gestureRotation)>= 35.0F){
            // 累计旋转角度超过阈值后才开始旋转
            photoView.rotating=true;
            photoView.gestureRotation=0;
        }
    }
}
