/*
 * Contract with a single method that reports whether the implementer is currently available.
 */
package com.jm.android.selrelor.home.listener;

public interface AvailabilityCheck {

    boolean isAvailable();

}
