package com.jm.android.jmav.core.view.layer.base;

import android.graphics.Rect;

/**
 * 连麦控制层,实现连麦的生命旋转(开始,停止等)
 *
 */
public interface VCLayerController {
	/**
	 * Called from the VCLayerView constructor before views are bound; it must create the layout
	 * bindViews searches.
	 */
	void initLayout();
	
	/**
	 * 开始连麦
	 */
	void onConnectStart();
	
	/**
	 * 结束连麦
	 */
	void onConnectEnd();
	
	/**
	 * 停止连麦
	 */
	void onConnectStop();

    /**
     * 获取连麦区域
     *
     * @return {@link Rect}
     */
	Rect getConnectAreaRect();
	Rect getStopAreaRect();
	void setVCButtonVisibility(int visibility);
}
