/*
 * Callback interface with one no-argument, no-result method, getDynamicData.
 */
package com.jm.android.selrelor.broadcastreciever;

public interface DynamicDataListener {
    void getDynamicData();
}
