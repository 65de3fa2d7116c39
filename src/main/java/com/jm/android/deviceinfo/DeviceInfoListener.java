/*
 * Callback that receives the merged device-info map once the last async result has been handled.
 */
package com.jm.android.deviceinfo;

import java.util.Map;

public interface DeviceInfoListener {
    void onCollect(Map<String, String> data);
}
