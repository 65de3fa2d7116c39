/*
 * Pairs a jump URL with a flag telling the receiver whether to delay the jump. Both are fixed at
 * construction.
 */
package com.jm.android.selrelor.home.event;

/**
 * @desc 用于发送跳转的类，用于在其他地方接收，进行跳转延迟处理
 */
public class JumpDelayBean {

    private String jumpUrl;
    private boolean shouldDelay;

    public JumpDelayBean(String jumpUrl, boolean delay) {
        this.jumpUrl = jumpUrl;
        shouldDelay = delay;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public boolean isDelayed() {
        return shouldDelay;
    }
}
