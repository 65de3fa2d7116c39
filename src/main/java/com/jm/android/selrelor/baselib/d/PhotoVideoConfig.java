package com.jm.android.selrelor.baselib.d;

/**
 * 照片视频的配置：maxDurationSeconds 为照片视频的最长时长（秒）；每张照片占 3 秒，故最多选 maxDurationSeconds / 3 张。
 */
public class PhotoVideoConfig {
    public static int maxDurationSeconds = 27;
}
