package com.selrelor.list.active.model;

/**
 * description： 悬浮窗 配置信息
 */

public class LocationWindowConfig {

    /**
     * position is text, so compare it with "4", not with the int 4.
     */
    public String position;//显示位置（1：左边 2：右边 3：中间 4：不展示）
    public String background_before_color;//背景颜色 没选中
    public String background_after_color;//背景颜色 选中
    public String font_before_color;//文字之前的颜色
    public String font_after_color;//文字选中的颜色

}
