/*
 * Declares a one-method listener that receives a boolean value.
 */
package com.jm.android.selrelor.detail.qstanswer.callback;

/**
 * 布尔值回调
 */
public interface BooleanCallback {

    void onChanged(boolean val);
}
