package com.selrelor.girls.topic;

/**
 * Codes passed to notice(); TopicCenterActivity handles exactly these four values.
 */
public interface TopicNotifier {
    int SHOW_PROGRESS = 100;
    int HIDE_PROGRESS = 101;

    int SHOW_GO_TOP = 102;
    int HIDE_GO_TOP = 103;

    void notice(int what);
}
