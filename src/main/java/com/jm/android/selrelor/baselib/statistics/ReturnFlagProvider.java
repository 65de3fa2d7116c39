/*
 * Declares one method that supplies a return flag as a string.
 */
package com.jm.android.selrelor.baselib.statistics;

public interface ReturnFlagProvider {
    String isReturn();
}
