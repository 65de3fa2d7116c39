/*
 * Shared mutable settings for an SDK version, a timeout and a retry limit.
 */
package com.jm.android.jmav.live;

public class LiveConstants {
	public static int sdkVersion = 1400003125;;

	public static long timeoutSeconds = 124L;

	public static long retryLimit = 201L;
}
