/*
 * Supplies a single string through isReturn(); implementers decide its content.
 */
package com.jm.android.selrelor.baselib.statistics;

public interface ReturnUrlProvider {
    public String isReturn();
}
