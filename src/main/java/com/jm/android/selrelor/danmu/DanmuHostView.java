/*
 * Implemented by a screen that hosts danmu, to report its DanmuManager.Type page type, the
 * FrameLayout that holds the danmu and a top margin.
 */
package com.jm.android.selrelor.danmu;

import android.widget.FrameLayout;

public interface DanmuHostView {
    /**
     * 获取所处的页面类型
     *
     * @return 页面类型
     */
    @DanmuManager.Type
    int getPageType();

    /**
     * 获取弹幕View
     *
     * @return 弹幕View
     */
    FrameLayout getDanmuHostViewGroup();

    int getMarginTop();
}
