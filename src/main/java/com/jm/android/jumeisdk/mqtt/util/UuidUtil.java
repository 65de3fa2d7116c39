package com.jm.android.jumeisdk.mqtt.util;

import java.util.UUID;

/**
 * Ids for chat messages and clients.
 */
public class UuidUtil {

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
