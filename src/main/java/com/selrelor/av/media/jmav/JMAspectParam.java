package com.selrelor.av.media.jmav;

/**
 * 预览界面适配作名参数
 *
 */
public class JMAspectParam {

    // 保持视频比例不变，按比例缩放预览界面适配屏幕
    public final static int ARS_ASPECT_FIT_PARENT = 0;

    // 保持视频比例不变，按比例缩放预览界面占满整个屏幕
    public final static int ARS_ASPECT_FILL_PARENT = 1;

    // 保持视频比例不变，预览界面宽度占满屏幕，按比例缩放
    public final static int ARS_ASPECT_WRAP_CONTENT = 2;

    // 固定屏幕高度，视频比例改变
    public final static int ARS_MATCH_PARENT = 3;

    // 固定屏幕比例16：9
    public final static int ARS_16_9_FIT_PARENT = 4;

    // 固定屏幕比例4：3
    public final static int ARS_4_3_FIT_PARENT = 5;

}
