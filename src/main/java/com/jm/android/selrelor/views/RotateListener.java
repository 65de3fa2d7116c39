package com.jm.android.selrelor.views;

/**
 * View 的旋转监听
 */
interface RotateListener {

    /**
     * 监听View 的旋转
     */
    public void onRotate(float deltaAngle,float px,float py);
}
