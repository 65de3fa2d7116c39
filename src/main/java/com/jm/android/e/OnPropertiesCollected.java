package com.jm.android.e;

import java.util.Map;

/**
 * Receives the device properties that the DevicePropertyCollector gathered.
 */
public interface OnPropertiesCollected {
    void onCollect(Map<String, String> property);
}
