package com.jm.android.jumeisdk;

/** Constants of the request builders. */
public class JMConstants {
    /** The longest random delay (ms) before a delayed request is sent. */
    public static final long ZeroLong = 0L;
}
