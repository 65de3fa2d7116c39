package com.jm.android.selrelor.baselib.d;

/**
 * 照片视频的配置：u 为照片视频的最长时长（秒）；每张照片占 3 秒，故最多选 u / 3 张。
 */
public class a_2 {
    public static int u = 27;
}
