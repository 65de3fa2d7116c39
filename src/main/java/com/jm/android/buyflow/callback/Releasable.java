/*
 * A single release hook for objects that hold pending work needing to be dropped.
 */
package com.jm.android.buyflow.callback;

public interface Releasable {

    public void release();

}
