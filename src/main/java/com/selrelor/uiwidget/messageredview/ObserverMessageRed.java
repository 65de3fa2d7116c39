package com.selrelor.uiwidget.messageredview;

/**
 * Watches the unread message count and the big and small red dots.
 */
public interface ObserverMessageRed {

    void updateBigCircle();

    void updateSmallCircle();

    void updateCount();
}
