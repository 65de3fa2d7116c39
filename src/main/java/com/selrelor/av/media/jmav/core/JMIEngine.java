package com.selrelor.av.media.jmav.core;

/**
 * Player引擎基类接口
 *
 */
public interface JMIEngine {
    /**
     * 初始化
     */
    public int init();

    /**
     * 启动播放器
     */
    public int start();

    /**
     * 停止播放器
     */
    public int stop();

    /**
     * 释放引擎
     */
    public int release();

    /**
     * 设置视频是否流通
     *
     */
    public int setVideoEnable(boolean isEnable);

    /**
     * 设置音频是否流通
     *
     * @param isEnable 是否开启
     */
    public int setAudioEnable(boolean isEnable);

    /**
     * 获取当前的网络传输速度
     *
     */
    public float getNetSpeed();
}
