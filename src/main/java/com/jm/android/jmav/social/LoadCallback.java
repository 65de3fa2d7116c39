/*
 * Success and failure callbacks, each passed an untyped result object.
 */
package com.jm.android.jmav.social;

public interface LoadCallback {
    void loadSuccess(Object rs);

    void loadFailure(Object rs);

}
