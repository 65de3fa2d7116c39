/*
 * An event whose one flag, fixed at construction, tells receivers whether a refresh was triggered
 * automatically.
 */
package com.jm.android.selrelor.home.event;

/**
 * @Description: 是否是自动刷新的？
 */
public class AutoRefreshEvent {
    private boolean autoRefresh = false;

    public AutoRefreshEvent(boolean isAuto) {
        autoRefresh = isAuto;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }
}
