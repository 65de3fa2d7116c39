/*
 * Supplies tracking identifiers: a session id and the Android ID, each computed on first request
 * and then cached in static fields for the rest of the process, plus the return flag of a context
 * that implements ReturnUrlProvider.
 */
package com.jm.android.sasdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.sasdk.track.ReturnUrlProvider;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.UUID;

@NBSInstrumented
public class DeviceIds {
    private static String sessionId;
    private static String androidId;

    private static StringBuilder textBuilder = new StringBuilder();
    private static StringBuilder textBuilderTwo = new StringBuilder();

    public static String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            // A random UUID with its four hyphens removed and lowercased gives 32 hex characters.
            sessionId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        }
        return sessionId;
    }

    public static String getAndroidId(Context context) {
        // An empty result is not cached as such, so the lookup repeats on the next call.
        if (TextUtils.isEmpty(androidId)) {
            androidId = SensorsDataUtils.getAndroidID(context);
        }
        return androidId;
    }

    public static String getReturnValue(Context context) {
        // Returns null when the context is null or is not a ReturnUrlProvider.
        if (context == null) return null;

        String value = null;
        if (context instanceof ReturnUrlProvider) {
            value = ((ReturnUrlProvider) context).isReturn();
        }

        return value;
    }
}
