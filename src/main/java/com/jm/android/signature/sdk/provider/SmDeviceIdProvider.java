/*
 * Type-2 provider that returns a fixed identifier string once a one-time, process-wide check has
 * found a SignatureManager context. Until that check passes, or if any exception occurs, it
 * returns an empty string.
 */
package com.jm.android.signature.sdk.provider;

import android.content.Context;

import com.jm.android.signature.sdk.SignatureManager;

import java.util.Map;

public class SmDeviceIdProvider implements DeviceIdProvider {
    /**
     * Shared by every instance; once it is true, later calls skip the locked check.
     */
    private static volatile boolean initialized = false;

    /**
     * Always true, so the check in ensureInitialized depends only on the context being non-null.
     */
    private boolean isAvailable(Context context) {
        return true;
    }

    private void ensureInitialized() {
        if (!initialized) {
            synchronized (SmDeviceIdProvider.class) {
                if (!initialized) {
                    Context context = SignatureManager.getInstance().getContext();
                    if (context != null && isAvailable(context)) {
                        initialized = true;
                    }
                }
            }
        }
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getName() {
        return "Sm-Device-Id";
    }

    @Override
    public String getDeviceId(Map<String, Object> param) {
        try {
            ensureInitialized();
            if (!initialized) return "";
            return "android_id";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
