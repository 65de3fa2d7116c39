/*
 * Callback that receives a single boolean show/hide value.
 */
package com.jm.android.selrelor.detail.qstanswer.callback;

/**
 * 单个布尔值改变的回调
 */
public interface BoolCallback {

    void onToggle(boolean show);
}
