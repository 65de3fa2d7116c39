package com.jm.android.e;

import java.util.Map;

/**
 * Receives the device properties that the collector (b_2) gathered.
 */
public interface a_2 {
    void onCollect(Map<String, String> property);
}
