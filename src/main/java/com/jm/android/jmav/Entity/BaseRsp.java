/*
 * Abstract base offering an onParsed hook that does nothing unless overridden.
 */
package com.jm.android.jmav.Entity;

public abstract class BaseRsp {

    public void onParsed() {
    }
}
