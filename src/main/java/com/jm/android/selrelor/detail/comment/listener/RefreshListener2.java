/*
 * Declares a no-argument callback that asks a listener to refresh.
 */
package com.jm.android.selrelor.detail.comment.listener;

/**
 * 刷新回调
 */
public interface RefreshListener2 {

    void onRefresh();
}
