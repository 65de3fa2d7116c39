package com.selrelor.list.active.model;

/**
 * description：浮窗
 */

public class FloatingWindow {

    /**
     * Sizes are plain ints; this class fixes no unit for them.
     */
    public int height;//浮窗高度
    public int width;//浮窗宽度
    public int position;//显示位置（1：首页； 2：皮肤）
    public String scheme;//广告链接
    public String url;//图片链接
}
