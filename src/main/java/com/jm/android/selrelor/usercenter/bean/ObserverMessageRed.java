/*
 * Callbacks a message-center observer implements to refresh the big red dot, the small red dot and
 * the count.
 */
package com.jm.android.selrelor.usercenter.bean;

/**
 * 消息中心红点api
 */
public interface ObserverMessageRed {

    void updateBigCircle();//订阅消息源中大红点逻辑

    void updateSmallCircle();

    void updateCount();
}
