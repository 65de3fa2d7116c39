/*
 * Contract for a device-ID source, keyed by a numeric type and built from caller parameters.
 */
package com.jm.android.signature.sdk.provider;

import java.util.Map;

public interface DeviceIdProvider {
    int getType();

    String getName();

    String getDeviceId(Map<String, Object> param);
}
