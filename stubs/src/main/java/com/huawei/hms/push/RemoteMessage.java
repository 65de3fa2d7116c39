// Stand-in for the Huawei HMS push SDK (com.huawei.hms, obfuscated RemoteMessage): a message read from a Bundle.
package com.huawei.hms.push;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    /** From. */
    public String a() {
        return bundle.getString("from");
    }

    /** To. */
    public String b() {
        return bundle.getString("to");
    }

    /** Data. */
    public String c() {
        return bundle.getString("data");
    }

    /** Collapse key. */
    public String d() {
        return bundle.getString("collapseKey");
    }

    /** Message id. */
    public String e() {
        return bundle.getString("msgId");
    }

    /** Message type. */
    public String f() {
        return bundle.getString("messageType");
    }

    /** Send time. */
    public long g() {
        return bundle.getLong("sendTime");
    }

    /** Time to live. */
    public int h() {
        return bundle.getInt("ttl");
    }

    /** Original urgency. */
    public int i() {
        return bundle.getInt("oriUrgency");
    }

    /** Urgency. */
    public int j() {
        return bundle.getInt("urgency");
    }

    /** Data as a map. */
    public Map<String, String> k() {
        Map<String, String> map = new HashMap<String, String>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            map.put(key, value == null ? null : String.valueOf(value));
        }
        return map;
    }
}
