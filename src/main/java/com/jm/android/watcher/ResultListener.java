/*
 * Callback that receives an upload's outcome as success or error text.
 */
package com.jm.android.watcher;

/**
 * 上传结果监听
 */
public interface ResultListener {
    public void onSuccess(String text);

    public void onError(String errorText);
}
