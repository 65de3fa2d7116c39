/*
 * Callback contract that adds a no-argument refresh hook to OverlayCallback.
 */
package com.jm.android.selrelor.home.callback;

import com.android.overlay.OverlayCallback;

/**
 * 描述：刷新的回调
 */
public interface CardRefreshCallback extends OverlayCallback {
    void refresh();
}
