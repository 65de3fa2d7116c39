/*
 * Exposes a report method whose body does nothing when called.
 */
package com.jm.android.jmnetworkprobe.util;

public class JMProbeReport {
    public void report() {
    }
}
