/*
 * Holds the probe library's version string as one public constant.
 */
package com.jm.android.jmnetworkprobe;

public class JMNetworkProbeVersion {

    public final static String VERSION = "1.0.3";
}
