/*
 * Declares one callback, isReturn, which returns a String.
 */
package com.jm.android.sasdk.track;

public interface ReturnUrlProvider {
    String isReturn();
}
