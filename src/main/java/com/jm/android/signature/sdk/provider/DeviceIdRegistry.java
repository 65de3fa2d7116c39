/*
 * Lazily created singleton that holds the three built-in device-ID providers and resolves them by
 * numeric type. For an unknown type, findProvider falls back to the first registered provider
 * (type 1, "dt"). validateType turns a string into a known type or 0, so its output can go
 * straight to findProvider.
 */
package com.jm.android.signature.sdk.provider;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceIdRegistry {
    private static volatile DeviceIdRegistry instance;
    private List<DeviceIdProvider> providers = new ArrayList<>();

    /**
     * Order matters, because findProvider returns the first entry for any type it does not find.
     */
    private DeviceIdRegistry() {
        providers.add(new OriginUrlIdProvider());
        providers.add(new SmDeviceIdProvider());
        providers.add(new ApdidProvider());
    }

    public static DeviceIdRegistry getInstance() {
        if (instance == null) {
            synchronized (DeviceIdRegistry.class) {
                if (instance == null) {
                    instance = new DeviceIdRegistry();
                }
            }
        }
        return instance;
    }

    public DeviceIdProvider findProvider(int type) {
        if (providers != null && !providers.isEmpty()) {
            for (DeviceIdProvider provider : providers) {
                if (provider.getType() == type) {
                    return provider;
                }
            }
        } else {
            return new OriginUrlIdProvider(); // 如果一个也没有，就使用默认的
        }
        // For an unknown type such as 7, no provider matches, so the OriginUrlIdProvider at index
        // 0 is returned.
        return providers.get(0); // 默认dt
    }

    public int validateType(String type) {
        if (TextUtils.isEmpty(type)) return 0;
        if (providers != null && !providers.isEmpty()) {
            try {
                // A non-numeric string such as "abc" throws here, is caught below, and the method
                // returns 0.
                int typeInt = Integer.parseInt(type);
                for (DeviceIdProvider provider : providers) {
                    if (provider.getType() == typeInt) {
                        return provider.getType();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
