/*
 * Holds one shared serial string; init resets it to null, and getSerial reads it under the class
 * lock.
 */
package com.jm.android.jmnetworkprobe.util;

public class JMProbeSerialUtil {

    public static String mSerial = null;

    public synchronized static void init() {
        mSerial = null;
    }

    public synchronized static String getSerial() {
        return mSerial;
    }
}
