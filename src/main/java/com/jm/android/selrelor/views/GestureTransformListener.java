package com.jm.android.selrelor.views;

/**
 *
 * 响应ImageGestureController中元素摆放、缩放的位置信息变化回调
 *
 */
public interface GestureTransformListener {
    /**
     * 缩放比例变化回调
     *
     * @param scale 当前图片缩放的比例
     */
    void onScaleChanged(float scale);

    /**
     * 开始拖动
     *
     * @param x 初始x
     * @param y 初始y
     */
    void onDragStart(float x,float y);

    /**
     * 拖动时位置变化回调
     *
     * @param x 拖动后x
     * @param y 拖动后y
     */
    void onPositionChanged(float x, float y);

}
