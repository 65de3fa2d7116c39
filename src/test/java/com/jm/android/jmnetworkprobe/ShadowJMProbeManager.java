package com.jm.android.jmnetworkprobe;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** libnetwork_dig.so ships only in the device build; on the JVM its loading is skipped. */
@Implements(JMProbeManager.class)
public class ShadowJMProbeManager {

    @Implementation
    protected static void loadLibrary(Context context) {
    }
}
