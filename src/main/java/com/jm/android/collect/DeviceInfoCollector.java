package com.jm.android.collect;

import android.content.Context;

/**
 * The device-info collector under the name its web and report callers use.
 */
public class DeviceInfoCollector extends com.jm.android.deviceinfo.DeviceInfoCollector {

    /**
     * Collects every value and hands the map to listener once the asynchronous ones are in.
     */
    public void collectAll(Context context, CollectListener listener) {
        start(context, listener);
    }
}
