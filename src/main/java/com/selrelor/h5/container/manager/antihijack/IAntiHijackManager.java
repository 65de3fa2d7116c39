package com.selrelor.h5.container.manager.antihijack;

import android.content.Context;

/**
 * 防劫持各管理类的公用方法
 */
public interface IAntiHijackManager {

    /**
     * 初始化
     */
    void init(Context context);

    /**
     * 开始运作
     */
    void start();

    /**
     * 结束运作
     */
    void stop();
}
