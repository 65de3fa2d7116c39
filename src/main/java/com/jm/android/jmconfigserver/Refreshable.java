/*
 * Declares one no-argument refresh action for implementers to run on demand.
 */
package com.jm.android.jmconfigserver;

/**
 * 刷新的接口
 */
public interface Refreshable {
    void refresh();
}
