/*
 * Direction values passed to onUpOrCancelMotionEvent: stopped, up or down.
 */
package com.jm.android.selrelor.social.index.views.observablescrollview;

/**
 * 滚动状态枚举
 */
public enum ScrollState {
    STOP, UP, DOWN
}
