/*
 * Callback contract that adds a page-showing hook, taking an int position, to OverlayCallback.
 */
package com.jm.android.selrelor.home.callback;

import com.android.overlay.OverlayCallback;

/**
 * 描述：展示页面的回调
 */
public interface CardPageCallback extends OverlayCallback {
    void showPage(int position);
}
