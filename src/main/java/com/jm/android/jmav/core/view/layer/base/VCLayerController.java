/*
 * Declares what a connect layer must offer: inflating its layout, showing or hiding its button,
 * resetting state, and reporting the main and connector view rectangles.
 */
package com.jm.android.jmav.core.view.layer.base;

import android.graphics.Rect;

/**
 * 连麦控制层,实现连麦的生命旋转(开始,停止等)
 *
 */
public interface VCLayerController {
	void inflateLayout();
	
	/**
	 * 开始连麦
	 */
	void hideVCButton();
	
	/**
	 * 结束连麦
	 */
	void restoreVCButton();
	
	/**
	 * 停止连麦
	 */
	void resetState();

    /**
     * 获取连麦区域
     *
     * @return {@link Rect}
     */
	Rect getMainGLViewSize();
	Rect getConnectorGLViewSize();
	void setVCButtonVisibility(int visibility);
}
